/*
 * Builds a profile screen: it inflates one layout, gathers its rows and labels into fields, and
 * sends every clickable row to a single click handler that opens a native activity or a web page.
 * Each time the fragment resumes or is shown or hidden, refDate requests fresh member info from
 * the server and rebuilds the screen from the "app_config" preferences. The preferences are shared
 * between the synchronous redraw and the request callback: the callback writes them, and later
 * refreshes read them. minitView must run before refDate, because refDate writes to the view
 * fields it fills in.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Bean.MyExpertBean;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyClassVideo.Activity.MyClassVideoActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.MyCollectionActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCustomer.Activity.MyCustomerActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyFocus.MyFocusActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Activity.MyClassActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyPersonaDataActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyQrCodeActivity.MyQrCodeActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Activity.MyAssociatedActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Activity.MyEarningsH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MySet.Activity.SetActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve.MyVipleveH5Activity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.dialogUtils.DialogVip;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.myTeam.MyTeamActivityH5;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.liveH5Activity.MyLiveH5Activity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.setting.MySet.Activity.aboutActivity;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.FindVersion;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 我的界面
 * **/

public class NewMyFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, assigned in initview; minitView looks up every child view from
     * it.
     */
    private View view;
    /**
     * Assigned on every refDate call and also read by the request callback, so the callback always
     * sees the instance from the call that registered it.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Rows that refDate shows or hides depending on user type and precode; most of them also
     * forward clicks to onClick.
     */
    private RelativeLayout rl_mywo, rl_mylive, rl_my_doctor, rl_my_class, rl_myset,rl_code,
            rl_my_earnings, rl_my_video, rl_my_team, rl_user_watch, rl_experts_focus, rl_experts_collection, rl_experts_order, rl_login;
    private LinearLayout ll_order,ll_agent_ll,ll_agent_earn,ll_agent_development,ll_agent_active,ll_experts_ll,rl_collection,rl_myfocus,ll_experts_earn,ll_experts_distribution,ll_experts_evaluation,ll_my_vip_leve, rl_user_tuandui,ll_doctor_btn;
    private RelativeLayout rl_experts_guanlian;
    private TextView name_clinic,user_vip_level,experts_level,experts_count_rmb,uset_name, head_id, app_version_name, guanliannumber;
    private ImageView dengji, head_imageView;
    public static final String HOST = "http://cast-host.example/WEBCAST/";
    /**
     * Holds the "userType" preference; refDate treats only "1", "2" and "3" specially, and any
     * other value leaves visibility unchanged.
     */
    private String userType;
    private static final String TAG = "NewMyFragment";
    private DialogUtils updateDialog;
    /**
     * userid is appended as memId to the statistics web page URLs in onClick. It stays null until
     * the first refDate, and "" when the preference is missing.
     */
    private String versionName, userid;
    private Button exit;
    private SharedPreferences.Editor editorLog;
    private DialogVip mDialogVip;
    private LinearLayout ll_introd;
    @Nullable
    private View contentview;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only the first call inflates and wires the views; later calls reuse the cache, so
        // listeners and the version label are set up once per fragment instance.
        if(contentview==null){
            contentview=initview(inflater);
        }

        return contentview;
    }

    private void initdata() {

    }

    /**
     * Inflates with a null root and attachToRoot false, so the returned view is not attached to
     * the container here. The two analytics events (a Umeng "click_tabbar" event and a custom MTA
     * event) therefore fire only when the view is first built.
     */
    private View initview(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.my_frament_new, null, false);

        minitView();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("NewMyFragment", "我的tabbar");
        MobclickAgent.onEvent(getContext(), "click_tabbar", map);
        StatService.trackCustomKVEvent(getContext(), "MyFragment", null);
        return view;
    }

    /**
     * Every id looked up here must exist in my_frament_new, because each result is used right away
     * for setOnClickListener or a later visibility change. name_clinic, uset_name, rl_login,
     * rl_my_class and rl_user_watch get this listener, but onClick has no case for them, so
     * clicking them does nothing.
     */
    private void minitView() {
        name_clinic = view.findViewById(R.id.name_clinic);
        user_vip_level = view.findViewById(R.id.user_vip_level);
        experts_level=view.findViewById(R.id.experts_level);
        experts_count_rmb=view.findViewById(R.id.experts_count_rmb);
        rl_login = (RelativeLayout) view.findViewById(R.id.rl_login);
        uset_name = (TextView) view.findViewById(R.id.uset_name);
        head_id = (TextView) view.findViewById(R.id.head_id);
        app_version_name = (TextView) view.findViewById(R.id.app_version_name);
        guanliannumber = (TextView) view.findViewById(R.id.guanliannumber);
        head_imageView = (ImageView) view.findViewById(R.id.head_imageView);
        dengji = (ImageView) view.findViewById(R.id.dengji);
        rl_code = (RelativeLayout) view.findViewById(R.id.rl_code);
        rl_my_earnings = (RelativeLayout) view.findViewById(R.id.rl_my_earnings);
        rl_experts_focus = (RelativeLayout) view.findViewById(R.id.rl_experts_focus);
        rl_my_team = (RelativeLayout) view.findViewById(R.id.rl_my_team);
        rl_my_class = (RelativeLayout) view.findViewById(R.id.rl_my_class);
        rl_user_watch = (RelativeLayout) view.findViewById(R.id.rl_user_watch);
        rl_myset = (RelativeLayout) view.findViewById(R.id.rl_myset);
        rl_experts_collection = (RelativeLayout) view.findViewById(R.id.rl_experts_collection);
        rl_mywo = (RelativeLayout) view.findViewById(R.id.rl_mywo);
        rl_my_video=view.findViewById(R.id.rl_my_video);
        rl_my_doctor= (RelativeLayout) view.findViewById(R.id.rl_my_doctor);
        rl_mylive = (RelativeLayout) view.findViewById(R.id.rl_mylive);
        rl_mywo = (RelativeLayout) view.findViewById(R.id.rl_mywo);
        rl_experts_order=view.findViewById(R.id.rl_experts_order);
        rl_experts_guanlian=view.findViewById(R.id.rl_experts_guanlian);
        rl_collection = view.findViewById(R.id.rl_collection);
        rl_myfocus=view.findViewById(R.id.rl_myfocus);
        ll_experts_evaluation = view.findViewById(R.id.ll_experts_evaluation);
        ll_experts_earn=view.findViewById(R.id.ll_experts_earn);
        rl_user_tuandui=view.findViewById(R.id.rl_user_tuandui);
        ll_doctor_btn=view.findViewById(R.id.ll_doctor_btn);
        ll_order=view.findViewById(R.id.ll_order);
        ll_agent_ll=view.findViewById(R.id.ll_agent_ll);
        ll_experts_ll=view.findViewById(R.id.ll_experts_ll);
        ll_my_vip_leve=view.findViewById(R.id.ll_my_vip_leve);

        ll_agent_earn=view.findViewById(R.id.ll_agent_earn);
        ll_introd=view.findViewById(R.id.ll_introd);


        ll_agent_active=view.findViewById(R.id.ll_agent_active);
        ll_experts_distribution=view.findViewById(R.id.ll_experts_distribution);
        ll_agent_development=view.findViewById(R.id.ll_agent_development);

        rl_myfocus.setOnClickListener(this);
        ll_order.setOnClickListener(this);
        ll_agent_earn.setOnClickListener(this);
        name_clinic.setOnClickListener(this);
        uset_name.setOnClickListener(this);
        rl_login.setOnClickListener(this);
        rl_code.setOnClickListener(this);
        rl_mywo.setOnClickListener(this);
        rl_myset.setOnClickListener(this);
        rl_my_class.setOnClickListener(this);
        head_imageView.setOnClickListener(this);
        rl_collection.setOnClickListener(this);
        rl_my_video.setOnClickListener(this);//视频
        rl_experts_guanlian.setOnClickListener(this);
        rl_my_doctor.setOnClickListener(this);
        rl_experts_focus.setOnClickListener(this);
        rl_experts_collection.setOnClickListener(this);
        rl_experts_order.setOnClickListener(this);//我的订单
        rl_user_tuandui.setOnClickListener(this);
        ll_my_vip_leve.setOnClickListener(this);
        rl_user_watch.setOnClickListener(this);
        ll_experts_evaluation.setOnClickListener(this);//评价
        ll_experts_earn.setOnClickListener(this);//赚钱
        ll_agent_active.setOnClickListener(this);
        ll_experts_distribution.setOnClickListener(this);
        ll_agent_development.setOnClickListener(this);

        rl_mylive.setOnClickListener(this);
        rl_my_earnings.setOnClickListener(this);
        rl_my_team.setOnClickListener(this);
        ll_introd.setOnClickListener(this);
        // The label reads "当前版本号：V" plus the package version name; for example, version "2.0.1"
        // shows as "当前版本号：V2.0.1".
        versionName = FindVersion.getVersionName(getActivity());
        app_version_name.setText("当前版本号：V" + versionName);

    }

    /**
     * Chooses the destination by view id. Paired ids share a case so the same screen opens from
     * either layout variant: rl_myfocus or rl_experts_focus both open focus, and ll_order or
     * rl_experts_order both open orders. Ids without a case fall through and start nothing.
     */
    @Override
    public void onClick(View v) {
        // Shared by most cases; each case builds a new Intent and starts it right away, so no
        // extras carry over from one click to the next.
        Intent mintent = null;
        switch (v.getId()) {
            case R.id.rl_mywo:
                mintent = new Intent(getActivity(), aboutActivity.class);
                startActivity(mintent);
                break;
            case R.id.rl_myfocus:
            case R.id.rl_experts_focus:
                mintent = new Intent(getActivity(), MyFocusActivityNew.class);
                startActivity(mintent);
                break;

            case R.id.head_imageView:
            case R.id.ll_introd:
                // The avatar and the intro row both open the personal data screen.
                Intent  intent2 = new Intent( getActivity(), MyPersonaDataActivity.class );
                startActivity( intent2 );
                break;
            case R.id.rl_collection:
            case R.id.rl_experts_collection:
                Intent intent3 = new Intent( getActivity(), MyCollectionActivityNew.class );
                startActivity( intent3 );
                break;
            case R.id.rl_my_doctor:
                mintent = new Intent(getActivity(), MyCustomerActivity.class);
                startActivity(mintent);
                break;
            case R.id.rl_experts_guanlian:

                mintent = new Intent(getActivity(), MyAssociatedActivity.class);
                startActivity(mintent);
                break;
            case R.id.rl_my_video:
                mintent = new Intent(getActivity(), MyClassVideoActivity.class);
                startActivity(mintent);
                break;
            case R.id.ll_order:
            case R.id.rl_experts_order:
                mintent = new Intent(getActivity(), MyClassActivity.class);
                startActivity(mintent);
                break;
            case R.id.ll_my_vip_leve:
                mintent = new Intent(getActivity(), MyVipleveH5Activity.class);
                startActivity(mintent);
                break;

            case R.id.rl_myset:
                mintent = new Intent(getActivity(), SetActivityNew.class);
                startActivity(mintent);
                break;
            case R.id.rl_user_tuandui:
            case R.id.rl_my_team:
                mintent = new Intent(getActivity(), MyTeamActivityH5.class);
                startActivity(mintent);
                break;
            // The six statistics cases all open WebviewActivityUtils with id_collection "y", a
            // title and a URL ending in memId. For example, userid "12345" gives
            // "...devetj.html?memId=12345". If refDate has not run yet, string concatenation
            // yields "memId=null".
            case R.id.ll_agent_development:
                mintent = new Intent(getActivity(), WebviewActivityUtils.class);
                mintent.putExtra("id_collection", "y");
                mintent.putExtra("web_title", "开发统计");
                mintent.putExtra("url", "http://api-host.example/v1-1/app-web/agent/devetj.html?memId="+userid);
                startActivity(mintent);
                break;
            case R.id.ll_agent_earn:
                mintent = new Intent(getActivity(), WebviewActivityUtils.class);
                mintent.putExtra("id_collection", "y");
                mintent.putExtra("web_title", "收益统计");
                mintent.putExtra("url", "http://api-host.example/v1-1/app-web/agent/earn.html?memId="+userid);
                startActivity(mintent);
                break;
            case R.id.ll_agent_active:
                mintent = new Intent(getActivity(), WebviewActivityUtils.class);
                mintent.putExtra("id_collection", "y");
                mintent.putExtra("web_title", "活跃统计");
                mintent.putExtra("url", "http://api-host.example/v1-1/app-web/agent/active.html?memId="+userid);
                startActivity(mintent);
                break;
            case R.id.ll_experts_distribution:
                mintent = new Intent(getActivity(), WebviewActivityUtils.class);
                mintent.putExtra("id_collection", "y");
                mintent.putExtra("web_title", "学员分布");
                mintent.putExtra("url", "http://api-host.example/v1-1/app-web/expert/student.html?memId="+userid);
                startActivity(mintent);
                break;
            case R.id.ll_experts_earn:
                mintent = new Intent(getActivity(), WebviewActivityUtils.class);
                mintent.putExtra("id_collection", "y");
                mintent.putExtra("web_title", "课程收益");
                mintent.putExtra("url", "http://api-host.example/v1-1/app-web/expert/giveleson.html?memId="+userid);
                startActivity(mintent);
                break;
            case R.id.ll_experts_evaluation:
                mintent = new Intent(getActivity(), WebviewActivityUtils.class);
                mintent.putExtra("id_collection", "y");
                mintent.putExtra("web_title", "评价");
                mintent.putExtra("url", "http://api-host.example/v1-1/app-web/expert/classPj.html?memId="+userid);
                startActivity(mintent);
                break;
            case R.id.rl_code:
                mintent = new Intent(getActivity(),MyQrCodeActivityNew.class);
                startActivity(mintent);
                break;
            case R.id.rl_my_earnings:
                mintent = new Intent(getActivity(), MyEarningsH5Activity.class);
                startActivity(mintent);
                break;

            case R.id.rl_mylive:
                mintent = new Intent(getActivity(), MyLiveH5Activity.class);
                startActivity(mintent);
                break;
        }
    }
    /**
     * Runs the refresh on every resume, before the superclass handler, so the screen is rebuilt
     * whenever the user comes back from any of the activities opened in onClick.
     */
    @Override
    public void onResume() {

        refDate();
        super.onResume();
    }


    /**
     * Fires when a FragmentTransaction hides or shows this fragment. The hidden flag is not
     * checked, so the refresh and its network request run on both transitions.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refDate();
    }

    /**
     * Sends the member-info request, then redraws the screen from the cached preferences without
     * waiting. Any labels the response changes are updated inside the callback. Because the
     * callback is registered after postAsync is called, the values read after it come from an
     * earlier successful fetch unless the callback has already run.
     */
    private void refDate(){
        String precode;
        String isLogIn;
        String headimg;

        // Logged again on every refresh, unlike the one-time events in initview.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("NewMyFragment", "我的tabbar");
        MobclickAgent.onEvent(getContext(), "click_tabbar", map);

        // Mode 0 is Context.MODE_PRIVATE. getActivity() must be non-null here, so the fragment has
        // to be attached when this runs.
        sharedPreferences = getActivity().getSharedPreferences("app_config", 0);
        // A new manager is created for each refresh, so each request has its own callback.
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        //请求 用户信息内容接口
        HashMap<String, String> parameter1 = new HashMap<>();
        // When no user is stored, memId is "" and the request is still sent.
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        httpsPayManager.postAsync("http://api-host.example/v1-1/app-api/appMember/getMemInfo", parameter1, getContext());
        // Parses the response into MyExpertBean. On httpCode "200" it copies the member fields
        // into the preferences and updates the ID, linked phone, level icon and VIP level labels.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String jsonString) {
                myLog.e(TAG, jsonString);
                if (jsonString != null) {
                    MyExpertBean myPersonBean = new Gson().fromJson(jsonString, MyExpertBean.class);
                    if (myPersonBean.getHttpCode().equals("200")) {
                        // precode and memrefereeurl both receive getQrCode(). checkFlag is stored
                        // as a string via "" + concatenation, and mllevel is the only int.
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putString("numId", myPersonBean.getData().getNumId());//数字ID
                        edit.putString("gradeName", myPersonBean.getData().getGradeName());//获取指定等级名称
                        edit.putString("relationsMobile", myPersonBean.getData().getrelationsMobile());//关联手机号
                        edit.putString("userType", myPersonBean.getData().getUserType());//用户身份
                        edit.putString("precode", myPersonBean.getData().getQrCode());
                        edit.putString("memname", myPersonBean.getData().getName());//用户昵称或真实名称
                        edit.putString("memimageurl", myPersonBean.getData().getHeadImgurl());
                        edit.putString("userid", myPersonBean.getData().getId());
                        edit.putString("memrefereeurl", myPersonBean.getData().getQrCode());
                        edit.putString("mvip", myPersonBean.getData().getVip());
                        edit.putInt("mllevel", myPersonBean.getData().getGrade());
                        edit.putString("mIconImg", myPersonBean.getData().getIconImg());
                        edit.putString("checkFlag", "" + myPersonBean.getData().getCheckFlag());
                        // commit() writes synchronously, so the getString reads just below return
                        // the values written in this callback.
                        edit.commit();
                        head_id.setText("ID:" + myPersonBean.getData().getNumId());
                        guanliannumber.setText(sharedPreferences.getString("relationsMobile",""));
                        ImageLoader.getInstance().displayImage(myPersonBean.getData().getIconImg(), dengji);
                        user_vip_level.setText(sharedPreferences.getString("gradeName", ""));

                    } else {
                        // A non-200 code shows the server message as a toast, except "401", which
                        // stays silent. Using the application context keeps the toast independent
                        // of this fragment's attachment.
                        if(!myPersonBean.getHttpCode().equals("401"))
                            MyToast.makeTextToast(MyApplication.getContext(), myPersonBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
         // These reads run right after the request is issued. They reflect whatever the
         // preferences held before this response, unless its callback has already committed.
         isLogIn = sharedPreferences.getString("userid", "");
         precode = sharedPreferences.getString("precode", "");
        //获取用户角色
        userType = sharedPreferences.getString("userType", "");

        sharedPreferences.getInt("mllevel", 3);
        String nName=sharedPreferences.getString("memname", "");
        sharedPreferences.getString("mlname", "");
        sharedPreferences.getString("mIconImg", "");
         headimg = sharedPreferences.getString("memimageurl", "");
         userid=sharedPreferences.getString("userid", "");

        // P001, P002 and P003 all hide the same three rows; an empty value or any other code
        // leaves them as they were. Nothing here sets these rows back to VISIBLE, so once hidden
        // they stay hidden for the life of this view.
        if (!precode.isEmpty()) {
            if (precode.equals("P001")) {
                rl_my_video.setVisibility(View.GONE);
                rl_my_doctor.setVisibility(View.GONE);
                rl_my_class.setVisibility(View.GONE);
            } else if (precode.equals("P002")) {
                rl_my_doctor.setVisibility(View.GONE);
                rl_my_video.setVisibility(View.GONE);
                rl_my_class.setVisibility(View.GONE);
            } else if (precode.equals("P003")) {
                rl_my_class.setVisibility(View.GONE);
                rl_my_video.setVisibility(View.GONE);
                rl_my_doctor.setVisibility(View.GONE);
            }

        }
        // Type "1" shows only the ll_doctor_btn section and hides the expert rows, team, live,
        // level and income labels. Types "2" and "3" do not set rl_my_team, experts_level or
        // experts_count_rmb back to VISIBLE, so anything a "1" pass hid stays hidden if the type
        // later changes on the same view.
        if (userType.equals("1")) {
            ll_agent_ll.setVisibility(View.GONE);
            ll_doctor_btn.setVisibility(View.VISIBLE);
            ll_experts_ll.setVisibility(View.GONE);
            rl_experts_focus.setVisibility(View.GONE);
            rl_experts_collection.setVisibility(View.GONE);
            rl_experts_order.setVisibility(View.GONE);
            rl_user_watch.setVisibility(View.GONE);
            experts_level.setVisibility(View.GONE);
            rl_my_team.setVisibility( View.GONE );
            experts_count_rmb.setVisibility( View.GONE );
            rl_mylive.setVisibility(View.GONE);
            uset_name.setText(nName);
            user_vip_level.setText(sharedPreferences.getString("gradeName", ""));
        }
        else if (userType.equals("2")) {

            // Type "2" hides all three button sections and shows the focus, collection and order
            // rows. Live stays hidden.
            ll_agent_ll.setVisibility(View.GONE);
            ll_doctor_btn.setVisibility(View.GONE);
            ll_experts_ll.setVisibility(View.GONE);

            rl_experts_focus.setVisibility(View.VISIBLE);
            rl_experts_collection.setVisibility(View.VISIBLE);
            rl_experts_order.setVisibility(View.VISIBLE);
            rl_user_watch.setVisibility(View.GONE);
            experts_level.setVisibility(View.GONE);
            experts_count_rmb.setVisibility( View.GONE );
            rl_mylive.setVisibility(View.GONE);
            uset_name.setText(nName);
            user_vip_level.setText(sharedPreferences.getString("gradeName",""));

        }
        else if (userType.equals("3")) {
            // Type "3" matches "2" but also shows the live row, and fills the expert level and
            // income labels from "tgpgradeneme" and "expertIncome"; this class never writes those
            // keys.
            ll_agent_ll.setVisibility(View.GONE);
            rl_experts_focus.setVisibility(View.VISIBLE);
            ll_doctor_btn.setVisibility(View.GONE);
            rl_user_watch.setVisibility(View.GONE);
            ll_experts_ll.setVisibility(View.GONE);
            rl_mylive.setVisibility(View.VISIBLE);
            rl_experts_collection.setVisibility(View.VISIBLE);
            rl_experts_order.setVisibility(View.VISIBLE);
            user_vip_level.setText(sharedPreferences.getString("gradeName",""));
            uset_name.setText(nName);
            experts_level.setText(sharedPreferences.getString("tgpgradeneme",""));
            experts_count_rmb.setText(sharedPreferences.getString("expertIncome",""));
        }
        // The avatar changes only when a userid is stored. An empty image URL shows the bundled
        // my_icot drawable; otherwise ImageLoader loads the URL. With no userid, the previous
        // image stays.
        if (!isLogIn.equals("")) {
            if (headimg.equals("")) {
                head_imageView.setImageResource(R.drawable.my_icot);
            } else {
                ImageLoader.getInstance().displayImage(headimg, head_imageView);
            }
        }
    }
}
