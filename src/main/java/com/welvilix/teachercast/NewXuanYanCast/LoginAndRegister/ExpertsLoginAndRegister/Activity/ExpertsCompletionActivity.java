/*
 * Collects an expert's profile (name, ID number, birthday, gender, region, hospital, title,
 * specialty, description and an avatar), checks it field by field, and posts it to the server. The
 * region comes back from an area-selection screen through onActivityResult, and the avatar comes
 * from the album, the camera or a crop step. Each avatar is uploaded at once: onActivityResult
 * passes it to setUserPhoto, then portraitUpdate and update. mRegister then requires both the
 * local path and the returned URL, and reads that URL from shared preferences. On a successful
 * submit the user moves on to the reviewing screen with credentials taken from the response.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Activity;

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
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity.IsReviewingActivity;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils.AreaSelectActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.CompletionActivityNewBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis.IdCard;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis.IdcardValidator;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/***
 * 该类功能：  专家资料完善页面
 */
public class ExpertsCompletionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used when the submit response is printed.
     */
    private static final String TAG = "ExpertsCompletionActivity";
    /**
     * Request code for the camera permission asked for as soon as the form opens.
     */
    private static final int REQ_CAMERA = 21;                      //相机申请码
    /**
     * Request code for the storage permission asked for when the avatar is tapped.
     */
    private static final int REQ_STORAGE = 22;                      //存储卡申请码
    private EditText tv_name, tv_idcard, ed_position, ed_hospital_level,ed_department;
    private TextView gender, birthday,address,ed_hospital;
    private RelativeLayout ll_gender, rl_birthday, ll_address, rl_ed_hospital;
    private EditText ed_ejfield ;
    private EditText ed_description;
    private SharedPreferences sharedPreferences;//用于存储参数
    private TextView user_xieyi;                       //登录页面文本是否同意协议
    private Button btn_submit;
    private LinearLayout ll_update_name;
    private String cName = "";               //姓名
    private String cBrithday = "";               //出生日期
    private String mPosition = "";               //职称
    private String inHospital = "";               //所在医院
    private String mEjfield = "";               //擅长领域
    private String phone       = "";              //手机号地
    private String password    = "";           //密码
    private String mIdCard     = "";               //身份证
    private String org_Rating     = "";               //医院等级
    private String mdepartment    = "";               //一级
    private String cGender      = "";               //性别
    private String provId       = "";               //省份代码
    private String cityId       = "";               //城市代码
    private String cImaMen = "";                //imagemen文件对象或full本地uri
    private String cImaTu = "";                //imagetu文件对象或full本地uri
    private String cAreaid       = "";               //地区id
    private ImageView saoyisao,im_head;
    private String intentauthParam  = ""; //用户身份标识
    private String userType  = ""; //用户类型
    /**
     * Request code used when the take-photo option finds the camera or storage permission missing;
     * it asks for both together.
     */
    private static final int NEED_CAMERA = 200;
    /**
     * Local file of the avatar currently shown; mRegister refuses to submit while this is empty.
     */
    private String        mPortraitPath = "";//照片路径
    /**
     * File path returned by PhotoUtils.takePicture, kept here because the camera result in
     * onActivityResult only tells success and must find the file by this path.
     */
    private String        mCameraPath = "";//拍照文件路径
    /**
     * URL returned by the upload call for the avatar; update clears it before each upload so the
     * form can't be submitted with a stale URL while a new image is still being sent.
     */
    private String        mUploadedImageUrl = "";//已上传头像地址
    private String description = "";
    private Dialog loadingDialog;   //dialog
    /**
     * Birth year, month and day used as the date picker's starting selection; they default to
     * 1980-1-1 and are replaced from the ID number when its field loses focus.
     */
    private Short yearByIdCard = 1980;
    private Short monthByIdCard = 1;
    private Short dateByIdCard = 1;


    /**
     * Matches number text that is whole but printed with a decimal part of zeros, such as
     * "110000.0" or "-3.00"; getString uses it to turn such values back into plain integer text.
     */
    private Pattern intPattern = Pattern.compile("^[-\\+]?[\\d]*\\.0*$");

    private static final int RESULT_PICK = 201;
    /**
     * Which upload slot the next picked image goes to; headDialog sets it and portraitUpdate reads
     * it.
     */
    private int imgType;   //图片类型


    /**
     * Builds the form from the layout, then runs initView, initData and initListener in that
     * order, so the views exist before any data is written into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.expertscompletion_activity, null);//加载布局文件
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();

        // The preferences used from here on are the private "app_config" file, because this
        // assignment replaces the one just above; update writes the avatar URL here and mRegister
        // reads it back from here.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);

        initView();
        initData();
        initListener();

    }

    /**
     * Reads the account extras from the launching intent, looks up all the views, wires the click
     * handlers, and asks for the camera permission if it isn't granted yet.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        intentauthParam = intent.getStringExtra("authParam");
        userType = intent.getStringExtra("userType");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");

        im_head = (ImageView)rootView.findViewById(R.id.im_head);

        ll_update_name = (LinearLayout)findViewById(R.id.ll_update_name);
        ed_position = (EditText) findViewById(R.id.ed_position);//职位
        ed_description = (EditText) findViewById(R.id.ed_description);   //专家描述

        tv_name = (EditText) findViewById(R.id.tv_name);
        ll_gender = (RelativeLayout) findViewById(R.id.ll_gender);
        gender = (TextView) findViewById(R.id.gender);
        tv_idcard = (EditText) findViewById(R.id.tv_idcard);
        //失去焦点判断身份证号

        tv_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when the ID field loses focus, so typing isn't interrupted; only an
                // 18-character number is used to fill in the birthday.
                if (!hasFocus) {
                    mIdCard = tv_idcard.getText().toString().trim();
                    if(!mIdCard.equals("") && mIdCard.length() == 18) {
                        // The IdCard helper gives the birth parts, which also become the date
                        // picker's default selection through the fields they are stored in.
                        yearByIdCard = IdCard.getYearByIdCard(mIdCard);
                        monthByIdCard = IdCard.getMonthByIdCard(mIdCard);
                        dateByIdCard = IdCard.getDateByIdCard(mIdCard);
                        if(!yearByIdCard.equals("") && !monthByIdCard.equals("") && !dateByIdCard.equals(""))
                        {
                            // Shows the date as year-month-day without padding, so 1985, 3 and 7
                            // give "1985-3-7"; mRegister later reads this text back as the
                            // birthday.
                            birthday.setText(yearByIdCard + "-" + monthByIdCard + "-" + dateByIdCard);
                            cBrithday  =  yearByIdCard + "-" + monthByIdCard +"-" + dateByIdCard;
                        }

                    }
                }
            }
        });

        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        birthday = (TextView) findViewById(R.id.birthday);
        ll_address = (RelativeLayout) findViewById(R.id.rl_address);
        address = (TextView) findViewById(R.id.address);
        ed_hospital = (TextView) findViewById(R.id.ed_hospital);//所在医院
        ed_ejfield = (EditText) findViewById(R.id.ed_ejfield) ;
        ed_department = (EditText) findViewById(R.id.ed_department);//一级科室

        btn_submit = (Button) findViewById(R.id.btn_submit);
        ed_hospital_level = (EditText) findViewById(R.id.ed_hospital_level);
        user_xieyi = (TextView) findViewById(R.id.user_xieyi);                      //登录页面文本是否同意协议

        //给协议文字设置蓝色
        user_xieyi.getPaint().setAntiAlias(true);
        // Colours the characters from index 23 up to, not including, 38 of the agreement text
        // blue; if the string resource changes length, these offsets must be changed with it.
        SpannableStringBuilder builder = new SpannableStringBuilder(user_xieyi.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        builder.setSpan(blueSpan, 23, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_xieyi.setText(builder);

        im_head.setOnClickListener(this);
        user_xieyi.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
        // The back button shares this activity's click handler, so its id must stay in the switch
        // in onClick.
        findViewById(R.id.login_back).setOnClickListener(this);

        //区域id
        sharedPreferences.getString("addressId","");
        //判断是否申请相机权限
        if (ContextCompat.checkSelfPermission(ExpertsCompletionActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA
                    },
                    REQ_CAMERA);
        }
    }

    //申请相机权限返回结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For every request code, a denial of the first requested permission shows a message and
        // closes the form; an empty result array, as when the dialog is cancelled, leaves the form
        // open.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Reads the phone and password from the intent again and sets the gender default, which must
     * match the picker's first entry, "男".
     */
    @Override
    public void initData() {
        Intent intent  = getIntent(); //phone
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");

        //性别  默认男
        cGender = "M";
    }

    @Override
    public void initListener() {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // Each clickable view id leads to one action; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.user_xieyi:

                // Opens the agreement page in the app's web view screen, passing the title and
                // page address as extras.
                Intent intent = new Intent(ExpertsCompletionActivity.this, WebviewActivityUtils.class);
                intent.putExtra("id_collection","y");
                intent.putExtra("web_title", "讲师权益协议");
                intent.putExtra("url", "http://app-api.example/v1-1/app-web/expert/expert_member_protocol.html");
                startActivity(intent);
                break;
            case R.id.rl_address:
                // Opens the area picker for a result with level 0; request code 100 is the one
                // onActivityResult reads to fill the province, city and district ids.
                Intent intent13 = new Intent(ExpertsCompletionActivity.this, AreaSelectActivityUtils.class);
                intent13.putExtra("level", 0);
                startActivityForResult(intent13, 100);
                break;
            case R.id.im_head:
                //判断是否申请存储权限
                if (ContextCompat.checkSelfPermission(ExpertsCompletionActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            REQ_STORAGE);
                }
                // Type 1 sends the chosen image to the avatar slot, so a successful upload saves
                // "memimageurl", which mRegister needs.
                headDialog(1);
                break;
            case R.id.ll_gender:
                onOptionPicker(v);
                break;
            case R.id.rl_birthday:

                onYearMonthDayPicker(v,1);
                break;
            case R.id.btn_submit:
                //提交注册信息
                mRegister();
                break;

        }
    }

    /**
     * Shows a two-entry gender wheel; index 0 stores "M" and index 1 stores "F", while the label
     * shown is the picked text itself.
     */
    public void onOptionPicker(View view) {
        OptionPicker picker = new OptionPicker(this, new String[]{
                "男", "女"
        });
        picker.setCanceledOnTouchOutside(false);
        picker.setShadowColor(Color.RED, 40);
        // Starts on the first entry, which matches the "M" default set in initData.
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

    /***
     * 判断所有注册信息已输完整
     */
    private void mRegister() {
        // The avatar URL sent to the server comes from preferences, where update stored it after a
        // successful avatar upload, and not from mUploadedImageUrl.
        final String memimageurl = sharedPreferences.getString("memimageurl", "");
        cName = tv_name.getText().toString().trim();
        mPosition = ed_position.getText().toString().trim();
        mEjfield = ed_ejfield.getText().toString().trim();
        description = ed_description.getText().toString().trim();


        // The birthday is read back from the label, so either the date picker or the ID-number
        // autofill can supply it.
        cBrithday = birthday.getText().toString().trim();
        inHospital = ed_hospital.getText().toString().trim();
        mIdCard = tv_idcard.getText().toString().trim();
        org_Rating = ed_hospital_level.getText().toString().trim();
        mdepartment = ed_department.getText().toString().trim();
        // The checks run in this order and stop at the first failure, so the user sees only one
        // message at a time, and region comes first.
        if (cAreaid.equals("") && cAreaid.isEmpty()) {
            Toast.makeText(this, "请填写区域地址", Toast.LENGTH_SHORT).show();
            return;
        } else if (cName.equals("") && cName.isEmpty()) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
            return;
        } else if (mPosition.equals("") && mPosition.isEmpty()) {
            Toast.makeText(ExpertsCompletionActivity.this, "职称不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (inHospital.equals("") && inHospital.isEmpty()) {
            Toast.makeText(ExpertsCompletionActivity.this, "请填写所在医院", Toast.LENGTH_SHORT).show();
            return;
        } else if (org_Rating.equals("") && org_Rating.isEmpty()) {
            Toast.makeText(ExpertsCompletionActivity.this, "请填写医院等级", Toast.LENGTH_SHORT).show();
            return;
        } else if (mEjfield.equals("") && mEjfield.isEmpty()) {
            Toast.makeText(ExpertsCompletionActivity.this, "请填写详擅长领域", Toast.LENGTH_SHORT).show();
            return;
        } else if (description.equals("") && description.isEmpty()) {
            Toast.makeText(ExpertsCompletionActivity.this, "请填写专家描述", Toast.LENGTH_SHORT).show();
            return;
        } else if (mPortraitPath.equals("") || mUploadedImageUrl.equals("")) {
            Toast.makeText(ExpertsCompletionActivity.this, "头像不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (!new IdcardValidator().isValidatedAllIdcard(mIdCard)) {
                    Toast.makeText(ExpertsCompletionActivity.this, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }else if (cBrithday.equals("") && cBrithday.isEmpty()) {
            Toast.makeText(this, "请选择出生年月日", Toast.LENGTH_SHORT).show();
            return;
        } else if (cGender.equals("") && cGender.isEmpty()) {
            Toast.makeText(ExpertsCompletionActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        //提交专家资料
        loadingDialog = CoutomProgressDialog.createLoadingDialog(ExpertsCompletionActivity.this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String,String> parameter = new HashMap<String,String>();
        // The member id that came in as "authParam" identifies the account being completed; the
        // province and city ids may be empty text if the area result left them out.
        parameter.put("memId",intentauthParam);
        parameter.put("birthday", cBrithday);    //日期出生
        parameter.put("sex", cGender);           //性别
        parameter.put("name", cName + "");   //姓名
        parameter.put("headImgurl", memimageurl + "");    //头像
        parameter.put("userType", userType);           //用户类型
        parameter.put("idCardNo", mIdCard + "");           //身份证号
        parameter.put("description", description + "");           //专家详细描述
        parameter.put("goodat", mEjfield);   //专家擅长
        parameter.put("titles", mPosition);   //职位
        parameter.put("dept", mdepartment);   //一级科室
        parameter.put("orgGrade", org_Rating + "");           //级别 医院等级
        parameter.put("orgName", inHospital + "");           //医院名字
        parameter.put("orgCountyId", cAreaid + "");                // 地区id必填
        parameter.put("orgCityId",cityId + "");               // city
        parameter.put("orgProvinceId", provId + "");             //省
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appMember/updateExpert", parameter,this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String content) {
                myLog.e(TAG, content);
                loadingDialog.dismiss();
                // A null response body leaves the loading dialog closed and the form open, with no
                // message shown.
                if(content != null){
                    Gson gson = new Gson();
                    CompletionActivityNewBean updateImgBean = gson.fromJson(content, CompletionActivityNewBean.class);
                    // Only the text code "200" counts as success; then the reviewing screen gets
                    // the same authParam and userType, plus the mobile number and password from
                    // the response data, and this form finishes so back doesn't return to it.
                    if(updateImgBean.getHttpCode().equals("200")) {

                        Intent intent = new Intent(ExpertsCompletionActivity.this, IsReviewingActivity.class);
                        intent.putExtra("authParam", intentauthParam);
                        intent.putExtra("userType", userType);
                        intent.putExtra("phone", updateImgBean.getData().getMobile());
                        intent.putExtra("password", updateImgBean.getData().getMemPassword());
                        startActivity(intent);
                        finish();
                    }else{
                        // Any other code shows the server's message and keeps everything the user
                        // entered.
                        MyToast.makeTextToast(ExpertsCompletionActivity.this ,updateImgBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /***
     * 年月日选择
     *
     * @param view
     */
    public void onYearMonthDayPicker(View view, final int type) {
        // Date wheel limited to 1900-01-01 through 2020-12-31, starting on the birth fields taken
        // from the ID number or on 1980-1-1.
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 20));
        picker.setRangeEnd(2020, 12, 31);
        picker.setRangeStart(1900, 1, 1);
        picker.setSelectedItem(yearByIdCard,monthByIdCard,dateByIdCard);

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {

                // The type decides which label gets the picked date; onClick always passes 1, the
                // birthday label.
                if(type == 1) {
                    birthday.setText(year + "-" + month + "-" + day);
                    inHospital = year + "-" + month + "-" + day;
                }else if(type == 2){
                    ed_hospital.setText(year + "-" + month + "-" + day);
                    inHospital = year + "-" + month + "-" + day;
                }
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel change rewrites the title with the current full date, taking the
                // unchanged parts from the picker, so the title follows the wheels before the pick
                // is confirmed.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month  + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" +day);
            }
        });
        picker.show();
    }

    //头像
    private void headDialog(int imtype) {
        //动态加载头像的dialog
        imgType = imtype;
        // Builds a centred dialog with three actions: album, camera and close; imtype is stored
        // first so the later result goes to the right upload slot.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View viewHeadImage = LayoutInflater.from(this).inflate(R.layout.personal_change_headimage_dialgo_custom, null);
        alertDialog.setView(viewHeadImage);
        final TextView chooseAlbum = (TextView) viewHeadImage.findViewById(R.id.choose_from_album);
        TextView takePhoto = (TextView) viewHeadImage.findViewById(R.id.take_photo);
        TextView back = (TextView) viewHeadImage.findViewById(R.id.back_headImage);
        //从相册选择
        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album result comes back to onActivityResult, which treats request code 0 as
                // the album pick.
                PhotoUtils.selectPhoto(ExpertsCompletionActivity.this);//从相册中选取  直接调用系统的从相册中选取的功能。
                alertDialog.dismiss();
            }
        });

        //拍照获取并保存进sd中
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // Both permissions are checked again here because the user may have refused the
                // earlier requests.
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.CAMERA);
                int checkWritePermission = ContextCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED && checkWritePermission == PackageManager.PERMISSION_GRANTED) {
                    //拍摄图片后保存到sd中
                    mCameraPath = PhotoUtils.takePicture(ExpertsCompletionActivity.this);
                    alertDialog.dismiss();
                } else {
                    // With a permission missing, the dialog stays open and no photo is taken; the
                    // user has to tap again after granting.
                    ExpertsCompletionActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, NEED_CAMERA);
                }
            }
        });
        //返回按钮
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        //设置显示位置
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    //获取用户选择或拍照后返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, so the previous avatar and address stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:

                    // The area screen returns a map; getString reads each value with a default of
                    // empty text, so a missing province, city or district gives an empty id and an
                    // empty part in the label.
                    Map addressInfo = (Map) data.getSerializableExtra("addressInfo");
                    String areaAddress = String.format("%s %s %s", getString(addressInfo, "provName", ""), getString(addressInfo, "cityName", ""), getString(addressInfo, "districtName", ""));
                    provId = String.format("%s", getString(addressInfo, "provId", ""));
                    cityId = String.format("%s", getString(addressInfo, "cityId", ""));
                    cAreaid = String.format("%s", getString(addressInfo, "districtId", ""));
                    address.setText(areaAddress);
                    break;
                case 1: //拍照
                    if (resultCode == RESULT_OK) {
                        // The camera result is read from the file saved when the shot began, and
                        // it becomes the portrait path before decoding, so the upload uses the
                        // same file.
                        String fileName = mCameraPath;
                        mPortraitPath = fileName;
                        Bitmap bitmap = BitmapFactory.decodeFile(fileName);//解码文件
                        // Images that PhotoUtils thinks are too large go to the crop step, whose
                        // result comes back as request code 2; smaller ones are shown and uploaded
                        // at once.
                        if (PhotoUtils.bitmapIsLarge(bitmap)) {
                            PhotoUtils.cropPhoto(this, ExpertsCompletionActivity.this, fileName);//裁剪图片
                        } else {
                            setUserPhoto(bitmap);
                        }
                    }
                    break;
                case 0: //相册选择
                    if (data != null && resultCode == RESULT_OK && data.getData() != null) {
                        // An album pick is turned away when no SD card is found, before the URI is
                        // read.
                        if (!MyFileUtils.isSdcardExist()) {
                            Toast.makeText(ExpertsCompletionActivity.this, "SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Uri uri = data.getData();//拿到URI
                        String filemanagerstring = "";
                        // A URI with an authority is looked up in the media store to get the file
                        // path from its data column; a URI without one is taken as a direct file
                        // path.
                        if (!TextUtils.isEmpty(uri.getAuthority())) {
                            //查询选择图片
                            String[] projection = {MediaStore.Images.Media.DATA};
                            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                // If the query finds no rows, the path stays empty, decodeFile
                                // gives nothing, and setUserPhoto shows the "no image" message.
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    filemanagerstring = cursor.getString(columnIndex);
                                }
                                cursor.close();
                            }
                        } else {
                            filemanagerstring = uri.getPath();
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(filemanagerstring);//解码文件
                        if (PhotoUtils.bitmapIsLarge(bitmap)) {
                            PhotoUtils.cropPhoto(this, ExpertsCompletionActivity.this, filemanagerstring);//裁剪图片
                        } else {
                            // Only the small-image branch sets the portrait path here; the crop
                            // branch sets it when the cropped file comes back.
                            mPortraitPath = filemanagerstring;//上传读取的本地路径
                            setUserPhoto(bitmap);
                        }
                    }
                    break;
                case 2: //裁剪
                    if (resultCode == RESULT_OK) {
                        // The crop step returns its output file under the "path" extra; a missing
                        // path or an image that can't be decoded leaves the current avatar as it
                        // is.
                        String path = data.getStringExtra("path");
                    mPortraitPath = path;
                    if (mPortraitPath != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(mPortraitPath);
                        if (bitmap != null) {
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
     * 读取map中的数据
     *
     * @param map
     * @param key
     * @param defvalue
     * @return
     */
    public String getString(Map map, String key, String defvalue) {
        // Gives the map's value as text, or defvalue when the key is missing or null. A whole
        // number stored with a zero decimal part loses it: the Double 110000.0 prints as
        // "110000.0", matches intPattern, and comes back as "110000". The Integer 5 prints "5",
        // does not match, and stays "5"; text values are returned as they are.
        Object obj = map.get(key);
        String str = defvalue;
        if (obj != null) {
            if (obj instanceof Number && intPattern.matcher(obj.toString()).matches())
                str = String.valueOf(((Number) obj).longValue());
            else
                str = obj.toString();
        }
        return str;
    }

    //将图片转为bitmap加载到页面
    public void setUserPhoto(Bitmap bitmap) {
        // A null bitmap, from a file that couldn't be decoded, stops here with a message, so
        // nothing is uploaded and the portrait path isn't used.
        if (bitmap != null) {
                  portraitUpdate(mPortraitPath, bitmap);
        } else {
            Toast.makeText(ExpertsCompletionActivity.this, "未获取到图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图片显示并上传方法
     *
     * @param path
     * @param bitmap
     */
    private void portraitUpdate(String path, Bitmap bitmap) {
        // Shows the bitmap and starts the upload; imgType 1 uploads into the avatar slot and any
        // other value into the second slot. Either way the path is kept in cImaTu.
        try {
            if (1 == imgType) {
                cImaTu = path;
                im_head.setImageBitmap(bitmap);
                File imageFile = new File(path);
                update(imageFile, 1);
            } else {
                cImaTu = path;
                im_head.setImageBitmap(bitmap);
                File imageFile = new File(path);
                update(imageFile, 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 用户身份信息修改图片上传
     * imageFile      文件
     * imageentitle   1存为memimageurl  其他存为memimageurlMen
     */
    private void update(File imageFile, final int imageentitle) {
        // Clearing the URL before sending makes mRegister refuse to submit until this upload
        // returns "200"; slot 2 leaves it untouched.
        if (1 == imageentitle) {
            mUploadedImageUrl = "";
        }
        loadingDialog = CoutomProgressDialog.createLoadingDialog(ExpertsCompletionActivity.this, "加载中...");
        HttpsPayManager httpsPayManager = HttpsPayManager.getHttpsPayManager();
        Map<String, File> fileMap = new HashMap<String, File>();
        // The file goes in under its own name inside the "file" part of the multipart request.
        fileMap.put(imageFile.getName(), imageFile);
        HashMap<String, Map<String, File>> maps = new HashMap<String, Map<String, File>>();
        maps.put("file", fileMap);
        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/upload/app/upload", maps, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String content) {
                loadingDialog.dismiss();
                if(content != null){
                    Gson gson = new Gson();
                    UpdateImgBean updateImgBean = gson.fromJson(content, UpdateImgBean.class);
                    if(updateImgBean.getHttpCode() != null && updateImgBean.getHttpCode().equals("200")) {
                        // Only the first returned URL is used; slot 1 saves it as "memimageurl"
                        // and also keeps it in mUploadedImageUrl, while any other slot saves
                        // "memimageurlMen".
                        String memImageUrl = updateImgBean.getData().getUrls().get(0);
                        if (1 == imageentitle) {
                            // commit writes at once, so mRegister reads the new URL even if the
                            // user submits straight away.
                            sharedPreferences.edit().putString("memimageurl", memImageUrl).commit();
                            mUploadedImageUrl = memImageUrl;
                        } else {
                            sharedPreferences.edit().putString("memimageurlMen", memImageUrl).commit();
                        }
                    }else if(updateImgBean.getHttpCode() != null && updateImgBean.getHttpCode().equals("401")){
                        MyToast.makeText(ExpertsCompletionActivity.this ,updateImgBean.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
