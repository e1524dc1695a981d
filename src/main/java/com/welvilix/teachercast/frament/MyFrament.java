/*
 * Builds the account tab. The layout is inflated once and cached, and each tappable row goes to
 * one click handler that opens a matching activity. On every resume, the stored "authParam" in the
 * "app_config" preferences decides whether the logged-out panel or the logged-in panel (nickname
 * and avatar) is shown. One row instead runs initdata, which posts AES-encrypted parameters
 * through HttpManager and only logs the reply. The view fields filled in minitView are read by
 * onResume, which relies on onCreateView having run first in the fragment lifecycle.
 */
package com.welvilix.teachercast.frament;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.setting.ContactWe.Activity.ContactWoActivity;
import com.welvilix.teachercast.setting.LoginAndRegister.Activity.LoginActivity;
import com.welvilix.teachercast.setting.MySet.Activity.PersonalSetActivity;
import com.welvilix.teachercast.setting.MySet.Activity.SetActivity;
import com.welvilix.teachercast.setting.Mybuy.Activity.MyShopActivity;
import com.welvilix.teachercast.setting.Mybuy.Activity.TestPay;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class MyFrament extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout my_Play_ll, contact_wo;
    //按钮
    private LinearLayout lt_collection, lt_shop, lt_set;
    @Nullable
    private View contentview;
    /**
     * rl_login, login_register and head_imageView form the logged-in header; the wei_ fields form
     * the logged-out header. onResume makes exactly one of the two visible.
     */
    private RelativeLayout rl_login;
    private TextView login_register;
    private ImageView head_imageView;
    private RelativeLayout rl_wei_login;
    private TextView wei_login_register;
    private ImageView head_wei_imageView;
    private android.content.SharedPreferences sharedPreferences;
    public static final String HOST = "http://webcast.service.example/WEBCAST/";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in contentview, so later calls return the same view with its
        // listeners already bound instead of inflating and binding again.
        if (contentview == null) {
            contentview = initview(inflater);
        }
        return contentview;
    }

    /**
     * Builds a request whose conditionParam is an encrypted JSON map, sent alongside the encrypted
     * authParam and grandParam. An exception from encryption or request setup is caught and
     * printed, and the rest of the method is skipped.
     */
    private void initdata() {
        try {
            AESOperator.getInstance().encrypt("13000000000");
            AESOperator.getInstance().encrypt("13000000000");
            AESOperator.getInstance().encrypt("PASSWORD_PLACEHOLDER");
            String grandParam = AESOperator.getInstance().encrypt("aaa");
            String authParam="AUTH_PARAM_PLACEHOLDER";
            authParam=  AESOperator.getInstance().encrypt(authParam);

            // This map serializes to {"icmobile":"13000000001"}, and that JSON string is what gets
            // encrypted into conditionParam.
            Map<String, String> hm = new HashMap<>();
            hm.put("icmobile","13000000001");
            Gson gs = new Gson();
            String s3 = gs.toJson(hm);

            HashMap<String, String> canshu = new HashMap<>();
            String tojson = AESOperator.getInstance().encrypt(s3);
            canshu.put("authParam", authParam);
            canshu.put("grandParam", grandParam);
            canshu.put("conditionParam", tojson);

            // A new HttpManager is made on each call. The success callback is registered on it
            // after postAsync, and it only writes the response body to the log under tag "My".
            HttpManager m = new HttpManager();


            m.postAsync("http://user.service.example:7007/xyxsUserServer/app/member/sendCode.action", canshu, getContext());

            m.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String body) {
                  myLog.e("My",body);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private View initview(LayoutInflater inflater) {
        // With a null root and attachToRoot false, the layout comes back unattached, and the
        // fragment container adds it later.
        view = inflater.inflate(R.layout.my_frament, null, false);
        minitView();
        return view;
    }

    /**
     * Must run after view is assigned in initview, because every lookup goes through it. Both the
     * logged-in and logged-out controls get listeners here; onResume decides which set is visible.
     */
    private void minitView() {
        //两种登陆按钮
        rl_wei_login = (RelativeLayout) view.findViewById(R.id.rl_wei_login);
        wei_login_register = (TextView) view.findViewById(R.id.wei_login_register);
        head_wei_imageView = (ImageView) view.findViewById(R.id.head_wei_imageView);

        rl_login = (RelativeLayout) view.findViewById(R.id.rl_login);
        login_register = (TextView) view.findViewById(R.id.login_register);
        head_imageView = (ImageView) view.findViewById(R.id.head_imageView);
        //头部
        my_Play_ll = (LinearLayout) view.findViewById(R.id.lt_top);
        //按钮
        lt_collection = (LinearLayout) view.findViewById(R.id.lt_collection);
        lt_shop = (LinearLayout) view.findViewById(R.id.lt_shop);
        lt_set = (LinearLayout) view.findViewById(R.id.lt_set);
        contact_wo = (LinearLayout) view.findViewById(R.id.contact_wo);

        wei_login_register.setOnClickListener(this);
        head_wei_imageView.setOnClickListener(this);

        login_register.setOnClickListener(this);
        rl_login.setOnClickListener(this);
        //头部
        my_Play_ll.setOnClickListener(this);
        //联系我
        contact_wo.setOnClickListener(this);
        //设置
        lt_set.setOnClickListener(this);
        //我的商城
        lt_shop.setOnClickListener(this);
        lt_collection.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids not listed do nothing. The logged-in name or header opens personal settings, while
        // the logged-out name or avatar opens login.
        switch (v.getId()) {
            case R.id.login_register:
            case R.id.rl_login:
                startActivity(new Intent(getActivity(), PersonalSetActivity.class));
                break;
            case R.id.wei_login_register:
            case R.id.head_wei_imageView:
                intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.lt_top:
                startActivity(new Intent(getActivity(), TestPay.class));
                break;
            case R.id.lt_collection:
                // This row starts a network request rather than opening a screen.
                initdata();
                break;
            case R.id.lt_shop:
                startActivity(new Intent(getActivity(), MyShopActivity.class));
                break;
            case R.id.lt_set:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.contact_wo:
                startActivity(new Intent(getActivity(), ContactWoActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {

        // Preferences are read on every resume, so coming back from LoginActivity or settings
        // updates the header without recreating the fragment.
        sharedPreferences = getActivity().getSharedPreferences("app_config", Context.MODE_PRIVATE);

        String isLogIn=sharedPreferences.getString("authParam", "");
        // A missing key returns the default "", so a never-set and a cleared authParam both count
        // as logged out. In that case settings and contact stay visible, the account-only rows are
        // hidden, and the login prompt panel replaces the profile header.
        if (isLogIn.equals("")||isLogIn==null){//未登录

            lt_set.setVisibility(View.VISIBLE);
            contact_wo.setVisibility(View.VISIBLE);
            my_Play_ll.setVisibility(View.GONE);
            lt_collection.setVisibility(View.GONE);
            lt_shop.setVisibility(View.GONE);
            rl_wei_login.setVisibility(View.VISIBLE);
            rl_login.setVisibility(View.GONE);
        }

        else if (!isLogIn.equals("")) {//已经登录
            String nickName = sharedPreferences.getString("memnickname", "");
             login_register.setText(nickName);

            String headimg = sharedPreferences.getString("memimageurl", "");

            // An empty avatar URL falls back to the bundled my_icot drawable; any other value is
            // loaded into head_imageView by Universal Image Loader.
            if (headimg.equals("")) {
                head_imageView.setImageResource(R.drawable.my_icot);
            } else {
                ImageLoader.getInstance().displayImage(headimg, head_imageView);
            }
            //设置
            lt_set.setVisibility(View.VISIBLE);
            contact_wo.setVisibility(View.VISIBLE);
            lt_collection.setVisibility(View.GONE);
            my_Play_ll.setVisibility(View.GONE);
            lt_shop.setVisibility(View.VISIBLE);
            rl_wei_login.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);

        }
        super.onResume();
    }
}
