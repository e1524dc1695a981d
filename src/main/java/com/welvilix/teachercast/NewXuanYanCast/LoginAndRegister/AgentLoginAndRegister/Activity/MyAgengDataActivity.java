/*
 * Shows the logged-in agent's profile and re-fetches it from the server each time the screen comes
 * to the front. initData posts the stored "userid" as memId. On an httpCode "200" reply, it passes
 * the parsed MyExpertBean as message 100 to a Handler, which fills the views, loads the avatar
 * with ImageLoader, and writes numId, mllevel, memidcard and memgender back to "app_config". A
 * "401" reply calls dialogEvent, and any other code shows the server message. Each tapped row
 * opens its own edit screen. onResume calls initData, so the profile is requested from onCreate
 * and again on every resume.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Bean.MyExpertBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.ImageUtils.ImageViewUtils;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdatePhonePaswordActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve.MyVipleveH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class MyAgengDataActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyAgengDataActivity";
    private ImageView backBtn;

    private SharedPreferences sharedPreferences;

    private static final int REQ_CAMERA = 21;
    private static final int REQ_STORAGE = 22;
    private TextView tv_name;
    private Dialog loadingDialog;
    private String orgid;
    private TextView tv_phone;
    private String agent;
    private RelativeLayout rl_gender;
    private TextView person_gender;
    private RelativeLayout rl_myphone_update;
    private TextView person_id;

    private TextView birthday;
    private ImageView person_vid_ima;
    private RelativeLayout rl_head;
    private RelativeLayout rl_birthday;
    private RelativeLayout ll_update_name;
    private RelativeLayout my_rl_vipleve;
    private RelativeLayout ll_address;
    /**
     * Null until the first successful reply; the avatar click checks it before reading the image
     * URL.
     */
    private MyExpertBean.DataBean result;

    private TextView address;
    private TextView person_vip;
    /**
     * 完善信息跳转的authparam
     */
    private String intentauthParam;
    /**
     * 注册的用户类型
     */
    private String userType;
    /**
     * 头像
     */
    private ImageView im_head;
    private String cbirthdayTime;
    /**
     * 获得身份证原始信息
     */
    private String cName, mIdCard, cBrithday, Caddress, cImaMen, cImaTu, cAreaid;
    private int imgType;
    private String mPortraitPath = "";
    /**
     * Replaced with a new Handler on every initData call; the callback posts to whichever Handler
     * the field holds when the reply arrives.
     */
    private Handler mHandler;
    private TextView tv_idcard;
    private String phone;
    private String password;
    private Button btn_submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.myagentdate_activity, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // Like the review screen, the final value is the "app_config" file, which is where
        // "userid" and "memmobile" are read from.
        sharedPreferences = getSharedPreferences("app_config", 0);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Created only once; every later reload started from onResume calls dismiss on this same
        // dialog.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        backBtn = (ImageView) rootView.findViewById(R.id.login_back);
        im_head = (ImageView) rootView.findViewById(R.id.im_head);
        ll_update_name = (RelativeLayout) findViewById(R.id.ll_update_name);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        my_rl_vipleve = (RelativeLayout) findViewById(R.id.my_rl_vipleve);
        person_vip = (TextView) findViewById(R.id.person_vip);

        tv_name = (TextView) findViewById(R.id.tv_name);
        person_id = (TextView) findViewById(R.id.person_id);
        tv_idcard = (TextView) findViewById(R.id.tv_idcard);
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        birthday = (TextView) findViewById(R.id.birthday);
        person_vid_ima = (ImageView) findViewById(R.id.person_vid_ima);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        person_gender = (TextView) findViewById(R.id.person_gender);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        rl_gender = (RelativeLayout) rootView.findViewById(R.id.rl_gender);
        rl_myphone_update = (RelativeLayout) rootView.findViewById(R.id.rl_myphone_update);

        // The cached phone number shows until the server reply replaces it with the mobile number
        // from the response.
        tv_phone.setText(sharedPreferences.getString("memmobile", ""));
        ll_address = (RelativeLayout) findViewById(R.id.rl_address);
        address = (TextView) findViewById(R.id.address);
        im_head.setOnClickListener(this);
        ll_update_name.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        my_rl_vipleve.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        tv_idcard.setOnClickListener(this);
        rl_gender.setOnClickListener(this);
        rl_myphone_update.setOnClickListener(this);
        rl_head.setOnClickListener(this);
    }


    @Override
    public void initData() {

        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        // If no "userid" is stored, an empty string is sent as memId.
        parameter.put("memId", sharedPreferences.getString("userid", ""));

        httpsPayManager.postAsync("http://app-api.example/v1-1/app-api/appMember/getMemInfo", parameter, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {


            @Override
            public void mCallBackSuccess(String string) {
                myLog.e(TAG, string);
                loadingDialog.dismiss();
                if (string != null) {
                    Gson gson = new Gson();
                    MyExpertBean myPersonBean = gson.fromJson(string, MyExpertBean.class);
                    // "200" hands the data to the Handler and "401" goes to the dialogEvent
                    // handler; any other code only shows a toast, and the views keep their old
                    // values.
                    if (myPersonBean.getHttpCode().equals("200")) {
                        // The value 100 is what handleMessage matches; the parsed bean travels as
                        // obj, so no second parse is needed.
                        Message msg = Message.obtain();
                        msg.what = 100;
                        msg.obj = myPersonBean;
                        mHandler.sendMessage(msg);
                    } else if (myPersonBean.getHttpCode().equals("401")) {
                        dialogEvent();
                    } else {
                        MyToast.makeTextToast(MyApplication.getContext(), myPersonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // Handler() with no arguments binds to the looper of the calling thread; initData runs
        // from onCreate and onResume on the main thread, so handleMessage can update views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    MyExpertBean myPersonBean = (MyExpertBean) msg.obj;
                    result = myPersonBean.getData();

                    // Each value is saved with its own edit and commit, so the two writes reach
                    // disk separately.
                    sharedPreferences.edit().putString("numId", myPersonBean.getData().getNumId()).commit();

                    sharedPreferences.edit().putInt("mllevel", myPersonBean.getData().getGrade()).commit();

                    tv_name.setText(result.getName());
                    tv_idcard.setText(result.getIdCardNo());
                    birthday.setText(result.getBirthday());
                    // The parts are joined with no separator, and Java string concatenation turns
                    // a null part into the text "null".
                    address.setText(result.getProvince() + result.getCity() + result.getCounty() + result.getAddress());
                    person_id.setText(result.getNumId());
                    tv_phone.setText(result.getMobile());
                    person_vip.setText(result.getGradeName());
                    //判断性别
                    if ("M".equals(result.getSex())) {
                        person_gender.setText("男");
                    } else if ("F".equals(result.getSex())) {
                        person_gender.setText("女");
                    }
                    //头像
                    ImageLoader.getInstance().displayImage(result.getHeadImgurl(), im_head);

                    // The ID card number and sex code are cached in preferences after each
                    // successful load.
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    editor1.putString("memidcard", result.getIdCardNo());
                    editor1.putString("memgender", result.getSex());
                    editor1.commit();
                }
            }
        };
    }

    @Override
    public void initListener() {


    }

    /**
     * Most rows open their edit screen with no extras; only the avatar and phone/password rows add
     * extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:// 返回
                finish();
                break;
            case R.id.rl_gender:
                Intent intent5 = new Intent(this, UpdateAgengGenderPerson.class);
                startActivity(intent5);
                break;
            case R.id.ll_update_name://姓名修改
                Intent intent3 = new Intent(this, UpdateAgengNameActivityNew.class);
                startActivity(intent3);
                break;
            case R.id.tv_idcard:
                Intent intent9 = new Intent(this, UpdateAgentIDCardActivityNew.class);
                startActivity(intent9);
                break;
            case R.id.my_rl_vipleve:
                startActivity(new Intent(this, MyVipleveH5Activity.class));
                break;
            case R.id.rl_address:
                Intent intent8 = new Intent(this, UpdateAgentAddressActivityNew.class);
                startActivity(intent8);
                break;
            case R.id.rl_head:
            case R.id.im_head:
                // Taps before the first successful load are ignored, because the viewer needs the
                // avatar URL from result.
                if (result == null) {
                    break;
                }
                Intent intenttext = new Intent(this, ImageViewUtils.class);
                intenttext.putExtra("imaurl", result.getHeadImgurl());
                intenttext.putExtra("titlename", "头像");
                // The flag is an int extra, while "tapy" below is sent as the string "2".
                intenttext.putExtra("ismen", 1);
                startActivity(intenttext);
                break;
                case R.id.rl_birthday://生日修改
                Intent intent4 = new Intent(this, UpdateAgentbirthday.class);
                startActivity(intent4);
                break;
            case R.id.rl_myphone_update:

                Intent intent10 = new Intent(this, UpdatePhonePaswordActivityNew.class);
                intent10.putExtra("tapy","2");
                startActivity(intent10);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        // Reloading here means edits made on the child screens show up when the user comes back to
        // this page.
        initData();
        super.onResume();
    }





}
