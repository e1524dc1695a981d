/*
 * Lets a user fill in and submit a clinic join application with a name, phone, area, street
 * address and two uploaded images. When the "again" extra is "1", getDateInfo fetches the saved
 * record and pre-fills the fields, and the submit then carries its id. Tapping either image opens
 * a chooser, and onActivityResult decodes the picked or captured file, shows it and hands it to
 * update. The callback of update stores the returned URL in SharedPreferences. mRegister reads
 * both URLs back from those preferences, validates each field and posts the application, opening
 * ClinicAuditH5Activity on success. All three requests go through the HttpsPayManager singleton,
 * with a success callback set after each post.
 */
package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Bean.JionInfoAddBean;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Bean.JionInfoAppBean;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils.AreaSelectActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.setting.MySet.Bean.UpdateImgBean;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.cropimg.MyFileUtils;
import com.welvilix.teachercast.utils.cropimg.PhotoUtils;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class RequestClinicInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView im_head;
    private EditText tv_name;
    private String cName = "";
    private String cBrithday = "";
    private String cGender;
    private String Caddress = "";
    private EditText tv_phone;
    private String mtv_phone = "";
    private String mIdCard = "";
    private RelativeLayout rl_head_zige;
    private ImageView im_head_zige;
    private SharedPreferences sharedPreferences;
    private RelativeLayout ll_address;
    private EditText ed_address;
    private TextView address;
    /**
     * District id of the chosen area. It is empty until the area picker returns or getDateInfo
     * fills it, and mRegister refuses to submit while it is empty.
     */
    private String sdd = "";
    private String intentauthParam = "";
    private String userType = "";
    private String phone = "";
    private String password = "";
    private String orgid = "";
    /**
     * Progress dialog of the latest request. getDateInfo, update and mRegister each create a new
     * one, and their callbacks dismiss it.
     */
    private Dialog loadingDialog;
    private Button btn_submit;
    private static final String TAG = "RequestClinicInfoActivity";
    /**
     * Local paths of the last picked images: cImaMen for slot 2 (qualification) and cImaTu for
     * slot 1 (business licence). They only feed the File passed to update.
     */
    private String cImaMen = null;
    private String cImaTu = null;
    /**
     * Set by headDialog before the chooser opens and read by portraitUpdate after the result. 1
     * targets im_head and the businessImg URL, 2 targets im_head_zige and the qualImg URL, and any
     * other value skips the upload.
     */
    private int imgType; // 照片类型 1-头像
    /**
     * Path of the image file being handled, which onActivityResult and setUserPhoto pass on to
     * portraitUpdate.
     */
    private String mPortraitPath = ""; // 用户选择的新的头像访问路径
    /**
     * Area ids copied from the picker result alongside sdd. Only sdd is sent with the application.
     */
    private String cAreaid = "";
    private String provId = "";
    private String cityId = "";
    /**
     * Remote image URLs: memimageurlMen is sent as businessImg and memimageurl as qualImg.
     */
    private String memimageurl;
    private String memimageurlMen;
    /**
     * Matches numeric text whose fraction is only zeros, such as "12.0" or "-3.00", so getString
     * can print whole-valued doubles as integers.
     */
    private Pattern intPattern = Pattern.compile("^[-\\+]?[\\d]*\\.0*$");
    /**
     * Launch extras. When again equals "1", an existing application is being edited, and id is
     * sent so the server targets that record.
     */
    private String again;
    private String id;

    /**
     * Request codes for permission prompts. onRequestPermissionsResult does not tell them apart.
     */
    private static final int REQ_CAMERA = 21;
    private static final int REQ_STORAGE = 22;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so rootView can also serve findViewById lookups in initView.
        rootView = this.getLayoutInflater().inflate(R.layout.request_clincin_date_activity, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // app_config supplies the user id and holds the two uploaded image URLs shared by update,
        // getDateInfo and mRegister.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        initView();
        initData();
        initListener();
    }


    @Override
    public void initView() {
        again = getIntent().getStringExtra("again");
        id = getIntent().getStringExtra("id");
        // On a resubmission the fetch starts here, and its asynchronous callback fills the views
        // found below.
        if (again != null) {
            if (again.equals("1")) {

                getDateInfo();
            }

        }

        //医师头像
        im_head = rootView.findViewById(R.id.im_head);
        tv_name = findViewById(R.id.tv_name);
        //执照照片
        im_head_zige = rootView.findViewById(R.id.im_head_zige);
        rl_head_zige = findViewById(R.id.rl_head_zige);
        //手机
        tv_phone = findViewById(R.id.tv_phone);
        //地址
        ll_address = findViewById(R.id.rl_address);
        address = findViewById(R.id.address);
        //街道
        ed_address = findViewById(R.id.ed_address);

        btn_submit = findViewById(R.id.btn_submit);

        im_head.setOnClickListener(this);
        rl_head_zige.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQ_CAMERA);
        } else {

            Toast.makeText(RequestClinicInfoActivity.this, "请允许APP打开相机权限", Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, for either request code. A denial closes the screen,
        // while an empty result array keeps it open.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            Toast.makeText(getApplicationContext(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.rl_address:
                //选择地址
                Intent intent13 = new Intent(this, AreaSelectActivityUtils.class);
                startActivityForResult(intent13, 100);
                break;
            // Asks for storage permission if it is missing, but opens the chooser either way. Slot
            // 1 is the image shown in im_head.
            case R.id.im_head:
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQ_STORAGE);
                } else {
                    Toast.makeText(this, "请允许APP打开相机权限", Toast.LENGTH_SHORT).show();
                }
                headDialog(1);
                break;
            case R.id.btn_submit:
                //提交
                mRegister(); //注册
                break;

            // Same flow as im_head, but for slot 2, whose image is shown in im_head_zige.
            case R.id.rl_head_zige:
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQ_STORAGE);
                } else {

                    Toast.makeText(this, "请允许APP打开相机权限", Toast.LENGTH_SHORT).show();
                }
                //医生执照
                headDialog(2);
                break;
        }
    }

    private void mRegister() {
        // Image URLs are read from preferences: getDateInfo stores the loaded ones there, and
        // update's callback replaces them with new uploads.
        memimageurlMen = sharedPreferences.getString("memimageurlMenzhizhao", "");//执照
        memimageurl = sharedPreferences.getString("memimageurlzige", "");
        // Text fields are trimmed, so input made only of spaces counts as empty.
        cName = tv_name.getText().toString().trim();
        Caddress = ed_address.getText().toString().trim();
        mtv_phone = tv_phone.getText().toString().trim();
        // Checks run in this order, and only the first failing one shows a toast. For example,
        // with an area set and an empty name, only the name message appears even if the images are
        // missing too.
        if (sdd.equals("") && sdd.isEmpty()) {
            Toast.makeText(this, "请填写区域地址", Toast.LENGTH_SHORT).show();
        } else if (cName.equals("") && cName.isEmpty()) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
        } else if (Caddress.equals("") && Caddress.isEmpty()) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
        } else if (memimageurl == null || memimageurl.equals("")) {
            //资格证
            Toast.makeText(this, "医师资格证不能为空", Toast.LENGTH_SHORT).show();
        } else if (memimageurlMen == null || memimageurlMen.equals("")) {
            Toast.makeText(this, "经营执照不能为空", Toast.LENGTH_SHORT).show();
        } else if (mtv_phone.equals("") && mtv_phone.isEmpty()) {
            //手机
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();

        } else {
            // Reached only when all six checks pass.
            loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
            HashMap<String, String> parameter = new HashMap<String, String>();
            // A resubmission includes the record id. A first application sends none.
            if (again != null) {
                if (again.equals("1")) {
                    parameter.put("id", id);
                }
            }

            parameter.put("name", cName);
            parameter.put("fkMemId", sharedPreferences.getString("userid", ""));
            parameter.put("phone", mtv_phone);
            parameter.put("address", address.getText().toString().trim());
            // sdd holds the district id from the area picker or from the loaded record. address
            // carries the area's names, detaAddr the street text.
            parameter.put("addressId", sdd); //区域 id
            parameter.put("detaAddr", Caddress); //街道
            parameter.put("businessImg", memimageurlMen);//执照
            parameter.put("qualImg", memimageurl);
            HttpsPayManager httpmagar = HttpsPayManager.getHttpsPayManager();
            httpmagar.postAsync("https://app-api.clinic.example/v1-1/app-api/appJionInfo/add", parameter, this);
            // The callback dismisses the dialog. Only an httpCode of "200" moves on to the audit
            // screen and closes this one, and other codes show the server message.
            httpmagar.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String resultString) {
                    loadingDialog.dismiss();
                    myLog.e(TAG, resultString);
                    JionInfoAddBean mJionInfoAddBean = new Gson().fromJson(resultString, JionInfoAddBean.class);
                    // Gson returns null for an empty body, in which case nothing happens beyond
                    // dismissing the dialog.
                    if (mJionInfoAddBean != null) {
                        if (mJionInfoAddBean.getHttpCode().equals("200")) {
                            Intent intent = new Intent(RequestClinicInfoActivity.this, ClinicAuditH5Activity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            MyToast.makeTextToast(RequestClinicInfoActivity.this, mJionInfoAddBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }
    }

    private void getDateInfo() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HashMap<String, String> parameter = new HashMap<String, String>();
        // The saved application is looked up by the member id stored in preferences.
        parameter.put("fkMemId", sharedPreferences.getString("userid", ""));
        HttpsPayManager httpmagar = HttpsPayManager.getHttpsPayManager();
        httpmagar.postAsync("https://app-api.clinic.example/v1-1/app-api/appJionInfo/getJoinInfoApp", parameter, this);
        httpmagar.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String resultString) {
                loadingDialog.dismiss();
                myLog.e(TAG, resultString);
                JionInfoAppBean mJionInfoAppBean = new Gson().fromJson(resultString, JionInfoAppBean.class);
                if (mJionInfoAppBean != null) {
                    if (mJionInfoAppBean.getHttpCode().equals("200")) {

                        JionInfoAppBean.DataEntity data = mJionInfoAppBean.getData();

                        memimageurlMen = data.getBusinessImg();//执照
                        memimageurl = data.getQualImg();
                        // Both URLs are written to preferences because mRegister reads them from
                        // there and not from the fields. This lets an unchanged resubmission still
                        // pass the image checks.
                        sharedPreferences.edit().putString("memimageurlMenzhizhao", memimageurlMen).putString("memimageurlzige", memimageurl).commit();
                        // im_head shows businessImg and im_head_zige shows qualImg, matching the
                        // slots update writes for imgType 1 and 2.
                        ImageLoader.getInstance().displayImage(memimageurlMen, im_head);
                        ImageLoader.getInstance().displayImage(memimageurl, im_head_zige);
                        tv_name.setText(data.getName());
                        ed_address.setText(data.getDetaAddr());
                        tv_phone.setText(data.getPhone());
                        address.setText(data.getAddress());
                        // Restoring the district id lets the area check in mRegister pass without
                        // reopening the picker.
                        sdd = data.getAddressId();

                    } else {
                        MyToast.makeTextToast(RequestClinicInfoActivity.this, mJionInfoAppBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    private void headDialog(int imtype) {
        // Records which slot the coming image result belongs to before any option can be chosen.
        imgType = imtype;
        final AlertDialog alertDialog = new AlertDialog.Builder(
                RequestClinicInfoActivity.this).create();

        View viewHeadImage = LayoutInflater.from(RequestClinicInfoActivity.this)
                .inflate(R.layout.personal_change_headimage_dialgo_custom, null);
        alertDialog.setView(viewHeadImage);
        TextView tvChooseAlbum = viewHeadImage
                .findViewById(R.id.choose_from_album);
        TextView tvTakePhoto = viewHeadImage.findViewById(R.id.take_photo);
        TextView tvBack = viewHeadImage.findViewById(R.id.back_headImage);
        tvChooseAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PhotoUtils.selectPhoto(RequestClinicInfoActivity.this);
                alertDialog.dismiss();
            }
        });
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // takePicture returns the output path. It is kept so case 1 of onActivityResult
                // can decode the captured file.
                mPortraitPath = PhotoUtils.takePicture(RequestClinicInfoActivity.this);
                alertDialog.dismiss();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Each option dismisses the dialog itself, including the cancel option.
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 is the area picker, which returns an addressInfo map. Values go through
        // getString, so a district id that arrived as 1101.0 is stored as "1101".
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {
            Map map = (Map) data.getSerializableExtra("addressInfo");
            // Joins the province, city and district names with single spaces. A missing name
            // leaves an empty slot, e.g. " B C".
            String areaName = String.format("%s %s %s", getString(map, "provName", ""), getString(map, "cityName", ""), getString(map, "districtName", ""));
            sdd = String.format("%s", getString(map, "districtId", ""));
            provId = String.format("%s", getString(map, "provId", ""));
            cityId = String.format("%s", getString(map, "cityId", ""));
            cAreaid = String.format("%s", getString(map, "districtId", ""));
            address.setText(areaName);
        }
        // Photo results. Code 0 carries a Uri, code 1 relies on mPortraitPath, and code 2 carries
        // a "path" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (null != data) {
                        if (resultCode == RESULT_OK && data.getData() != null) {
                            if (!MyFileUtils.isSdcardExist()) {
                                Toast.makeText(this, "SD卡不可用,请检查", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                            Uri uri = data.getData();
                            String path = "";
                            // A Uri with an authority is resolved to a file path through the
                            // MediaStore DATA column. Otherwise the Uri's own path is used. If the
                            // cursor is null or empty, path stays "".
                            if (!TextUtils.isEmpty(uri.getAuthority())) {
                                String[] proj = {MediaStore.Images.Media.DATA};
                                Cursor cursor = getContentResolver().query(uri, proj, null,
                                        null, null);
                                if (null != cursor) {
                                    int column_index = cursor
                                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                        path = cursor.getString(column_index);
                                    }
                                    cursor.close();
                                }
                            } else {
                                path = uri.getPath();
                            }
                            mPortraitPath = path;
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            // A large image is handed to cropPhoto and this result stops here.
                            // Only an image that is not large is uploaded straight away.
                            if (PhotoUtils.bitmapIsLarge(bitmap)) {
                                PhotoUtils.cropPhoto(RequestClinicInfoActivity.this, RequestClinicInfoActivity.this, path);
                                return;
                            }
                            setUserPhoto(bitmap);

                        }
                    }
                    break;
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        String path = mPortraitPath;
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (PhotoUtils.bitmapIsLarge(bitmap)) {
                            PhotoUtils.cropPhoto(RequestClinicInfoActivity.this, RequestClinicInfoActivity.this, path);
                            return;
                        }
                        setUserPhoto(bitmap);
                    }

                    break;
                case 2:
                    if (resultCode == Activity.RESULT_OK) {
                        // The path is also stored in mPortraitPath for portraitUpdate. A null path
                        // or an undecodable file is skipped without a toast.
                        String path = data.getStringExtra("path");
                        mPortraitPath = path;
                        if (path != null) {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            if (null != bitmap) {
                                setUserPhoto(bitmap);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Returns the map value as text, or defaultValue when the key is absent or maps to null. A
     * Number whose text matches intPattern loses its zero fraction: a Double 310105.0 gives
     * "310105", while 12.5 stays "12.5" and an Integer 7 gives "7".
     */
    @SuppressWarnings("unchecked")
    public String getString(Map map, String key, String defaultValue) {
        Object obj = map.get(key);
        if (obj != null) {
            if (obj instanceof Number && intPattern.matcher(obj.toString()).matches()) {
                defaultValue = String.valueOf(Long.valueOf(((Number) obj).longValue()));
            } else {
                defaultValue = obj.toString();
            }
        }
        return defaultValue;
    }

    /**
     * A null bitmap stops here with a toast. Otherwise the image at mPortraitPath is previewed and
     * uploaded into the slot chosen by imgType.
     */
    public void setUserPhoto(Bitmap bitmap) {
        if (null != bitmap) {
            portraitUpdate(mPortraitPath, bitmap);
        } else {
            Toast.makeText(RequestClinicInfoActivity.this, "未获取到图片", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sets the preview first and then uploads the same file. Exceptions are printed and not
     * rethrown.
     */
    private void portraitUpdate(String path, Bitmap bitmap) {
        try {
            if (1 == imgType) {  //头像
                cImaTu = path;
                im_head.setImageBitmap(bitmap);
                File file = new File(cImaTu);
                update(file, 1);
            } else if (2 == (imgType)) {  //医生资格证
                cImaMen = path;
                File file = new File(cImaMen);
                im_head_zige.setImageBitmap(bitmap);
                update(file, 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file under the "file" field, keyed by its own name. On "200" the first returned
     * URL is saved to the preference key that mRegister reads for that slot: i equal to 1 fills
     * the businessImg key, and any other value fills the qualImg key.
     */
    private void update(final File file, final int i) {

        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = HttpsPayManager.getHttpsPayManager();

        HashMap<String, File> hashMap = new HashMap<String, File>();
        hashMap.put(file.getName(), file);
        HashMap<String, Map<String, File>> parameter1 = new HashMap<>();
        parameter1.put("file", hashMap);
        httpsPayManager.postAsync("https://app-api.clinic.example/v1-1/app-api/upload/app/upload", parameter1, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String resultString) {
                loadingDialog.dismiss();
                // A null response or a code other than 200 leaves the stored URL unchanged, so
                // mRegister keeps rejecting a missing image. Only a 401 shows the server message.
                if (resultString != null) {
                    UpdateImgBean updateImgBean = new Gson().fromJson(resultString, UpdateImgBean.class);
                    if (updateImgBean.getHttpCode() != null && updateImgBean.getHttpCode().equals("200")) {
                        // Only the first URL in the returned list is kept.
                        String imgurl = updateImgBean.getData().getUrls().get(0);
                        if (1 == i) {
                            //头像
                            sharedPreferences.edit().putString("memimageurlMenzhizhao", imgurl).commit();
                        } else {
                            sharedPreferences.edit().putString("memimageurlzige", imgurl).commit();
                        }

                    } else if (updateImgBean.getHttpCode() != null && updateImgBean.getHttpCode().equals("401")) {
                        MyToast.makeText(RequestClinicInfoActivity.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }
}
