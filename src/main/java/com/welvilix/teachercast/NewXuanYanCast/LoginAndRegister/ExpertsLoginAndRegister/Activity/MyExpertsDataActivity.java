/*
 * Shows the signed-in expert's profile and sends each row to its own editing screen. initData
 * posts the stored user id to the member-info endpoint, and the success callback parses the JSON
 * into MyExpertBean. On code "200" it hands the bean to mHandler as a message with what 100, where
 * the views are filled and the fields are written back to the "app_config" preferences. The
 * editing screens read those same preference keys to prefill their inputs. onResume calls initData
 * again, so values changed there show up when the user comes back. The result field holds the
 * latest loaded data and stays null until the first successful load.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 功能:专家个人信息
 */

public class MyExpertsDataActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyExpertsDataActivity";
    private ImageView backBtn;

    private ImageView saoyisao;
    private Dialog loadingDialog;
    private RelativeLayout my_rl_vipleve;

    private ImageView im_head;


    private SharedPreferences sharedPreferences;
    private Handler mHandler;
    /**
     * Latest profile data from the server. It stays null until the first what-100 message is
     * handled, and the head-image click checks it before use.
     */
    private MyExpertBean.DataBean result;
    private TextView ed_hospital;
    private TextView ed_department;
    private TextView ed_hospital_level;
    private TextView ed_position;
    private TextView address;
    private TextView tv_name;
    private TextView tv_idcard;
    private LinearLayout ll_update_name;
    private TextView tv_phnoe;
    private TextView birthday;
    private RelativeLayout ll_address;
    private RelativeLayout rl_gender;
    private TextView gender;
    private RelativeLayout rl_birthday;
    private TextView tv_phone;
    private TextView tv_shanchang;
    private TextView tv_des;
    private RelativeLayout rl_ed_hospital;
    private RelativeLayout rl_head;

    private LinearLayout rl_myphone_update;

    private TextView tv_userid;
    private TextView person_gender;

    private RelativeLayout show_long;
    private RelativeLayout show_des;
    private TextView person_vip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept in rootView so initView can look up its children from it.
        rootView = getLayoutInflater().inflate(R.layout.expertsdate_activity, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // Replaces the preferences from MyContext with the "app_config" file. Both editing screens
        // open that same file, so the keys written after a load are the ones they read.
        sharedPreferences =getSharedPreferences("app_config", MODE_PRIVATE);

        // initView must run before initData, because initData's callback dismisses loadingDialog,
        // which initView creates.
        initView();
        initData();
        initListener();
    }


    @Override
    public void initView() {
        // Created once here and reused by every initData call, including the ones made from
        // onResume.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        //获取控件
        backBtn = (ImageView) rootView.findViewById(R.id.login_back);
        im_head = (ImageView) rootView.findViewById(R.id.im_head);
        person_gender = (TextView) rootView.findViewById(R.id.person_gender);
        ll_update_name = (LinearLayout) findViewById(R.id.ll_update_name);
        rl_gender = (RelativeLayout) rootView.findViewById(R.id.rl_gender);
        my_rl_vipleve = (RelativeLayout) rootView.findViewById(R.id.my_rl_vipleve);
        ed_position = (TextView) findViewById(R.id.ed_position);
        tv_name = (TextView) findViewById(R.id.tv_name);
        person_vip = (TextView) findViewById(R.id.person_vip);
        tv_idcard = (TextView) findViewById(R.id.tv_idcard);
        tv_userid = (TextView) findViewById(R.id.tv_userid);
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        show_long = (RelativeLayout) findViewById(R.id.show_long);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        rl_myphone_update = (LinearLayout) findViewById(R.id.rl_myphone_update);
        birthday = (TextView) findViewById(R.id.birthday);
        ll_address = (RelativeLayout) findViewById(R.id.rl_address);
        show_des = (RelativeLayout) findViewById(R.id.show_des);
        address = (TextView) findViewById(R.id.address);
        ed_hospital = (TextView) findViewById(R.id.ed_hospital);
        ed_department = (TextView) findViewById(R.id.ed_department);
        ed_hospital_level = (TextView) findViewById(R.id.ed_hospital_level);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_shanchang = (TextView) findViewById(R.id.tv_shanchang);
        tv_des = (TextView) findViewById(R.id.tv_des);

        //添加点击事件
        show_des.setOnClickListener(this);
        //头像
        im_head.setOnClickListener(this);
        ll_update_name.setOnClickListener(this);
        tv_idcard.setOnClickListener(this);
        ed_hospital.setOnClickListener(this);
        ed_department.setOnClickListener(this);
        ed_hospital_level.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ed_position.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        my_rl_vipleve.setOnClickListener(this);
        rl_gender.setOnClickListener(this);
        rl_myphone_update.setOnClickListener(this);
        show_long.setOnClickListener(this);


    }

    @Override
    public void initData() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> params = new HashMap<>();
        // The member id comes from the "userid" key; if the key is missing, an empty string is
        // sent.
        params.put("memId", sharedPreferences.getString("userid",""));

        // The response is handled by the success callback registered on the next statement.
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/getMemInfo", params, this);

        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                // A null response is ignored after the dialog is dismissed, leaving the views as
                // they were.
                if (response != null) {
                    MyExpertBean myPersonBean = new Gson().fromJson(response, MyExpertBean.class);
                    // Only "200" goes on to the handler. "401" calls dialogEvent, and any other
                    // code shows the server's msg as a toast.
                    if (myPersonBean.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = myPersonBean;
                        // Views are updated in handleMessage rather than here, because the handler
                        // runs on the thread that created it in initData.
                        mHandler.sendMessage(message);

                    } else if (myPersonBean.getHttpCode().equals("401")) {
                        dialogEvent();

                    } else {
                        MyToast.makeTextToast(MyExpertsDataActivity.this, myPersonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Each initData call replaces this with a new handler. Messages with any what other than
        // 100 are ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    MyExpertBean myPersonBean = (MyExpertBean) msg.obj;
                     result = myPersonBean.getData();
                    tv_name.setText(result.getName());
                    tv_idcard.setText(result.getIdCardNo());
                    birthday.setText(result.getBirthday());
                    person_vip.setText(result.getGradeName());
                    // The three region parts are joined with no separator: province "A", city "B"
                    // and county "C" show as "ABC". A null part appears as the text "null".
                    address.setText(result.getOrgProvince() + result.getOrgCity() + result.getOrgCounty());
                    ImageLoader.getInstance().displayImage(result.getHeadImgurl(), im_head);
                    ed_department.setText(result.getDept());
                    ed_position.setText(result.getTitles());
                    ed_hospital.setText(result.getOrgName());
                    ed_hospital_level.setText(result.getOrgGrade());
                    tv_phone.setText(result.getMobile());
                    tv_shanchang.setText(result.getGoodat());
                    // Appending an empty string makes a null numId display as the text "null"
                    // instead of passing null to setText.
                    tv_userid.setText(result.getNumId()+"");
                    tv_des.setText(result.getDescription());
                    // Putting the constant first keeps a null sex from throwing. Any value other
                    // than "M" or "F" leaves the gender text as it was.
                    if ("M".equals(result.getSex())) {
                        person_gender.setText("男");
                    } else if ("F".equals(result.getSex())) {
                        person_gender.setText("女");
                    }

                    //将专家信息保存到本地的sharedPreferences中

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("membirthday", result.getBirthday());
                    editor.putString("memidcard", result.getIdCardNo());
                    editor.putString("dept", result.getDept());
                    editor.putString("titles", result.getTitles());
                    editor.putString("orgname", result.getOrgName());
                    editor.putString("orgRating", result.getOrgGrade());
                    editor.putString("ejfield", result.getGoodat());

                    editor.putString("memgender", result.getSex());

                    //传一个专家专属id
                    editor.putString("numId",result.getNumId());

                    editor.putString("description",result.getDescription());

                    // commit writes synchronously, so the values are stored before this message
                    // handling returns and before any editing screen opened next reads them.
                    editor.commit();


                }
            }
        };
    }

    @Override
    public void initListener() {

    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Every editor is started without waiting for a result; refreshed values come from the
        // initData call in onResume.
        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.rl_gender:
                //点击性别调整到性别界面
                intent = new Intent(this, UpdateExpertsPerson.class);
                startActivity(intent);
                break;
            case R.id.ll_update_name:
                intent = new Intent(this, UpdateExpertsNameActivityNew.class);
                startActivity(intent);
                break;
            case R.id.tv_idcard:
                intent = new Intent(this, UpdateEepertsIDCardActivityNew.class);
                startActivity(intent);
                break;
            case R.id.my_rl_vipleve:
                //会员的等级进行t跳转
                startActivity(new Intent(this, MyVipleveH5Activity.class));
                break;
            case R.id.rl_address:
                intent = new Intent(this, UpdateExpertsAddressActivityNew.class);
                startActivity(intent);
                break;
            // The row and the image itself both open the same image viewer.
            case R.id.rl_head:
            case R.id.im_head:
                //资料尚未加载完成
                if (result == null) {
                    break;
                }
                // The viewer receives the image URL, the title "头像" and the "ismen" flag 1 as
                // extras.
                intent = new Intent(this, ImageViewUtils.class);
                intent.putExtra("imaurl",result.getHeadImgurl());
                intent.putExtra("titlename","头像");
                intent.putExtra("ismen",1);
                startActivity(intent);
                break;
            case R.id.rl_birthday:
                intent = new Intent(this, UpdateExpertbirthday.class);
                startActivity(intent);
                break;
            // Each of the four work-related rows passes a "zhichen" extra naming the field being
            // edited.
            case R.id.ed_position:
                intent = new Intent(this, UpdatePositionNameActivityNew.class);
                intent.putExtra("zhichen", "职称");
                startActivity(intent);
                break;
            case R.id.ed_hospital:
                intent = new Intent(this, UpdateExpertsHospitalActivityNew.class);
                intent.putExtra("zhichen", "所在医院");
                startActivity(intent);
                break;
            case R.id.ed_hospital_level:
                intent = new Intent(this, UpdateHospitalNameActivityNew.class);
                intent.putExtra("zhichen", "医院等级");
                startActivity(intent);
                break;
            // UpdateDepartmentNameActivityNew puts this "zhichen" text into its header TextView.
            case R.id.ed_department:
                intent = new Intent(this, UpdateDepartmentNameActivityNew.class);
                intent.putExtra("zhichen", "所在科室");
                startActivity(intent);
                break;
            case R.id.rl_myphone_update:
                //修改手机号
                intent = new Intent(this, UpdatePhonePaswordActivityNew.class);
                // The "tapy" value "3" is passed to the phone-change screen as is.
                intent.putExtra("tapy", "3");
                startActivity(intent);
                break;
            case R.id.show_long:
                intent = new Intent(this, UpdateExpertsSpecialtyActivityNew.class);
                startActivity(intent);
                break;
            case R.id.show_des:
                intent = new Intent(this, UpdateExpertsDesActivityNew.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate as well as on each return from an editing screen. The first open
        // therefore requests the profile twice, and later returns pick up saved edits.
        initData();
        super.onResume();
    }
}
