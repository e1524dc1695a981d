/*
 * Decodes the picture named by the launching intent once in onCreate, keeps the cropped bitmap and
 * shows it. The OK click writes that bitmap to a new cache file and returns the file's path;
 * cancel returns without writing. A picture that cannot be read ends the activity at once.
 */
package com.welvilix.teachercast.utils.cropimg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilix.teachercast.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪图片 (started by {@link PhotoUtils#cropPhoto}): shows the largest centred square of the
 * picture at extra "path", scaled to at most 800 x 800. "确定" writes it as a JPEG in the cache
 * dir and returns RESULT_OK with that file's path as extra "path"; "取消" returns
 * RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The same key carries the source path in and the saved path out.
     */
    static final String EXTRA_PATH = "path";
    private static final int MAX_SIDE = 800;

    /**
     * Set once in onCreate; the OK click compresses exactly this bitmap.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        ImageView imageView = (ImageView) findViewById(R.id.crop_image);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_ok).setOnClickListener(this);

        cropped = cropCenterSquare(getIntent().getStringExtra(EXTRA_PATH));
        if (cropped == null) {
            Toast.makeText(this, "未获取到图片", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            // Returns right after finish, so the ImageView is never given a null bitmap.
            finish();
            return;
        }
        imageView.setImageBitmap(cropped);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.crop_ok) {
            String path = save(cropped);
            if (path == null) {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                // A failed write is reported as a cancel, so the caller gets no path.
                setResult(RESULT_CANCELED);
            } else {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path));
            }
            finish();
        } else if (id == R.id.crop_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Decodes path (sub-sampled so that no side is much over 2 x 800) and cuts the centred
     * square, scaled down to 800 x 800 at most; null when the file does not decode.
     */
    private static Bitmap cropCenterSquare(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving the short side once more would still leave at least
        // 800. A 4000 x 3000 picture gives 2, since 3000/2 = 1500 ≥ 800 but 3000/4 = 750 < 800,
        // and decodes to 2000 x 1500. If the bounds read fails the sizes are not positive and the
        // sample stays 1.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // Cuts the centre square: from 2000 x 1500, the 1500 square starts at x 250, y 0, and is
        // then scaled to 800 x 800.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        if (side > MAX_SIDE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true);
        }
        return square;
    }

    private String save(Bitmap bitmap) {
        // A time-stamped name gives each save its own file.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on every path, including the early return and exceptions.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
