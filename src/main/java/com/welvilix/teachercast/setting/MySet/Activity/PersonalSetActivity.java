/*
 * Shows and edits the logged-in member's profile. initData fills the views from the "app_config"
 * preferences, onResume refreshes the text fields from the same keys, and clicks either open
 * separate edit screens or start a head-image change. A new head image comes from the gallery
 * (request 0) or the camera (request 1); onActivityResult turns it into a small Bitmap, shows it,
 * writes it to photo.png and uploads it Base64-encoded. Both network calls turn a map into JSON
 * and AES-encrypt it into conditionParam, next to an encrypted grandParam and the encrypted stored
 * authParam, then post it asynchronously through HttpManager. Only the profile update writes the
 * server reply back into the preferences; the image upload just logs it.
 */
package com.welvilix.teachercast.setting.MySet.Activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.LoginAndRegister.Activity.ImagmeUtilsActivity;
import com.welvilix.teachercast.setting.MySet.Bean.PersonalUpdateBean;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.Base64ImageEncytion;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PersonalSetActivity extends AppCompatActivity implements View.OnClickListener{


    private static final String TAG = "PersonalSetActivity";
    /* 头像名称 */
    private static final String IMAGE_FILE_NAME = "photoImage.jpg";
    /**
     * Confirmation dialog built by display(). It is kept as a field so its button callbacks can
     * dismiss it.
     */
    private DialogUtils setNameDialog;
    private TextView nickname;
    private TextView name_zd;
    private EditText address_zd;
    private TextView phone_call;
    private ImageView im_head;
    private ImageView im_back;
    private String uid;
    private TextView tl_head;
    private String mobile;
    private String userPassword1;
    private String nickName;
    private SharedPreferences sharedPreferences;
    private String memnickname;
    private String name_z;
    private String address;
    private LinearLayout ll_update_nickname;
    private LinearLayout ll_update_name;
    private LinearLayout ll_address;
    /**
     * Trimmed view texts captured when the dialog's confirm button is pressed. initUrl reads
     * ed_name and ed_address from them.
     */
    private String ed_nickname;
    private String ed_name;
    private String ed_address;
    private Handler mHandler;
    /**
     * Head image URL from the preferences. It is read once in initData and passed to the image
     * viewer, and onResume does not reload it.
     */
    private String headimg;
    private RelativeLayout rl_head;
    /**
     * Target edge length in pixels for genBitmap's downsampling.
     */
    private int mWH = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views and reads the
        // preferences object that initView sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_personal_set);
        initView();
        initData();

    }

    private void initView() {

        // Every profile value and the authParam used by both requests come from this one private
        // preference file.
        sharedPreferences = getSharedPreferences("app_config",MODE_PRIVATE);
        ll_update_nickname = (LinearLayout) findViewById(R.id.ll_update_nickname);
        ll_update_name = (LinearLayout) findViewById(R.id.ll_update_name);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        nickname = ((TextView) findViewById(R.id.tv_nickname));
        name_zd = ((TextView) findViewById(R.id.tv_name));
        address_zd = ((EditText) findViewById(R.id.tv_address));
        phone_call = ((TextView) findViewById(R.id.phone_call));
        im_head = ((ImageView) findViewById(R.id.im_head));
        tl_head = ((TextView) findViewById(R.id.tl_head));
        im_back = ((ImageView) findViewById(R.id.im_back));
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);

        im_back.setOnClickListener(this);
        tl_head.setOnClickListener(this);
        nickname.setOnClickListener(this);
        name_zd.setOnClickListener(this);
        // The address EditText is also a click target, and onClick routes it through the
        // tv_address case to the address edit screen.
        address_zd.setOnClickListener(this);
        ll_update_nickname.setOnClickListener(this);
        ll_update_name.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        im_head.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        // Re-reads the same keys as initData except memimageurl, so text changed while another
        // screen was on top shows up when this one returns. The head image is not refreshed here.
        mobile = sharedPreferences.getString("memmobile", "");
        userPassword1 = sharedPreferences.getString("userPassword", "");
        memnickname = sharedPreferences.getString("memnickname", "");
        name_z = sharedPreferences.getString("memname", "");
        address = sharedPreferences.getString("memaddress", "");

        name_zd.setText(name_z);
        address_zd.setText(address);
        nickname.setText(memnickname);
        phone_call.setText(mobile);


        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_update_name:
            case R.id.tv_name:
                Intent updatename = new Intent(this,UpdateNameActivity.class);
                startActivity(updatename);
                break;
            case R.id.im_head:
                // Opens the image viewer with the URL captured in initData, which is an empty
                // string when no image is stored.
                Intent image = new Intent(this,ImagmeUtilsActivity.class);
                image.putExtra("imageurl",headimg);
                startActivity(image);
                break;
            case R.id.tl_head:
               // Only the tl_head text starts a head-image change; tapping the image itself opens
               // the viewer instead.
               headDialog();

                break;

            case R.id.ll_update_nickname:
            case R.id.tv_nickname:
                Intent in = new Intent(this,UpdateNickNameActivity.class);
                startActivity(in);
                break;
            case R.id.ll_address:
            case R.id.tv_address:
                Intent updateAddressname = new Intent(this,UpdateAddressActivity.class);
                startActivity(updateAddressname);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    private void display() {
        // Confirming copies the three field texts and sends them through initUrl; cancelling only
        // closes the dialog.
        setNameDialog = new DialogUtils(PersonalSetActivity.this, R.style.transparentFrameWindowStyle,
                getString(R.string.sure), getString(R.string.cancel), "修改个人资料", getString(R.string.tip));
        setNameDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void BtnYesOnClickListener(View v) {
                // Values are read when confirm is pressed, not when the dialog opens, so any edits
                // made in between are included.
                ed_nickname = nickname.getText().toString().trim();
                ed_name = name_zd.getText().toString().trim();
                ed_address = address_zd.getText().toString().trim();
                initUrl();
                setNameDialog.dismiss();
            }

            @Override
            public void BtnCancleOnClickListener(View v) {
                setNameDialog.dismiss();
            }
        });
        setNameDialog.getWindow().setGravity(Gravity.CENTER);
        setNameDialog.show();
    }

    private void initData() {
        mobile = sharedPreferences.getString("memmobile", "");
        userPassword1 = sharedPreferences.getString("userPassword", "");
        memnickname = sharedPreferences.getString("memnickname", "");
        name_z = sharedPreferences.getString("memname", "");
        address = sharedPreferences.getString("memaddress", "");
        headimg = sharedPreferences.getString("memimageurl", "");

        name_zd.setText(name_z);
        address_zd.setText(address);
        nickname.setText(memnickname);
        phone_call.setText(mobile);

        // An empty stored URL, which is also the default when the key is missing, shows the
        // bundled icon instead of asking ImageLoader to load an empty address.
        if (headimg.equals("")){
            im_head.setImageResource(R.drawable.my_icot);
        }else{
            ImageLoader.getInstance().displayImage(headimg,im_head);
        }

    }

    private void initUrl(){
        HttpManager m = null;
        try {
            Map<String, String> hm = new HashMap<String, String>();
            // Name and address come from the ed_ fields, so this relies on the confirm handler in
            // display() having set them. The image URL is resent unchanged from the preferences.
            hm.put("memname", ed_name);
            hm.put("memnickname","");
            hm.put("memaddress", ed_address);
            hm.put("memimageurl", sharedPreferences.getString("memimageurl",""));
            Gson gs = new Gson();
            String js = gs.toJson(hm);
            HashMap<String, String> canshu = new HashMap<>();
            // The whole JSON map is encrypted into conditionParam. grandParam and authParam are
            // each encrypted separately, and authParam is whatever string is stored under that
            // preference key.
            String tojson = AESOperator.getInstance().encrypt(js);
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            canshu.put("authParam", authParam);
            canshu.put("grandParam", grandParam);
            canshu.put("conditionParam", tojson);
            if (m == null) {
                m = new HttpManager();
            }
            m.postAsync("http://user.service.example:7007/xyxsUserServer/app/member/modifyMemberBasicInfo.action",
                    canshu,MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String string) {
                myLog.e(TAG,string);
                PersonalUpdateBean personalUpdateBean = new Gson().fromJson(string, PersonalUpdateBean.class);
                // Only error 1 is handled. Any other value leaves the preferences untouched, and
                // the on-screen fields are not changed in either case.
                switch (personalUpdateBean.getError()) {
                    case 1:
                        // commit writes the five values before returning, so a later onResume or
                        // initData reads the server's copies.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("memnickname",personalUpdateBean.getResult().getMemnickname());
                        editor.putString("memaddress",personalUpdateBean.getResult().getMemaddress());
                        editor.putString("memname",personalUpdateBean.getResult().getMemname());
                        editor.putString("memimageurl",personalUpdateBean.getResult().getMemimageurl());
                        editor.putString("memmobile",personalUpdateBean.getResult().getMemmobile());
                        editor.commit();
                        break;
                }
            }
        });
    }

    private void headDialog(){
        // The album and camera actions each start an activity for a result, with request code 0 or
        // 1, which onActivityResult uses to tell them apart. The back action only closes the
        // dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View viewHeadImage = LayoutInflater.from(this).inflate(R.layout.personal_change_headimage_dialgo_custom, null);
        alertDialog.setView(viewHeadImage);
        TextView chooseAlbum = (TextView) viewHeadImage.findViewById(R.id.choose_from_album);
        TextView takePhoto = (TextView) viewHeadImage.findViewById(R.id.take_photo);
        TextView back = (TextView) viewHeadImage.findViewById(R.id.back_headImage);
        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                getImage.setType("image/*");
                startActivityForResult(getImage, 0);
                alertDialog.dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent getImageCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(getImageCamera, 1);
                alertDialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a missing result Intent changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            // A gallery pick returns a content Uri. When no Uri comes back, the requestCode 1
            // branch instead takes the camera thumbnail Bitmap from the extras.
            Uri uri = data.getData();
            Bitmap bitmap = null;
            if (uri != null) {
                String imgPath = null;
                ContentResolver resolver = getContentResolver();
                String[] columns = new String[]{
                        MediaStore.Images.ImageColumns.DATA
                };
                // First tries to read the file path column straight from the returned Uri.
                Cursor cursor = resolver.query(uri, columns, null, null, null);
                // Document URIs ("...:<id>") are resolved through the media store by id
                if (Build.VERSION.SDK_INT > 18 && requestCode == 0) {
                    imgPath = uri.getPath();
                    if (!TextUtils.isEmpty(imgPath) && imgPath.contains(":")) {
                        String[] imgData = imgPath.split(":");
                        // Example: a path ending in "image:42" splits into "image" and "42", and
                        // 42 becomes the _ID looked up among external images.
                        String imgIndex = imgData[1];
                        if (cursor != null) {
                            // The first cursor is closed before it is replaced, so it is not left
                            // open.
                            cursor.close();
                        }
                        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                                MediaStore.Images.ImageColumns._ID + "=?", new String[]{imgIndex}, null);
                    }
                }
                // Whichever cursor is current supplies the path. If it has no row, imgPath keeps
                // the Uri path or stays null.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndx = cursor.getColumnIndex(columns[0]);
                    imgPath = cursor.getString(columnIndx);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Only a non-empty path is decoded; otherwise bitmap stays null and nothing is
                // shown or uploaded.
                if (!TextUtils.isEmpty(imgPath)) {
                    bitmap = genBitmap(imgPath);
                }

            } else if (requestCode == 1) {
                Object object = data.getExtras().get("data");
                if (object != null && object instanceof Bitmap) {
                    bitmap = (Bitmap) object;
                }
            }
            if (bitmap != null) {
                // The preview is shown before the upload starts, so the screen changes even if
                // saving or uploading fails later.
                im_head.setImageBitmap(bitmap);
                upload(bitmap);
            }
        }
    }
    private void upload(Bitmap bitmap){
        // The file goes in the root of external storage and is overwritten on every change,
        // because the name is always photo.png.
        File dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
        File file = new File(dirFile,"photo.png");
        FileOutputStream out = null;
        boolean saved = false;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 85 has no effect. saved becomes true only
            // if compress reports success.
            if(bitmap.compress(Bitmap.CompressFormat.PNG, 85, out)){
                System.out.println("保存图片成功");
                saved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed close also clears saved, so a possibly incomplete file is never
                    // uploaded.
                    saved = false;
                }
            }
        }
        if (saved) {
            update(file);
        }

    }

    private void update(File file){
        HttpManager m = null;
        try {
            InputStream inImg=new FileInputStream(file);
            // The whole file is read into one Base64 string, which makes the payload about four
            // thirds of the file size.
            String img = Base64ImageEncytion.encodeImageToBase64Str(inImg);
            String headimg = sharedPreferences.getString("memimageurl", "");
            Map<String, String> hm = new HashMap<String, String>();
            hm.put("img",img);
            hm.put("fileName", "photo.png");
            // The current image URL from the preferences is sent as headimg alongside the new
            // image data.
            hm.put("headimg", headimg);
            Gson gs = new Gson();
            String js = gs.toJson(hm);
            HashMap<String, String> canshu = new HashMap<>();
            // Encrypted the same way as in initUrl.
            String tojson = AESOperator.getInstance().encrypt(js);
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            canshu.put("authParam", authParam);
            canshu.put("grandParam", grandParam);
            canshu.put("conditionParam", tojson);
            if (m == null) {
                m = new HttpManager();
            }
            m.postAsync("http://image.service.example:7009/xyxsImageServer/app/oss/uploadimg.action",
                    canshu,MyApplication.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception happened before the HttpManager was created, there is nothing to attach
        // a callback to.
        if (m == null) {
            return;
        }
        // The reply is only logged. Neither the stored memimageurl nor the headimg field is
        // updated from it.
        m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String string) {
                myLog.e(TAG,string);

            }
        });
    }

    // Decodes the image downsampled so its larger side is near mWH pixels
    private Bitmap genBitmap(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        int value;

        int widthValue = width / mWH;
        int heightValue = height / mWH;

        // The larger ratio drives the scale. Example: a 1080x720 image gives ratios of 12 and 8,
        // so inSampleSize is 12. A 60x60 image gives 0, which the decoder treats like 1, so it
        // decodes at full size.
        value = widthValue >= heightValue ? widthValue : heightValue;

        options.inSampleSize = value;
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels with that sample size and returns null if the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(imgPath, options);
    }

}
