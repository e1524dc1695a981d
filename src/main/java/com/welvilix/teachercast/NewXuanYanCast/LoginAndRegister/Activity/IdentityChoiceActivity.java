/*
 * Lets a user who is registering pick one of three identities and forwards the registration data
 * to that identity's next step. The authParam, phone and password extras from the previous screen
 * are stored in initData and passed on unchanged. Tapping a row sets userType and swaps the icons
 * so the chosen row shows select2 and the others select1. The next button opens the doctor, agent
 * or experts activity according to userType and then closes this screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity.AgengVipPayActivity;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Activity.ExpertsCompletionActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;

/**
 * 选择身份的界面
 */
public class IdentityChoiceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "IdentityChoiceActivity";
    private LinearLayout ll_doctor;
    private LinearLayout ll_agent;
    private LinearLayout ll_experts;

    private ImageView im_experts;
    private ImageView im_agent;
    private ImageView im_doctor;

    private Button bt_next;
    private SharedPreferences sharedPreferences;

    /**
     * Selected identity: "1" for the doctor row, "2" for agent and "3" for experts. It decides
     * which activity the next button opens.
     */
    private String userType = "1";
    private String authParam;
    private String phone;
    private String  password;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater()
                .inflate(R.layout.identitychoice_activity, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This app_config preferences file replaces the instance fetched on the previous line.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        // initView has to run here because onResume, which follows onCreate, uses the image views
        // it finds.
        initView();
        initData();
        initListener();
    }


    @Override
    public void initView() {

        ll_doctor = (LinearLayout) rootView.findViewById(R.id.ll_doctor);
        ll_agent = (LinearLayout) rootView.findViewById(R.id.ll_agent);
        ll_experts = (LinearLayout) rootView.findViewById(R.id.ll_experts);

        im_experts = (ImageView) rootView.findViewById(R.id.im_experts);
        im_agent = (ImageView) rootView.findViewById(R.id.im_agent);
        im_doctor = (ImageView) rootView.findViewById(R.id.im_doctor);

        bt_next = (Button) rootView.findViewById(R.id.bt_next);

        ll_doctor.setOnClickListener(this);
        ll_agent.setOnClickListener(this);
        ll_experts.setOnClickListener(this);
        bt_next.setOnClickListener(this);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        authParam = intent.getStringExtra("authParam");
        phone = intent.getStringExtra("phone");
         // Any of these may be null if the extra is absent. They are forwarded as they are.
         password =intent.getStringExtra("password");

    }

    @Override
    public void initListener() {

    }






    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so any earlier selection is reset to doctor,
        // matching the field's default.
        userType = "1";
        im_doctor.setImageResource(R.mipmap.select2);
        im_agent.setImageResource(R.mipmap.select1);
        im_experts.setImageResource(R.mipmap.select1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_experts:

                im_experts.setImageResource(R.mipmap.select2);
                im_doctor.setImageResource(R.mipmap.select1);
                im_agent.setImageResource(R.mipmap.select1);
                userType = "3";

                break;
            case R.id.ll_doctor:

                im_doctor.setImageResource(R.mipmap.select2);
                im_agent.setImageResource(R.mipmap.select1);
                im_experts.setImageResource(R.mipmap.select1);
                userType = "1";

                break;
            case R.id.ll_agent:

                im_agent.setImageResource(R.mipmap.select2);
                im_doctor.setImageResource(R.mipmap.select1);
                im_experts.setImageResource(R.mipmap.select1);
                userType = "2";

                break;
            case R.id.bt_next:
                // userType can only hold one of the three codes set by the row taps or onResume,
                // so one branch always runs.
                if (userType.equals("1")) {

                    Intent intent_ks = new Intent(this, DoctorVipPayActivity.class);
                    intent_ks.putExtra("userType",userType);
                    intent_ks.putExtra("authParam",authParam);
                    intent_ks.putExtra("phone",phone);
                    intent_ks.putExtra("password",password);
                    startActivity(intent_ks);
                    finish();


                } else if (userType.equals("2")) {

                    Intent intent_ks = new Intent(this, AgengVipPayActivity.class);
                    intent_ks.putExtra("authParam",authParam);
                    intent_ks.putExtra("userType",userType);
                    intent_ks.putExtra("phone",phone);
                    intent_ks.putExtra("password",password);
                    // Only the agent path adds an orgid, and it is always empty here.
                    intent_ks.putExtra("orgid","");
                    startActivity(intent_ks);
                    finish();

                } else if (userType.equals("3")) {
                    Intent intent_ks = new Intent(this, ExpertsCompletionActivity.class);
                    intent_ks.putExtra("userType",userType);
                    intent_ks.putExtra("authParam",authParam);
                    intent_ks.putExtra("phone",phone);
                    intent_ks.putExtra("password",password);
                    startActivity(intent_ks);
                }
                // Closes this screen after whichever branch ran, including the experts branch,
                // which has no finish() of its own.
                finish();
                break;
        }
    }

}
