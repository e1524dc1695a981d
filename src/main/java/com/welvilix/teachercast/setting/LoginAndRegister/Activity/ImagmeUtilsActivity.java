/*
 * Displays in a single ImageView the image whose address arrives as the "imageurl" intent extra,
 * loading it through Universal Image Loader.
 */
package com.welvilix.teachercast.setting.LoginAndRegister.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.welvilix.teachercast.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImagmeUtilsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageutils);
        initView();
    }

    private void initView() {
        String imageurl = getIntent().getStringExtra("imageurl");
        ImageView image_utils = (ImageView) findViewById(R.id.image_utils);
        // ImageLoader must already be set up with init, as the library throws otherwise. A missing
        // extra gives a null address.
        ImageLoader.getInstance().displayImage(imageurl,image_utils);
    }
}
