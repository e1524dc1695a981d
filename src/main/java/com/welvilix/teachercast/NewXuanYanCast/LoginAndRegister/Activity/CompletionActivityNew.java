/*
 * Collects a doctor's profile and submits it, then logs in and opens the member profile screen.
 * The profile covers name, ID card number, gender, birthday, clinic name, opening date, region,
 * street address, a portrait and a clinic-front photo. Each photo is picked from the album or the
 * camera, cropped if large, shown, and uploaded at once; the returned URL is saved in shared
 * preferences, and the submit step reads those saved URLs rather than the local files. The field
 * imgType, set when the photo dialog opens, tells onActivityResult, setUserPhoto, portraitUpdate
 * and update which of the two photos a pending result belongs to. On submit, a successful profile
 * update returns the mobile and password that loginInsever uses; a successful login saves the
 * session fields and closes this screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils.AreaSelectActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.CompletionActivityNewBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.LoginBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis.IdCard;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis.IdcardValidator;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.setting.MySet.Bean.UpdateImgBean;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MD5;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.cropimg.MyFileUtils;
import com.welvilix.teachercast.utils.cropimg.PhotoUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener; onClick dispatches on the view ID to the pickers, the photo
 * dialog, the scanner, the area selector and submission.
 */
public class CompletionActivityNew extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "CompletionActivityNew";
    /**
     * Request code for the camera permission; a denial of this request is the only one that closes
     * the screen.
     */
    private static final int REQ_CAMERA = 21;
    /**
     * Request code for the storage permission; a denial only shows a toast.
     */
    private static final int REQ_STORAGE = 22;
    private RelativeLayout ll_gender, rl_birthday, ll_address, rl_opening_time;
    private TextView gender, birthday, address, opening_time, hint;
    private Button btn_submit;
    private EditText tv_name, tv_clinic, ed_address, agent_id, tv_idcard;
    private ImageView im_clinic, saoyisao;
    /**
     * Form values; mRegister refreshes the text ones from the widgets before validating, and
     * initData sets cGender to "M".
     */
    private String cName = "", cGender = "", cBrithday = "", cClinic = "", cOpenTime = "", Caddress = "";
    private String phone = "";
    private String password = "";
    private String agent = "";
    private ImageView im_head;
    private String mIdCard = "";
    private String agentId = "";
    /**
     * Province and city IDs from the area selector, sent as drProvinceId and drCityId.
     */
    private String provId = "", cityId = "";
    //门头照和头像的本地路径
    private String cImaMen = null;
    /**
     * Local paths of the clinic photo and the portrait; mRegister only checks that they are
     * non-empty, while the server receives the uploaded URLs kept in preferences.
     */
    private String cImaTu = null;
    /**
     * District ID from the area selector; while it is empty, submission stops with a toast.
     */
    private String cAreaid = "";
    /**
     * Taken from the "authParam" extra; sent as memId and handed to UserCompletionUtils.
     */
    private String intentauthParam = "";
    private String userType = "";
    private LinearLayout ll_update_name;
    private SharedPreferences sharedPreferences;
    /**
     * Which photo the current pick targets: 1 is the portrait, any other value is the clinic
     * photo.
     */
    private int imgType;
    /**
     * Path of the most recent photo; takePicture's return value is stored here before the camera
     * result arrives, so request code 1 can decode it.
     */
    private String mPortraitPath = "";     //头像的本地路径
    /**
     * Initial selection for the date picker, 1980-1-1, replaced by the birth date read from an
     * 18-character ID number.
     */
    private Short yearByIdCard = 1980, monthByIdCard = 1, dateByIdCard = 1;

    /**
     * Matches numbers written with a decimal point followed only by zeros, such as "110000.0", so
     * getString can turn a Double ID into "110000".
     */
    private Pattern intPattern = Pattern.compile("^[-\\+]?[\\d]*\\.0*$");
    /**
     * Shared by the upload, submit and login steps; each success callback dismisses whichever
     * dialog the field refers to at that moment.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.completion_activity, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This app_config file replaces the MyContext preferences fetched on the line above; every
        // later read and write uses it.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        // initView reads the intent extras and binds the widgets; initData then sets the phone and
        // agent values and the default gender.
        initView();
        initData();
        initListener();

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        intentauthParam = intent.getStringExtra("authParam");
        userType = intent.getStringExtra("userType");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");
        im_head = rootView.findViewById(R.id.im_head);
        im_clinic = findViewById(R.id.im_clinic);
        ll_update_name = findViewById(R.id.ll_update_name);
        ll_gender = findViewById(R.id.ll_gender);
        gender = findViewById(R.id.gender);
        tv_clinic = findViewById(R.id.tv_clinic);
        tv_name = findViewById(R.id.tv_name);
        tv_idcard = findViewById(R.id.tv_idcard);
        // When the ID field loses focus and holds exactly 18 characters, the birth year, month and
        // day come from IdCard and are written to the birthday text and cBrithday; the same values
        // become the date picker's starting selection.
        tv_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mIdCard = tv_idcard.getText().toString().trim();
                    if (!mIdCard.equals("")) {
                        if (mIdCard.length() == 18) {
                            yearByIdCard = IdCard.getYearByIdCard(mIdCard);
                            monthByIdCard = IdCard.getMonthByIdCard(mIdCard);
                            dateByIdCard = IdCard.getDateByIdCard(mIdCard);
                            if (!yearByIdCard.equals("") && !monthByIdCard.equals("") && !dateByIdCard.equals("")) {
                                birthday.setText(yearByIdCard + "-" + monthByIdCard + "-" + dateByIdCard);
                                cBrithday = yearByIdCard + "-" + monthByIdCard + "-" + dateByIdCard;
                            }
                        }

                    }
                }
            }
        });
        rl_birthday = findViewById(R.id.rl_birthday);
        birthday = findViewById(R.id.birthday);
        ll_address = findViewById(R.id.rl_address);
        address = findViewById(R.id.address);
        rl_opening_time = findViewById(R.id.rl_opening_time);
        opening_time = findViewById(R.id.opening_time);
        ed_address = findViewById(R.id.ed_address);
        btn_submit = findViewById(R.id.btn_submit);
        saoyisao = findViewById(R.id.saoyisao);
        agent_id = findViewById(R.id.agent_id);
        hint = findViewById(R.id.hint);
        im_head.setOnClickListener(this);
        im_clinic.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_opening_time.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        saoyisao.setOnClickListener(this);
        // Hands the agent ID field and its hint text to UserCompletionUtils, together with the
        // auth parameter.
        UserCompletionUtils userCompletionUtils = new UserCompletionUtils(this);
        userCompletionUtils.setCompletionAgengListener(agent_id, hint, intentauthParam, new UserCompletionUtils.EditCompletionAgengListener() {
            @Override
            public void isPhoneRight(boolean isRight) {

            }
        });
        // Asks for camera access as soon as the views are built; refusing it closes the activity.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_SHORT).show();
                if (requestCode == REQ_CAMERA) {
                    finish();
                }
            }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        // The agent value comes from the "agent" extra; phone is read again here after initView.
        agent = intent.getStringExtra("agent");
        //默认显示男
        cGender = "M";
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saoyisao:
                Intent intent = new Intent(this, TestScanActivity.class);
                // The scanner is started with request code 666, but onActivityResult picks out its
                // reply by result code 666.
                startActivityForResult(intent, 666);
                break;
            case R.id.rl_address:
                Intent areaIntent = new Intent(this, AreaSelectActivityUtils.class);
                // The area selector replies under request code 100 with an "addressInfo" map.
                startActivityForResult(areaIntent, 100);
                break;
            case R.id.im_head:
                // Storage access is requested, but the photo dialog opens straight away without
                // waiting for the answer.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
                }

                // 1 marks the portrait as the target of the coming photo result.
                headDialog(1);
                break;
            case R.id.ll_gender:
                onOptionPicker(v);
                break;
            case R.id.rl_birthday:
                // Type 1 writes the picked date into the birthday row.
                onYearMonthDayPicker(v, 1);
                break;
            case R.id.im_clinic:

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
                }
                // 2 marks the clinic-front photo as the target.
                headDialog(2);
                break;
            case R.id.rl_opening_time:
                // Type 2 writes the picked date into the opening-time row.
                onYearMonthDayPicker(v, 2);
                break;
            case R.id.btn_submit:
                mRegister();

                break;


        }
    }

    /**
     * Validates the form in a fixed order and toasts the first failure only; the request is sent
     * only when every check passes.
     */
    private void mRegister() {
        // URLs saved by the upload callbacks; if an upload has not succeeded, the default empty
        // string is sent instead.
        String memimageurlMen = sharedPreferences.getString("memimageurlMen", "");
        String memimageurl = sharedPreferences.getString("memimageurl", "");

        cName = tv_name.getText().toString().trim();
        cClinic = tv_clinic.getText().toString().trim();
        Caddress = ed_address.getText().toString().trim();
        // Birthday and opening date are read from their TextViews, so whatever the picker or the
        // ID-card focus listener last displayed is what gets submitted.
        cBrithday = birthday.getText().toString().trim();
        cOpenTime = opening_time.getText().toString().trim();
        mIdCard = tv_idcard.getText().toString().trim();
        agentId = agent_id.getText().toString().trim();

        // Each check fires when the trimmed value is empty; the order is opening date, area, name,
        // clinic, street address, portrait, clinic photo, ID card, gender, birthday.
        if ((cOpenTime.equals("") && (cOpenTime.isEmpty()))) {

            Toast.makeText(this, "请填写开业时间", Toast.LENGTH_SHORT).show();

        } else if ((cAreaid.equals("") && (cAreaid.isEmpty()))) {

            Toast.makeText(this, "请填写区域地址", Toast.LENGTH_SHORT).show();

        } else if ((cName.equals("") && (cName.isEmpty()))) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();

        } else if ((cClinic.equals("") && (cClinic.isEmpty()))) {
            Toast.makeText(this, "请填写诊所名字", Toast.LENGTH_SHORT).show();

        } else if ((Caddress.equals("") && (Caddress.isEmpty()))) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(cImaTu)) {
            Toast.makeText(this, "头像不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(cImaMen)) {
            Toast.makeText(this, "门头照不能为空", Toast.LENGTH_SHORT).show();

        } else if ((mIdCard.equals("") || (!new IdcardValidator().isValidatedAllIdcard(mIdCard)))) {

            Toast.makeText(this, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();

        } else if ((cGender.equals("") && (cGender.isEmpty()))) {

            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();

        } else if ((cBrithday.equals("") && (cBrithday.isEmpty()))) {
            Toast.makeText(this, "请选择出生年月日", Toast.LENGTH_SHORT).show();

        } else {

            // Created here and dismissed in the success callback below.
            loadingDialog = CoutomProgressDialog.createLoadingDialog(CompletionActivityNew.this, "");
            HttpsPayManager httpsPayManager = new HttpsPayManager();
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("memId", intentauthParam);
            parameter.put("birthday", cBrithday);
            parameter.put("sex", cGender);
            parameter.put("name", cName);
            // headImgurl and clinicsImgurl carry the uploaded URLs from preferences, not the local
            // file paths.
            parameter.put("headImgurl", memimageurl);
            parameter.put("userType", userType);
            parameter.put("idCardNo", mIdCard);
            parameter.put("clinicsName", cClinic);
            parameter.put("clinicsImgurl", memimageurlMen);
            parameter.put("openTime", cOpenTime);
            parameter.put("drAddress", Caddress);
            parameter.put("drCountyId", "" + cAreaid);
            parameter.put("drCityId", "" + cityId);
            // Region IDs are concatenated with "" so the map always holds strings.
            parameter.put("drProvinceId", "" + provId);

            // The success callback is registered on the same manager right after the post is
            // started.
            httpsPayManager.postAsync("https://api.example/v1-1/app-api/appMember/updateDoctor", parameter, this);
            httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    loadingDialog.dismiss();
                    if (response != null) {
                        CompletionActivityNewBean updateImgBean = new Gson().fromJson(response, CompletionActivityNewBean.class);
                        // On code "200", the login uses the mobile and memPassword from the
                        // response, not the extras; any other code shows the server message.
                        if (updateImgBean.getHttpCode().equals("200")) {

                            String memPassword = updateImgBean.getData().getMemPassword();
                            loginInsever(updateImgBean.getData().getMobile(), memPassword);
                        } else {
                            Toast.makeText(CompletionActivityNew.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                }
            });


        }
    }

    /**
     * Posts the mobile and password exactly as given by the profile-update response.
     */
    private void loginInsever(String phone, String password) {
        MD5.EncoderByMd5(password);
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("mobile", phone);
        parameter.put("memPassword", password);
        httpsPayManager.postAsync("https://api.example/v1-1/app-api/appMember/appLogin", parameter, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();

                if (response != null) {
                    LoginBeanNew loginBean = new Gson().fromJson(response, LoginBeanNew.class);
                    // A null or non-200 code leaves the screen as it is, with no message.
                    if (loginBean.getHttpCode() != null) {
                        if (loginBean.getHttpCode().equals("200")) {
                            // Saves the session fields that later screens read from app_config.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            LoginBeanNew.DataBean data = loginBean.getData();
                            editor.putString("secret", data.getSecret());
                            editor.putString("memname", data.getName());
                            editor.putString("userid", data.getId());
                            editor.putString("mempassword", data.getMemPassword());
                            editor.putString("memimageurl", data.getHeadImgurl());
                            editor.putString("membirthday", data.getBirthday());
                            editor.putString("memmobile", data.getMobile());//获取手机号码
                            editor.putString("precode", data.getQrCode());
                            editor.putString("userType", data.getUserType() + "");
                            editor.putString("step", loginBean.getData().getStep() + "");

                            editor.putString("userType", loginBean.getData().getUserType() + "");

                            editor.putString("checkFlag", loginBean.getData().getCheckFlag() + "");
                            editor.putString("memrefereeurl", data.getQrCode());
                            // commit writes synchronously, so the values are stored before
                            // MemberProfile starts.
                            editor.commit();
                            Intent memberIntent = new Intent(CompletionActivityNew.this, MemberProfile.class);
                            startActivity(memberIntent);
                            // Finishing means Back from the profile screen does not return to this
                            // form.
                            finish();
                        }
                    }
                }
            }
        });
    }


    /**
     * Shows the two gender labels; index 0 ("男") maps to "M" and index 1 ("女") to "F", while the
     * row shows the label itself.
     */
    public void onOptionPicker(View view) {
        OptionPicker picker = new OptionPicker(this, new String[]{"男", "女"});
        picker.setCanceledOnTouchOutside(false);
        picker.setShadowColor(Color.RED, 40);
        // Starts on index 0, matching the default "M" from initData.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(14);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                gender.setText(item);
                if (index == 0) {
                    cGender = "M";
                }
                if (index == 1) {
                    cGender = "F";
                }

            }
        });
        picker.show();
    }

    /**
     * Shared by the birthday row (type 1) and the opening-time row (type 2); the date is built as
     * year-month-day from the picker's strings.
     */
    public void onYearMonthDayPicker(View view, final int type) {
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 20));
        // The range runs from 1900-01-01 to December 31 of the current year.
        picker.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR), 12, 31);
        picker.setRangeStart(1900, 1, 1);
        // Starts on the date read from the ID number, or on 1980-1-1 if none was read.
        picker.setSelectedItem(yearByIdCard, monthByIdCard, dateByIdCard);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                if (type == 1) {
                    birthday.setText(year + "-" + month + "-" + day);
                    cOpenTime = year + "-" + month + "-" + day;
                } else if (type == 2) {
                    opening_time.setText(year + "-" + month + "-" + day);
                    cOpenTime = year + "-" + month + "-" + day;
                }
            }
        });
        // Updates the title as each wheel turns, so the pending date is shown before it is
        // confirmed.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + (picker.getSelectedMonth() + "-" + picker.getSelectedDay()));
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + (picker.getSelectedDay()));
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + (picker.getSelectedMonth()) + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * imgType is stored before the dialog shows, so the later result is routed to the right photo.
     */
    private void headDialog(int imt) {
        imgType = imt;
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View viewHeadImage = LayoutInflater.from(this).inflate(R.layout.personal_change_headimage_dialgo_custom, null);
        alertDialog.setView(viewHeadImage);
        TextView chooseAlbum = (TextView) viewHeadImage.findViewById(R.id.choose_from_album);
        TextView takePhoto = (TextView) viewHeadImage.findViewById(R.id.take_photo);
        TextView back = (TextView) viewHeadImage.findViewById(R.id.back_headImage);

        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.selectPhoto(CompletionActivityNew.this);
                alertDialog.dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the capture file path for the camera result handled under request code 1.
                mPortraitPath = PhotoUtils.takePicture(CompletionActivityNew.this);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results skip every case here; only result code 666 has its own branch.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // 选择本地图片
                case 0:
                    // Album pick (request 0): a missing Intent or a missing Uri is ignored.
                    if (data != null && resultCode == this.RESULT_OK && data.getData() != null) {
                        // 判断SDCard是否存在
                        if (!MyFileUtils.isSdcardExist()) {
                            Toast.makeText(this, "SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Uri uri = data.getData();
                        String path = "";
                        // A Uri with an authority is resolved through the MediaStore DATA column
                        // to a file path; a Uri without one uses its own path directly.
                        if (!TextUtils.isEmpty(uri.getAuthority())) {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                            if (cursor != null) {
                                int column_index = cursor
                                        .getColumnIndexOrThrow(proj[0]);
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    path = cursor.getString(column_index);
                                    //最终的文件路径
                                }
                                cursor.close();
                            }
                        } else {
                            path = uri.getPath();
                        }

                        // A large image goes to cropPhoto, whose output returns under request code
                        // 2 with a "path" extra; otherwise the image is shown and uploaded as it
                        // is.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        //判断该图片是否过大，如果过大执行裁剪操作
                        if (PhotoUtils.bitmapIsLarge(bitmap)) {
                            PhotoUtils.cropPhoto(this, this, path);
                        } else {
                            //该图大小正常，直接上传到服务器
                            mPortraitPath = path;//上传读取的本地路径
                            setUserPhoto(bitmap);
                        }
                    }
                    break;
                // 拍照
                case 1:
                    if (resultCode == RESULT_OK) {
                        // Camera result (request 1): decodes the file whose path was saved when
                        // the capture started.
                        String path = mPortraitPath;
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        //判断该图片是否过大，如果过大执行裁剪操作
                        if (PhotoUtils.bitmapIsLarge(bitmap)) {
                            PhotoUtils.cropPhoto(this, this, path);
                        } else {
                            //该图大小正常，直接上传到服务器
                            setUserPhoto(bitmap);
                        }
                    }
                    break;
                // 获取裁剪后的图片
                case 2:
                    if (resultCode == RESULT_OK) {
                        // Crop result (request 2): the cropped file's path replaces mPortraitPath;
                        // a null path stops here.
                        String path = data.getStringExtra("path");
                        mPortraitPath = path;
                        if (path == null) {
                            return;
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (bitmap != null) {
                            setUserPhoto(bitmap);
                        }
                    }
                    break;
                case 100:
                    // Region names are joined with spaces for display, and getString turns numeric
                    // IDs into whole-number text.
                    Map<String, Object> addressInfo = (Map<String, Object>) data.getSerializableExtra("addressInfo");
                    String areaName = String.format("%s %s %s", getString(addressInfo, "provName", ""), getString(addressInfo,
                            "cityName", ""), getString(addressInfo, "districtName", ""));
                    //省级
                    provId = String.format("%s", getString(addressInfo, "provId", ""));
                    //市级
                    cityId = String.format("%s", getString(addressInfo, "cityId", ""));
                    //区级
                    cAreaid = String.format("%s", getString(addressInfo, "districtId", ""));

                    address.setText(areaName);
                    break;
            }
        } else if (resultCode == 666) {


            String aReturn;
            if (data != null) {
                aReturn = data.getStringExtra("return");
            } else {
                // With no data, a fixed default ending in a slash is used, so the agent field gets
                // empty text.
                aReturn = "http://web.example/";
            }
            // Keeps the text after the last slash, so ".../abc123" gives "abc123"; a string with
            // no slash is kept whole, because lastIndexOf returns -1 and substring(0) is the full
            // string.
            String jieguo = aReturn.substring(aReturn.lastIndexOf("/") + 1);
            agent_id.setText(jieguo);


        }

    }

    /**
     * Returns dl when the key is missing or maps to null; a Number written with only zeros after
     * the point becomes its long value, so 330100.0 gives "330100", while 1.5 stays "1.5" through
     * toString.
     */
    public String getString(Map map, String key, String dl) {

        Object obj = map.get(key);
        String val = dl;
        if (obj != null) {
            if (obj instanceof Number && intPattern.matcher(obj.toString()).matches()) {
                val = String.valueOf(((Number) obj).longValue());
            } else {
                val = obj.toString();
            }

        }
        return val;
    }

    //将图片显示到界面并上传到服务器
    public void setUserPhoto(Bitmap bitmap) {
        //为控件设置图像
        if (bitmap != null) {
            // A decoded bitmap goes on to be shown and uploaded along with mPortraitPath; a null
            // one only shows a toast.
            portraitUpdate(mPortraitPath, bitmap);
        } else {
            Toast.makeText(this, "未获取到图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the local path that mRegister checks, shows the bitmap in the matching ImageView and
     * starts the upload; any exception is printed and dropped.
     */
    private void portraitUpdate(String imagePath, Bitmap bitmap) {

        try {

            // imgType 1 is the portrait; any other value is treated as the clinic photo.
            if (1 == imgType) {
                cImaTu = imagePath;
                File file = new File(imagePath);
                im_head.setImageBitmap(bitmap);
                update(file, 1);
            } else {
                cImaMen = imagePath;
                im_clinic.setImageBitmap(bitmap);
                File file = new File(imagePath);
                update(file, 2);
            }
            // 更新服务器上图片
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one file under the form key "file", keyed by its file name, then saves the returned
     * URL under the preferences key that mRegister reads for that photo.
     */
    private void update(File file, final int flag) {


        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");

        // Unlike the submit and login steps, this uses the manager from getHttpsPayManager rather
        // than a new instance.
        HttpsPayManager httpsPayManager = HttpsPayManager.getHttpsPayManager();
        HashMap<String, File> files = new HashMap<>();
        files.put(file.getName(), file);
        HashMap<String, Map<String, File>> parameter = new HashMap<>();
        parameter.put("file", files);

        httpsPayManager.postAsync("https://api.example/v1-1/app-api/upload/app/upload", parameter, this);

        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String body) {
                loadingDialog.dismiss();
                if (body != null) {
                    UpdateImgBean imgurl = new Gson().fromJson(body, UpdateImgBean.class);
                    if (imgurl.getHttpCode() != null) {
                        if (imgurl.getHttpCode().equals("200")) {
                            // Uses the first URL in the response.
                            String data = (String) imgurl.getData().getUrls().get(0);
                            // Flag 1 saves to "memimageurl" (portrait); any other flag saves to
                            // "memimageurlMen" (clinic photo).
                            if (1 == flag) {
                                sharedPreferences.edit().putString("memimageurl", data).commit();

                            } else {
                                sharedPreferences.edit().putString("memimageurlMen", data).commit();
                            }
                        } else if (imgurl.getHttpCode() != null) {
                            if (imgurl.getHttpCode().equals("401")) {
                                MyToast.makeText(CompletionActivityNew.this, imgurl.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });
    }
}
