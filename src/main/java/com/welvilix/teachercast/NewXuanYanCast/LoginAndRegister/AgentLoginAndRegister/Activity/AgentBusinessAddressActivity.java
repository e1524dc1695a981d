/*
 * Collects an organization type and a district for an agent registration, checks the district with
 * the server, and opens the payment screen when the server accepts it. Tapping one of six type
 * rows sets orgid and the matching radio icon. Tapping the address row opens the area picker with
 * that orgid, and its result fills sdd and the address text. The next button sends sdd, encrypted
 * together with the caller's authParam. The reply either opens AgengVipPayActivity with the
 * caller's extras and orgid, or sets isBusiness to 2. orgid, sdd and isBusiness are the state
 * these steps share.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils.AreaSelectActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.BeanRegisterNew;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Every clickable row and button registers this activity as its listener, so all taps go through
 * onClick.
 */
public class AgentBusinessAddressActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AgentBusinessAddressActivity";
    private ImageView login_back;
    private RelativeLayout rl_address;
    private TextView address;
    private Button bt_next;
    private int isBusiness=1;//区域状态：1有效，2已被注册
    private SharedPreferences sharedPreferences;
    private TextView user_xieyi;
    private ImageView im_agnet;

    private String userType;//用户类型
    private String intentauthParam;//intent传来的authParam字段
    private String sdd;//选择的区域的id
    private String phone,password;//intent传来的用户名密码
    private LinearLayout ll_doctor, ll_agent, ll_experts, ll_services, ll_shengwu, ll_zhibo;
    private ImageView im_experts, selectWeixinDaiImg, im_shengwu, im_zhibo, im_agent, im_doctor,ll_services_im;
    /**
     * Type code sent to the area picker and to the payment screen. The default "1" is the same
     * code the doctor row sets, and it stands until another type row is tapped.
     */
    private String orgid = "1";
    private TextView priceText, yearRuleText;
    private LinearLayout weixinDaiLayout;
    private Button nowLearnBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {//创建
        super.onCreate(savedInstanceState);
        // rootView must be inflated and set before initView runs, since most view lookups there go
        // through it.
        rootView=getLayoutInflater().inflate(R.layout.agnetbusiness_activity,null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        sharedPreferences=this.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // Order matters here: initView finds the views that initListener attaches to, and the
        // other order would call methods on null fields.
        initView();
        initData();
        initListener();
    }
    @Override
    public void initView() {//初始化控件
        // These four extras are only carried along: authParam is encrypted into the area check,
        // and all four are handed on to the payment screen.
        Intent intent = getIntent();
        userType = intent.getStringExtra("userType");
        intentauthParam = intent.getStringExtra("authParam");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");
        im_agnet = (ImageView) (rootView.findViewById(R.id.im_agnet));
        im_doctor = (ImageView) (rootView.findViewById(R.id.im_doctor));
        bt_next = (Button) (rootView.findViewById(R.id.bt_next));
        rl_address = (RelativeLayout) (rootView.findViewById(R.id.rl_address));
        ll_doctor = (LinearLayout) (rootView.findViewById(R.id.ll_doctor));
        address= (TextView) findViewById(R.id.address);
        user_xieyi= (TextView) findViewById(R.id.user_xieyi);
        user_xieyi.getPaint().setAntiAlias(true);
        SpannableStringBuilder xieyi=new SpannableStringBuilder(user_xieyi.getText().toString());
        ForegroundColorSpan colorSpan1=new ForegroundColorSpan(Color.BLUE);
        UnderlineSpan underlineSpan=new UnderlineSpan();
        // Underlines and colors characters 20 to 32 of the agreement text from the layout, because
        // the span end is exclusive. The text must be at least 33 characters long or setSpan
        // throws.
        xieyi.setSpan(underlineSpan,20,33,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        xieyi.setSpan(colorSpan1, 20, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_xieyi.setText(xieyi);

        ll_doctor = (LinearLayout) (rootView.findViewById(R.id.ll_doctor));
        ll_agent = (LinearLayout) (rootView.findViewById(R.id.ll_agent));
        ll_experts = (LinearLayout) (rootView.findViewById(R.id.ll_experts));

        im_experts = (ImageView) (rootView.findViewById(R.id.im_experts));
        ll_zhibo = (LinearLayout) (rootView.findViewById(R.id.ll_zhibo));
        ll_shengwu = (LinearLayout) (rootView.findViewById(R.id.ll_shengwu));
        ll_services = (LinearLayout) (rootView.findViewById(R.id.ll_services));
        im_shengwu = (ImageView) (rootView.findViewById(R.id.im_shengwu));
        im_zhibo = (ImageView) (rootView.findViewById(R.id.im_zhibo));
        im_agent = (ImageView) (rootView.findViewById(R.id.im_agent));
        im_doctor = (ImageView) (rootView.findViewById(R.id.im_doctor));
        ll_services_im = (ImageView) (rootView.findViewById(R.id.ll_services_im));

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {//设置控件的交互
        bt_next.setOnClickListener(this);
        user_xieyi.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        ll_doctor.setOnClickListener(this);
        ll_agent.setOnClickListener(this);
        ll_experts.setOnClickListener(this);
        ll_services.setOnClickListener(this);
        ll_shengwu.setOnClickListener(this);
        ll_zhibo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The six type rows act as one radio group. Each sets its own icon to select2 and the
        // other five to select1, then stores its code, so after any tap exactly one icon shows
        // selected and orgid matches it.
        switch (v.getId()) {
            case R.id.ll_experts:
                im_experts.setImageResource(R.mipmap.select2);
                im_doctor.setImageResource(R.mipmap.select1);
                im_agent.setImageResource(R.mipmap.select1);
                im_zhibo.setImageResource(R.mipmap.select1);
                ll_services_im.setImageResource(R.mipmap.select1);
                im_shengwu.setImageResource(R.mipmap.select1);
                this.orgid = "3";
                break;
            case R.id.login_back:
                finish();
                break;
            case R.id.ll_doctor:
                im_doctor.setImageResource(R.mipmap.select2);
                im_agent.setImageResource(R.mipmap.select1);
                im_experts.setImageResource(R.mipmap.select1);
                ll_services_im.setImageResource(R.mipmap.select1);
                im_zhibo.setImageResource(R.mipmap.select1);
                im_shengwu.setImageResource(R.mipmap.select1);
                this.orgid = "1";
                break;
            case R.id.ll_shengwu:
                im_experts.setImageResource(R.mipmap.select1);
                im_doctor.setImageResource(R.mipmap.select1);
                im_agent.setImageResource(R.mipmap.select1);
                im_zhibo.setImageResource(R.mipmap.select1);
                ll_services_im.setImageResource(R.mipmap.select1);
                im_shengwu.setImageResource(R.mipmap.select2);
                this.orgid = "5";
                break;
            case R.id.ll_agent:
                im_agent.setImageResource(R.mipmap.select2);
                im_doctor.setImageResource(R.mipmap.select1);
                im_experts.setImageResource(R.mipmap.select1);
                ll_services_im.setImageResource(R.mipmap.select1);
                im_zhibo.setImageResource(R.mipmap.select1);
                im_shengwu.setImageResource(R.mipmap.select1);
                this.orgid = "2";
                break;
            case R.id.ll_zhibo:
                im_experts.setImageResource(R.mipmap.select1);
                im_doctor.setImageResource(R.mipmap.select1);
                im_agent.setImageResource(R.mipmap.select1);
                im_zhibo.setImageResource(R.mipmap.select2);
                ll_services_im.setImageResource(R.mipmap.select1);
                im_shengwu.setImageResource(R.mipmap.select1);
                this.orgid = "4";
                break;
            case R.id.ll_services:
                im_experts.setImageResource(R.mipmap.select1);
                im_doctor.setImageResource(R.mipmap.select1);
                im_agent.setImageResource(R.mipmap.select1);
                im_zhibo.setImageResource(R.mipmap.select1);
                ll_services_im.setImageResource(R.mipmap.select2);
                im_shengwu.setImageResource(R.mipmap.select1);
                this.orgid = "6";
                break;
            case R.id.rl_address:
                Intent areaIntent=new Intent(this,AreaSelectActivityUtils.class);
                areaIntent.putExtra("orgid",orgid);
                // onActivityResult checks for request code 100. The picker gets the orgid current
                // at this tap, so changing the type after choosing an area does not reopen the
                // picker with the new code.
                startActivityForResult(areaIntent,100);
                break;
            case R.id.bt_next:

                // getBusiness only starts the request. Its reply arrives later through the
                // callback, so the checks below never see it on this tap.
                if(sdd!=null&&!sdd.equals("")) {
                    getBusiness(sdd);
                }
                else
                {
                    Toast.makeText(this,"请选择您要注册的区域！",Toast.LENGTH_SHORT).show();
                }

                // isBusiness is read as it stands before this request's reply. It is 2 only when
                // an earlier reply marked the area taken and no new area has been picked since,
                // and then that toast shows again beside the new request.
                if(1==isBusiness) {//区域有效
                }
                else if(2==isBusiness)//区域已被注册
                {
                    Toast.makeText(this,"该区域已被注册，请重新选择！",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(this, "请选择您要注册的区域！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns the value under key as text, or defaultValue when the key is absent or maps to null.
     * A Number whose text is a whole value with a decimal point is printed as a long, so a Double
     * 110101.0 gives "110101" instead of "110101.0". Values such as 3.5 or an Integer 7 just use
     * toString.
     */
    public  String getString(Map map, String key, String defaultValue) {
        Object obj = map.get(key);
        if (obj != null) {
            if(obj instanceof Number && intPattern.matcher(obj.toString()).matches()){
                return String.valueOf(((Number)obj).longValue());
            }else{
                return obj.toString();
            }
        }
        return defaultValue;
    }
    /**
     * Matches numeric text that has a decimal point with only zeros after it, such as "42.0" or
     * "-7.". Text with no point, like "42", or with an exponent, like "1.0E10", fails.
     */
    private Pattern intPattern=Pattern.compile("^[-\\+]?[\\d]*\\.0*$");
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result that carries a data Intent is read. Cancelling leaves
        // sdd, isBusiness and the shown address unchanged.
        if(requestCode==100&&resultCode==Activity.RESULT_OK&&data!=null){
            Map map=(Map)data.getSerializableExtra("addressInfo");
            // Missing names come back as empty strings, so the text can hold trailing spaces. For
            // example, it reads "Prov  " when only the province is set.
            String addressStr=String.format("%s %s %s",getString(map,"provName",""),getString(map,"cityName",""),getString(map,"districtName",""));
            // A missing districtId gives an empty sdd, which the next button treats as no area
            // chosen.
            sdd=String.format("%s",getString(map, "districtId", ""));//获取选择的区域的id
            isBusiness=1;//新选的区域尚未被拒
            address.setText(addressStr);
        }
    }

    public void getBusiness(String businessID) {
        // The fixed "aaa" is encrypted and sent as grandParam, alongside the auth and condition
        // parameters.
        String grandParam = "aaa";
        Map<String, String> hm=new HashMap<>();
        hm.put("territory",businessID);
        Gson gs=new Gson();
        // conditionParam is the JSON object {"territory": id}, encrypted as a whole.
        String json=gs.toJson(hm);
        HashMap<String, String> canshu = new HashMap<>();
        try {
            String tojson = AESOperator.getInstance().encrypt(json);
            String grandParam1 = AESOperator.getInstance().encrypt(grandParam);
            String authParam1 = AESOperator.getInstance().encrypt(intentauthParam);
            canshu.put("authParam", authParam1);
            canshu.put("grandParam", grandParam1);
            canshu.put("conditionParam",tojson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager httpManager = new HttpManager();
        // The post runs asynchronously. The success callback is attached after the call starts and
        // is the only place the reply is handled.
        httpManager.postAsync ("https://app-api.service.example/v1/xyxsUserServer/app/salesman/modifySalesmanInfo.action", canshu, MyApplication.getContext());
        httpManager.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String result) {
                myLog.e(TAG,result);
                Gson gson = new Gson();
                // The reply is parsed into BeanRegisterNew, and only its error code drives what
                // happens next.
                BeanRegisterNew updateImgBean = gson.fromJson(result, BeanRegisterNew.class);
                // Only error 1 moves forward. Error 0 marks the area as taken and says so; any
                // other value leaves this screen open and shows nothing.
                switch (updateImgBean.getError()) {
                    case 1://跳转页面
                        Intent intent = new Intent(AgentBusinessAddressActivity.this,AgengVipPayActivity.class);
                        intent.putExtra("authParam", intentauthParam);
                        intent.putExtra("userType", userType);
                        intent.putExtra("phone", phone);
                        intent.putExtra("password", password);
                        // orgid is the type code chosen on this screen. The other four extras pass
                        // through unchanged from the Intent that opened this screen.
                        intent.putExtra("orgid", orgid);
                        startActivity(intent);
                        // finish removes this screen, so going back from the payment screen does
                        // not return here.
                        finish();
                        break;
                    case 0:
                        // Setting 2 makes later taps of the next button repeat this message until
                        // onActivityResult resets it to 1 for a newly picked area.
                        isBusiness=2;//区域已被注册
                        Toast.makeText(AgentBusinessAddressActivity.this,"该区域已被注册，请重新选择！",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
