/*
 * Collects a broker's profile: name, ID card number, gender, birthday, head photo, region and
 * street address. It uploads the photo and submits everything to updateAgent. Identity values
 * arrive as Intent extras in initData, and when isupdate is "1", getMemInfo fills the form with
 * the earlier submission. The head photo passes through headDialog, onActivityResult, an optional
 * crop and update(), which stores the returned URL in headImgurl; mRegister will not submit
 * without that URL. Region ids come back from AreaSelectActivityUtils, and each network step shows
 * loadingDialog, which its success callback dismisses.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity;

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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils.AreaSelectActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.CompletionActivityNewBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Bean.MyExpertBean;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis.IdCard;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis.IdcardValidator;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.Address_net_New;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/***
 * 该类功能：经纪人资料完善页面（付完承诺金后填写；审核被拒绝时 isupdate="1" 重新提交）。
 * 提交 updateAgent 后进入审核页 IsReviewingActivity。
 */
public class CompletionAgentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CompletionAgentActivity";
    private static final int REQ_AREA = 100;                //地址选择
    private static final int NEED_CAMERA = 200;             //拍照权限申请码
    private static final int REQ_STORAGE = 22;              //存储卡申请码

    private ImageView login_back, im_head;
    private EditText tv_name, tv_idcard, ed_address;
    private RelativeLayout ll_gender, rl_birthday, rl_address;
    private TextView gender, birthday, address;
    private Button btn_submit;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;

    private String intentauthParam = "";   //用户身份标识
    private String userType = "";          //用户类型（经纪人 2）
    private String phone = "";
    private String password = "";
    private String orgid = "";             //经纪业务类型
    private String isupdate = "";          //"1" 审核被拒绝后重新提交

    private String cGender = "M";          //性别，默认男
    /**
     * Set only from the AreaSelectActivityUtils result in onActivityResult; while cAreaid is
     * empty, mRegister refuses to submit.
     */
    private String provId = "", cityId = "", cAreaid = "";
    private String headImgurl = "";        //已上传的头像地址
    private String mPortraitPath = "";     //头像的本地路径
    /**
     * Matches number text that ends in a decimal point followed only by zeros, such as "12.0" or
     * "-3.", so getString can print it as a whole number.
     */
    private Pattern intPattern = Pattern.compile("^[-\\+]?[\\d]*\\.0*$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.completion_agent_activity, null);
        setContentView(rootView);
        // Same preferences file that update() writes the uploaded head URL into, under the key
        // memimageurl.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        login_back = (ImageView) rootView.findViewById(R.id.login_back);
        im_head = (ImageView) rootView.findViewById(R.id.im_head);
        tv_name = (EditText) rootView.findViewById(R.id.tv_name);
        tv_idcard = (EditText) rootView.findViewById(R.id.tv_idcard);
        ed_address = (EditText) rootView.findViewById(R.id.ed_address);
        ll_gender = (RelativeLayout) rootView.findViewById(R.id.ll_gender);
        rl_birthday = (RelativeLayout) rootView.findViewById(R.id.rl_birthday);
        rl_address = (RelativeLayout) rootView.findViewById(R.id.rl_address);
        gender = (TextView) rootView.findViewById(R.id.gender);
        birthday = (TextView) rootView.findViewById(R.id.birthday);
        address = (TextView) rootView.findViewById(R.id.address);
        btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // valueOf turns missing extras into "", so the later isEmpty checks and request parameters
        // never see null.
        intentauthParam = valueOf(intent.getStringExtra("authParam"));
        userType = valueOf(intent.getStringExtra("userType"));
        phone = valueOf(intent.getStringExtra("phone"));
        password = valueOf(intent.getStringExtra("password"));
        orgid = valueOf(intent.getStringExtra("orgid"));
        isupdate = valueOf(intent.getStringExtra("isupdate"));
        // A missing userType falls back to "2", the broker type named in the field comment.
        if (userType.isEmpty()) {
            userType = "2";
        }
        // Matches cGender's default of "M", so the label and the submitted value agree before the
        // user picks anything.
        gender.setText("男");
        if ("1".equals(isupdate)) {
            // 重新提交：把上次提交的资料填回来
            getMemInfo();
        }
    }

    @Override
    public void initListener() {
        login_back.setOnClickListener(this);
        im_head.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        //失去焦点时由身份证号得出生日
        tv_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus leaves the field, so a partly typed number is not checked
                // on every keystroke.
                if (!hasFocus) {
                    fillBirthdayFromIdCard();
                }
            }
        });
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.im_head:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
                }
                headDialog();
                break;
            case R.id.ll_gender:
                onOptionPicker();
                break;
            case R.id.rl_birthday:
                onYearMonthDayPicker();
                break;
            case R.id.rl_address:
                // The chosen region returns to onActivityResult under REQ_AREA as an addressInfo
                // map.
                Intent areaIntent = new Intent(this, AreaSelectActivityUtils.class);
                startActivityForResult(areaIntent, REQ_AREA);
                break;
            case R.id.btn_submit:
                mRegister();
                break;
            default:
                break;
        }
    }

    private void fillBirthdayFromIdCard() {
        String mIdCard = tv_idcard.getText().toString().trim();
        // Only an 18-character number that passes the validator fills the birthday; any other
        // input leaves the current birthday text unchanged.
        if (mIdCard.length() == 18 && new IdcardValidator().isValidatedAllIdcard(mIdCard)) {
            Short year = IdCard.getYearByIdCard(mIdCard);
            Short month = IdCard.getMonthByIdCard(mIdCard);
            Short day = IdCard.getDateByIdCard(mIdCard);
            if (year != null && month != null && day != null) {
                // The parts are numbers, so 3 May 1990 is written as 1990-5-3 with no zero
                // padding; onYearMonthDayPicker later splits this text on "-".
                birthday.setText(year + "-" + month + "-" + day);
            }
        }
    }

    /**
     * 重新提交时取上次的资料
     */
    private void getMemInfo() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        // Looks up the earlier submission by the same authParam that mRegister later sends as
        // memId.
        parameter.put("memId", intentauthParam);
        httpsPayManager.postAsync(Address_net_New.URL_AppgetMemInfo, parameter, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                if (response == null) {
                    return;
                }
                MyExpertBean myExpertBean = new Gson().fromJson(response, MyExpertBean.class);
                // The form is filled only for httpCode "200" with data present; otherwise the
                // server's msg is shown and the fields stay empty.
                if ("200".equals(myExpertBean.getHttpCode()) && myExpertBean.getData() != null) {
                    MyExpertBean.DataBean data = myExpertBean.getData();
                    tv_name.setText(data.getName());
                    tv_idcard.setText(data.getIdCardNo());
                    birthday.setText(data.getBirthday());
                    // Only the street text is restored here; provId, cityId and cAreaid stay
                    // empty, so the region must be picked again before mRegister accepts the form.
                    ed_address.setText(data.getAddress());
                    // Any sex other than "F", including null, counts as male, the same mapping
                    // onOptionPicker uses.
                    if ("F".equals(data.getSex())) {
                        cGender = "F";
                        gender.setText("女");
                    } else {
                        cGender = "M";
                        gender.setText("男");
                    }
                    // A stored head URL becomes headImgurl, so resubmitting passes mRegister's
                    // photo check without a new upload.
                    if (!TextUtils.isEmpty(data.getHeadImgurl())) {
                        headImgurl = data.getHeadImgurl();
                        ImageLoader.getInstance().displayImage(headImgurl, im_head);
                    }
                } else {
                    MyToast.makeTextToast(CompletionAgentActivity.this, myExpertBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /***
     * 检查资料后提交
     */
    private void mRegister() {
        String cName = tv_name.getText().toString().trim();
        String mIdCard = tv_idcard.getText().toString().trim();
        String cBrithday = birthday.getText().toString().trim();
        String Caddress = ed_address.getText().toString().trim();
        // The checks run in this order and stop at the first failure. For example, with both the
        // region and the name empty, only the region toast appears.
        if (cAreaid.isEmpty()) {
            Toast.makeText(this, "请填写区域地址", Toast.LENGTH_SHORT).show();
        } else if (Caddress.isEmpty()) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
        } else if (cName.isEmpty()) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
        } else if (headImgurl.isEmpty()) {
            Toast.makeText(this, "头像不能为空", Toast.LENGTH_SHORT).show();
        } else if (mIdCard.isEmpty() || !new IdcardValidator().isValidatedAllIdcard(mIdCard)) {
            Toast.makeText(this, "请填写正确的身份证号码", Toast.LENGTH_SHORT).show();
        } else if (cGender.isEmpty()) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
        } else if (cBrithday.isEmpty()) {
            Toast.makeText(this, "请选择出生年月日", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
            HttpsPayManager httpsPayManager = new HttpsPayManager();
            HashMap<String, String> parameter = new HashMap<>();
            // memId is the authParam extra; the same value is passed on to IsReviewingActivity
            // after success.
            parameter.put("memId", intentauthParam);
            parameter.put("userType", userType);      //用户类型
            parameter.put("name", cName);             //姓名
            parameter.put("idCardNo", mIdCard);       //身份证号
            parameter.put("sex", cGender);            //性别
            parameter.put("birthday", cBrithday);     //出生日期
            parameter.put("headImgurl", headImgurl);  //头像
            parameter.put("address", Caddress);       //详细地址
            parameter.put("countyId", cAreaid);       //区县
            parameter.put("cityId", cityId);          //市
            parameter.put("provinceId", provId);      //省
            // orgid is sent only when the caller supplied one, so the key is left out rather than
            // sent empty.
            if (!orgid.isEmpty()) {
                parameter.put("orgid", orgid);        //经纪业务类型
            }
            httpsPayManager.postAsync(Address_net_New.URL_AppupdateAgent, parameter, this);
            httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    // 响应中含有密码，不写入日志
                    myLog.e(TAG, "updateAgent response received");
                    loadingDialog.dismiss();
                    if (response == null) {
                        return;
                    }
                    CompletionActivityNewBean bean = new Gson().fromJson(response, CompletionActivityNewBean.class);
                    if ("200".equals(bean.getHttpCode())) {
                        // Starts from the phone and password received in the Intent; non-empty
                        // values in the response data replace them.
                        String mobile = phone;
                        String memPassword = password;
                        if (bean.getData() != null) {
                            if (!TextUtils.isEmpty(bean.getData().getMobile())) {
                                mobile = bean.getData().getMobile();
                            }
                            if (!TextUtils.isEmpty(bean.getData().getMemPassword())) {
                                memPassword = bean.getData().getMemPassword();
                            }
                        }
                        Intent intent = new Intent(CompletionAgentActivity.this, IsReviewingActivity.class);
                        intent.putExtra("authParam", intentauthParam);
                        intent.putExtra("userType", userType);
                        intent.putExtra("phone", mobile);
                        intent.putExtra("password", memPassword);
                        startActivity(intent);
                        // Finishing removes this form from the back stack, so going back from the
                        // review screen does not return here.
                        finish();
                    } else {
                        MyToast.makeTextToast(CompletionAgentActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public void onOptionPicker() {
        // Index 0 is 男 and index 1 is 女; the same order maps to "M" and "F" both when preselecting
        // and in the listener.
        OptionPicker picker = new OptionPicker(this, new String[]{"男", "女"});
        picker.setCanceledOnTouchOutside(false);
        picker.setShadowColor(Color.RED, 40);
        picker.setSelectedIndex("F".equals(cGender) ? 1 : 0);
        picker.setCycleDisable(true);
        picker.setTextSize(14);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                gender.setText(item);
                cGender = index == 1 ? "F" : "M";
            }
        });
        picker.show();
    }

    /***
     * 年月日选择
     */
    public void onYearMonthDayPicker() {
        Calendar now = Calendar.getInstance();
        // Falls back to 1980-1-1 unless the birthday text splits on "-" into three integers. For
        // example, "1990-5-3" preselects 3 May 1990.
        int[] selected = {1980, 1, 1};
        String[] parts = birthday.getText().toString().trim().split("-");
        if (parts.length == 3) {
            try {
                selected = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
            } catch (NumberFormatException e) {
                myLog.e(TAG, birthday.getText().toString());
            }
        }
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 20));
        picker.setRangeStart(1900, 1, 1);
        // Calendar.MONTH counts from zero, hence the +1, so the latest selectable date is today.
        picker.setRangeEnd(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(selected[0], selected[1], selected[2]);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                birthday.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }

    //头像：相册或拍照
    private void headDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View viewHeadImage = LayoutInflater.from(this).inflate(R.layout.personal_change_headimage_dialgo_custom, null);
        alertDialog.setView(viewHeadImage);
        TextView chooseAlbum = (TextView) viewHeadImage.findViewById(R.id.choose_from_album);
        TextView takePhoto = (TextView) viewHeadImage.findViewById(R.id.take_photo);
        TextView back = (TextView) viewHeadImage.findViewById(R.id.back_headImage);
        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.selectPhoto(CompletionAgentActivity.this);
                alertDialog.dismiss();
            }
        });
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both camera and storage must be granted. Otherwise the permissions are requested
                // and the dialog stays open, so the user taps again after granting.
                if (ContextCompat.checkSelfPermission(CompletionAgentActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(CompletionAgentActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The returned path is kept in mPortraitPath because case 1 in
                    // onActivityResult reads the photo from it and does not use the result Intent.
                    mPortraitPath = PhotoUtils.takePicture(CompletionAgentActivity.this);
                    alertDialog.dismiss();
                } else {
                    ActivityCompat.requestPermissions(CompletionAgentActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, NEED_CAMERA);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks grantResults[0] for every request code; a denial only shows a toast, and an empty
        // array from a cancelled request shows nothing.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "请同意软件的权限，才能继续提供服务", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request, so backing out of a crop or an area
        // pick keeps the previous values.
        if (resultCode != RESULT_OK) {
            return;
        }
        // REQ_AREA is 100, and the photo flow is handled under 0, 1 and 2, so any new request code
        // must avoid these values.
        switch (requestCode) {
            case REQ_AREA:
                if (data != null) {
                    // addressInfo is a serialized Map; getString turns missing keys into "" and
                    // whole-number values such as 12.0 into "12".
                    Map addressInfo = (Map) data.getSerializableExtra("addressInfo");
                    if (addressInfo != null) {
                        String areaName = String.format("%s %s %s", getString(addressInfo, "provName", ""),
                                getString(addressInfo, "cityName", ""), getString(addressInfo, "districtName", ""));
                        provId = getString(addressInfo, "provId", "");
                        cityId = getString(addressInfo, "cityId", "");
                        cAreaid = getString(addressInfo, "districtId", "");
                        address.setText(areaName);
                    }
                }
                break;
            case 0: //相册选择
                if (data != null && data.getData() != null) {
                    // Checked before resolving the path, since the following decode and upload
                    // read the image file from storage.
                    if (!MyFileUtils.isSdcardExist()) {
                        Toast.makeText(this, "SD卡不可用,请检查", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getImagePath yields "" when no path is found; decodeFile then returns null
                    // and setUserPhoto shows the no-image toast.
                    String path = getImagePath(data.getData());
                    mPortraitPath = path;
                    showPhoto(path);
                }
                break;
            case 1: //拍照
                // The camera result Intent is not read; the photo comes from the path saved when
                // takePicture was called.
                showPhoto(mPortraitPath);
                break;
            case 2: //裁剪
                // The crop result supplies a new file path. It replaces mPortraitPath, so
                // setUserPhoto uploads the cropped file instead of the original.
                if (data != null && data.getStringExtra("path") != null) {
                    mPortraitPath = data.getStringExtra("path");
                    Bitmap bitmap = BitmapFactory.decodeFile(mPortraitPath);
                    setUserPhoto(bitmap);
                }
                break;
            default:
                break;
        }
    }

    private String getImagePath(Uri uri) {
        String path = "";
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A missing column or an empty cursor leaves path as "".
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            path = uri.getPath();
        }
        return path == null ? "" : path;
    }

    /**
     * 图片过大时先裁剪，否则直接上传
     */
    private void showPhoto(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A large bitmap goes to PhotoUtils.cropPhoto, and the crop comes back as case 2; any
        // other result, including null, goes straight to setUserPhoto.
        if (bitmap != null && PhotoUtils.bitmapIsLarge(bitmap)) {
            PhotoUtils.cropPhoto(this, this, path);
        } else {
            setUserPhoto(bitmap);
        }
    }

    public void setUserPhoto(Bitmap bitmap) {
        if (bitmap != null) {
            im_head.setImageBitmap(bitmap);
            // Uploads the file at mPortraitPath, not the bitmap shown, so callers must point
            // mPortraitPath at the same image first.
            update(new File(mPortraitPath));
        } else {
            Toast.makeText(this, "未获取到图片", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 上传头像
     */
    private void update(File imageFile) {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HttpsPayManager httpsPayManager = HttpsPayManager.getHttpsPayManager();
        Map<String, File> fileMap = new HashMap<String, File>();
        // Builds the multipart part named "file", which maps the file's name to the file itself.
        fileMap.put(imageFile.getName(), imageFile);
        HashMap<String, Map<String, File>> maps = new HashMap<String, Map<String, File>>();
        maps.put("file", fileMap);
        httpsPayManager.postAsync(Address_net_New.URL_AppuploadImg, maps, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String content) {
                myLog.e(TAG, content);
                loadingDialog.dismiss();
                if (content == null) {
                    return;
                }
                UpdateImgBean updateImgBean = new Gson().fromJson(content, UpdateImgBean.class);
                if ("200".equals(updateImgBean.getHttpCode()) && updateImgBean.getData() != null
                        && updateImgBean.getData().getUrls() != null && !updateImgBean.getData().getUrls().isEmpty()) {
                    // Only the first returned URL is kept. It satisfies mRegister's photo check
                    // and is also saved under memimageurl.
                    headImgurl = updateImgBean.getData().getUrls().get(0);
                    sharedPreferences.edit().putString("memimageurl", headImgurl).commit();
                } else {
                    MyToast.makeTextToast(CompletionAgentActivity.this, updateImgBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 读取 map 中的数据（数字 id 按整数输出）
     */
    public String getString(Map map, String key, String defvalue) {
        Object obj = map.get(key);
        String str = defvalue;
        if (obj != null) {
            // Turns a number whose text ends in a dot and zeros into a long. For example, Double
            // 12.0 gives "12", Integer 12 prints "12" through toString because its text has no
            // dot, and 12.5 stays "12.5".
            if (obj instanceof Number && intPattern.matcher(obj.toString()).matches()) {
                str = String.valueOf(((Number) obj).longValue());
            } else {
                str = obj.toString();
            }
        }
        return str;
    }
}
