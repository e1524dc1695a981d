/*
 * Shows the signed-in member's profile and opens an editing screen for each row. When the screen
 * is created or resumed, initData posts the stored "userid" as memId to the member-info endpoint.
 * Its success callback parses the JSON into MyPersonBean. When httpCode is "200" it hands the bean
 * to mHandler as message 100; otherwise it toasts the server message. The handler fills the text
 * and image views, keeps the returned DataBean in result for the image viewers, and caches several
 * fields in the "app_config" preferences. The edit screens read those cached values back;
 * UpdateUserIDCardActivityNew, for example, reads "memidcard". onClick maps each clickable view id
 * to the screen that edits that value.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData;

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

import com.welvilix.teachercast.NewXuanYanCast.MySetting.ImageUtils.ImageViewUtils;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdateGenderPerson;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdateIntroduceActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdateMenZhengbirthday;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdateNameActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdateOrgAddressActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdateOrgNameActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdatePersonbirthday;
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

public class MyPersonaDataActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyPersonaDataActivity";
    private RelativeLayout rl_ima;
    private ImageView backBtn;
    private ImageView person_ima;
    private RelativeLayout ll_namedate;
    private RelativeLayout my_rl_vipleve;
    private TextView name;
    private TextView person_gender;
    private TextView person_id;
    private TextView person_vip;
    private TextView person_day;
    private TextView person_clinic_name;
    private TextView person_clinic_day;
    private RelativeLayout rl_gender;
    private RelativeLayout ll_birthdaydate;
    private RelativeLayout rl_updateorgname;
    private TextView person_clinic_addrss;
    private RelativeLayout rl_updateaddress;
    private RelativeLayout rl_clinic_ima;
    private ImageView person_clinic_ima;
    private SharedPreferences sharedPreferences;
    private LinearLayout ll_update_myponhe;
    private LinearLayout ll_update_name;
    private ImageView person_vid_ima;
    private RelativeLayout my_rl_vipleve_enddata;
    private TextView tv_myponhe;
    private RelativeLayout ll_menzhengopentime;
    private TextView tv_idcard;
    /**
     * Created by initData, which replaces it on every call. Built with the no-argument
     * constructor, so it is bound to the looper of the thread running initData, the main thread.
     * Queuing message 100 through it therefore runs the view updates on the UI thread.
     */
    private Handler mHandler;
    /**
     * Stays null until the first successful load. The head-image click checks it before reading
     * the image URL.
     */
    private MyPersonBean.DataBean result;
    /**
     * Created in initView and dismissed both in the network callback and in the handler.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and set as the content view; initView finds its views through
        // rootView.
        rootView = getLayoutInflater().inflate(R.layout.activity_persona, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        // This replaces the instance from the line above, so every read and write here uses the
        // "app_config" file. That is the same file UpdateUserIDCardActivityNew reads.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        // initView has to run first: the callback dismisses loadingDialog, and the handler writes
        // into views, and initView creates both.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        backBtn = rootView.findViewById(R.id.im_back);
        rl_ima = rootView.findViewById(R.id.rl_ima);
        rl_clinic_ima = rootView.findViewById(R.id.rl_clinic_ima);
        ll_namedate = rootView.findViewById(R.id.ll_namedate);
        ll_birthdaydate = rootView.findViewById(R.id.ll_birthdaydate);
        ll_menzhengopentime = rootView.findViewById(R.id.ll_menzhengopentime);
        rl_updateorgname = rootView.findViewById(R.id.rl_updateorgname);
        rl_gender = rootView.findViewById(R.id.rl_gender);
        rl_updateaddress = rootView.findViewById(R.id.rl_updateaddress);
        my_rl_vipleve_enddata = rootView.findViewById(R.id.my_rl_vipleve_enddata);
        my_rl_vipleve = rootView.findViewById(R.id.my_rl_vipleve);
        ll_update_myponhe = rootView.findViewById(R.id.ll_update_myponhe);
        ll_update_name = rootView.findViewById(R.id.ll_update_name);
        name = rootView.findViewById(R.id.person_name);
        tv_idcard = findViewById(R.id.tv_idcard);
        person_gender = rootView.findViewById(R.id.person_gender);
        person_id = rootView.findViewById(R.id.person_id);
        tv_myponhe = rootView.findViewById(R.id.tv_myponhe);
        person_vip = rootView.findViewById(R.id.person_vip);
        person_day = rootView.findViewById(R.id.person_day);
        person_clinic_name = rootView.findViewById(R.id.person_clinic_name);
        person_clinic_day = rootView.findViewById(R.id.person_clinic_day);
        person_clinic_addrss = rootView.findViewById(R.id.person_clinic_addrss);
        person_ima = rootView.findViewById(R.id.person_ima);
        person_clinic_ima = rootView.findViewById(R.id.person_clinic_ima);
        person_vid_ima = rootView.findViewById(R.id.person_vid_ima);
        // Every clickable row shares this activity as its listener; onClick tells them apart by
        // view id.
        backBtn.setOnClickListener(this);
        rl_ima.setOnClickListener(this);
        person_clinic_ima.setOnClickListener(this);
        rl_clinic_ima.setOnClickListener(this);
        ll_namedate.setOnClickListener(this);
        ll_birthdaydate.setOnClickListener(this);
        rl_gender.setOnClickListener(this);
        ll_menzhengopentime.setOnClickListener(this);
        rl_updateorgname.setOnClickListener(this);
        rl_updateaddress.setOnClickListener(this);
        ll_update_myponhe.setOnClickListener(this);
        tv_idcard.setOnClickListener(this);
        ll_update_name.setOnClickListener(this);
        my_rl_vipleve.setOnClickListener(this);
        my_rl_vipleve_enddata.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Reloading here means changes saved in a child edit screen show up when the user returns.
        // On first launch, onCreate and onResume both call initData, so two requests go out.
        initData();
        super.onResume();
    }

    @Override
    public void initData() {
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        // If no "userid" is stored, the request is sent with an empty memId.
        parameter.put("memId", sharedPreferences.getString("userid",""));
        httpsPayManager.postAsync("https://app-api.example/v1-1/app-api/appMember/getMemInfo", parameter, this);
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                loadingDialog.dismiss();
                // A null response does nothing more, with no toast.
                if (response != null) {
                    Gson gson = new Gson();
                    MyPersonBean myPersonBean = gson.fromJson(response, MyPersonBean.class);
                    // httpCode is compared as a string. Any value other than "200" shows the
                    // server's msg and leaves the views as they were.
                    if (myPersonBean.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = myPersonBean;
                        mHandler.sendMessage(message);
                    } else {
                        MyToast.makeTextToast(MyPersonaDataActivity.this, myPersonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    loadingDialog.dismiss();
                    MyPersonBean myPersonBean = (MyPersonBean) msg.obj;

                    // The DataBean is kept so that later clicks can read its image URLs.
                    result = myPersonBean.getData();
                    name.setText(result.getName());
                    // Only the codes "M" and "F" set a gender label; any other value leaves the
                    // previous text unchanged.
                    if ("M".equals(result.getSex())) {
                        person_gender.setText("男");
                    } else if ("F".equals(result.getSex())) {
                        person_gender.setText("女");
                    }
                    person_id.setText(result.getNumId());
                    person_vip.setText(result.getGradeName());
                    person_day.setText(result.getBirthday());
                    person_clinic_name.setText(result.getClinicsName());
                    person_clinic_day.setText(result.getOpenTime());
                    tv_idcard.setText(result.getIdCardNo());
                    tv_myponhe.setText(result.getMobile());
                    // Caches fields for the edit screens, which read them back from the same
                    // "app_config" file to prefill their inputs. commit writes synchronously, so
                    // the values are stored before the user can open a child screen.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("orgopentime", result.getOpenTime());
                    editor.putString("memidcard", result.getIdCardNo());
                    editor.putString("memgender", result.getSex());
                    editor.putString("memmobile", result.getMobile());
                    editor.putString("numId", result.getNumId());
                    editor.putString("introduction", result.getIntroduction());
                    editor.commit();
                    // The four address parts are joined with no separator, province + city +
                    // county + street. Any null part appears as the text "null".
                    person_clinic_addrss.setText(result.getDrProvince()
                            + result.getDrCity()
                            + result.getDrCounty()
                            + result.getDrAddress());
                    // ImageLoader loads both images asynchronously into their views.
                    ImageLoader.getInstance().displayImage(result.getHeadImgurl(), person_ima);
                    ImageLoader.getInstance().displayImage(result.getClinicsImgurl(), person_clinic_ima);

                }
            }
        };
    }

    /**
     * Left empty because every click listener is attached in initView.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.rl_ima:
                // Before the first successful load there is no URL to show, so the tap is ignored.
                if (result == null) {
                    break;
                }
                Intent intent = new Intent(this, ImageViewUtils.class);
                intent.putExtra("imaurl", result.getHeadImgurl());
                intent.putExtra("titlename", "头像");
                // "ismen" tells the shared image viewer which picture it shows: 1 for the head
                // image here, 2 for the clinic photo below.
                intent.putExtra("ismen", 1);
                startActivity(intent);
                break;
            case R.id.ll_namedate:
                Intent intentname = new Intent(this, UpdateNameActivityNew.class);
                startActivity(intentname);
                break;
            case R.id.rl_gender:
                Intent intentgender = new Intent(this, UpdateGenderPerson.class);
                startActivity(intentgender);
                break;
            // The ID-card text and the ll_update_name row both open the ID-card editor; the
            // ll_namedate row above opens the name editor.
            case R.id.tv_idcard:
            case R.id.ll_update_name:
                Intent intentupdatename = new Intent(this, UpdateUserIDCardActivityNew.class);
                startActivity(intentupdatename);
                break;
            case R.id.ll_update_myponhe:
                Intent intentupdateponhe = new Intent(this, UpdatePhonePaswordActivityNew.class);
                intentupdateponhe.putExtra("tapy","1");
                startActivity(intentupdateponhe);
                break;
            case R.id.my_rl_vipleve:
                startActivity(new Intent(this, MyVipleveH5Activity.class));
                break;
            // The row with id my_rl_vipleve_enddata opens UpdateIntroduceActivityNew.
            case R.id.my_rl_vipleve_enddata:
                Intent introduce = new Intent(this, UpdateIntroduceActivityNew.class);
                startActivity(introduce);
                break;
            case R.id.ll_birthdaydate:
                Intent intent1 = new Intent(this, UpdatePersonbirthday.class);
                startActivity(intent1);
                break;
            // The clinic image and its surrounding row both open the viewer with the clinic image
            // URL and flag 2.
            case R.id.person_clinic_ima:
            case R.id.rl_clinic_ima:
                Intent intent2 = new Intent(this, ImageViewUtils.class);
                intent2.putExtra("imaurl", result.getClinicsImgurl());
                intent2.putExtra("titlename", "门头照");
                intent2.putExtra("ismen", 2);
                startActivity(intent2);
                break;
            case R.id.rl_updateorgname:
                Intent intent4 = new Intent(this, UpdateOrgNameActivityNew.class);
                startActivity(intent4);
                break;
            case R.id.ll_menzhengopentime:
                Intent intent6 = new Intent(this, UpdateMenZhengbirthday.class);
                startActivity(intent6);
                break;
            case R.id.rl_updateaddress:
                Intent intent5 = new Intent(this, UpdateOrgAddressActivityNew.class);
                startActivity(intent5);
                break;
            default:
                break;
        }
    }
}
