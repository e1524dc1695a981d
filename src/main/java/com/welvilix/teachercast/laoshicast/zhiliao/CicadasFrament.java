/*
 * Shows a subject picker and a row of tabs: it asks a server for the user's subject list, fills a
 * spinner from it, and on each choice rebuilds a ViewPager of three child fragments tied to the
 * chosen subject id. initview finds the views and registers the spinner listener, initdata posts
 * the request, and initviewre installs the Handler that the network callback feeds with message
 * 100. The Handler builds the spinner adapter, and the spinner's selection listener then calls
 * getnavdata with the id taken from result1 at the selected position. Tab titles live in
 * viewPagerlist, which every rebuild clears and refills and which the right button reads to pick
 * the last tab.
 */
package com.welvilix.teachercast.laoshicast.zhiliao;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.frament.Consulting_navigation;
import com.welvilix.teachercast.frament.MyLabelAdapter;
import com.welvilix.teachercast.laoshicast.zhiliao.Activity.CicadasLebelFourFragment;
import com.welvilix.teachercast.laoshicast.zhiliao.Activity.CicadasLebelTreeFragment;
import com.welvilix.teachercast.laoshicast.zhiliao.bean.CicadasNavigationBean;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.pullrefreshview.PullToRefreshListView;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CicadasFrament extends Fragment {
    private View view;
    private XTabLayout tabLayout;
    private ImageView rightBtn;
    private TextView title;
    private ViewPager viewPager;
    /**
     * Tab titles, shared between the pager adapter and the right button's listener; each getnav
     * method clears and refills this same list in place instead of making a new one.
     */
    private List<String> viewPagerlist = new ArrayList<>();
    private String TAG = "CicadasFragmetNew";
    private Handler handler;
    private Dialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private PullToRefreshListView information_toutiao_lv;
    @Nullable
    private View contentview;
    private LayoutInflater inflaterclass;
    private Spinner spinner;
    private List<String> data_list;
    private ArrayAdapter arr_adapter;
    /**
     * Subjects from the last successful response, in spinner order; the spinner listener indexes
     * it by the selected position, so it must line up with data_list.
     */
    private List<CicadasNavigationBean.DataBean> result1;
    /**
     * Id of the chosen subject, passed to every child fragment as subjectId; it starts as "2"
     * until the spinner reports a selection.
     */
    private String caarg2;
    private CicadasNavigationBean CicadasNavigationBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentview != null) {
        } else {
            contentview = initview(inflater);
        }
        // The inflater is stored on every call, including calls that reuse the cached view.
        inflaterclass = inflater;
        return contentview;
    }

    private View initview(LayoutInflater inflater) {
        // Inflated with no parent, so the layout params on the layout's root are not resolved
        // against a container here.
        view = inflater.inflate(R.layout.cicadas_frament, null, false);
        // Holds "userid", which initdata sends as memId; mode 0 is private mode.
        sharedPreferences = getActivity().getSharedPreferences("app_config", 0);
        HashMap<String, String> map = new HashMap<>();
        map.put("Cicadas", "知了tabbar");
        // Records an analytics event each time the view is built, which with the cache above
        // happens once per fragment instance.
        MobclickAgent.onEvent(getContext(), "click_cicadas", map);
        tabLayout = (XTabLayout) view.findViewById(R.id.tb_tablayout);
        tabLayout.setTabMode(0);
        tabLayout.setPadding(10, 0, 10, 0);
        tabLayout.setTabGravity(1);
        rightBtn = (ImageView) view.findViewById(R.id.right_btn);
        title = (TextView) view.findViewById(R.id.title);
        viewPager = (ViewPager) view.findViewById(R.id.vp_ViewPager);
        spinner = (Spinner) view.findViewById(R.id.spinner2);
        caarg2 = "2";
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Maps the spinner position straight onto result1, which works because data_list
                // was built from result1 in the same order; each selection rebuilds the pager for
                // that subject.
                caarg2 = result1.get(arg2).getId();
                getnavdata(caarg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                title.setText("Nothing");
            }
        });
        // Keeps up to three pages alive on each side of the current one; with the three tabs built
        // in getnavdata, no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        // initdata sends the request before initviewre creates the Handler that the response
        // callback posts to.
        initdata();
        initviewre(view);
        StatService.trackCustomKVEvent(getContext(), "Cicadas", null);
        return view;
    }

    private void initviewre(View view) {
        // A Handler made with no looper binds to the thread that creates it, here the main thread
        // running onCreateView, so spinner updates from the network callback run on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 100, sent by initdata's callback for an httpCode of "200", is
                // handled; obj carries the parsed response bean.
                if (msg.what == 100) {
                    CicadasNavigationBean consulting_navigation = (CicadasNavigationBean) msg.obj;
                    result1 = consulting_navigation.getData();
                    data_list = new ArrayList<String>();
                    // One label per subject, so three subjects give positions 0 to 2 in both
                    // result1 and data_list.
                    for (int i = 0; i < result1.size(); i++) {
                        data_list.add(result1.get(i).getSubName());
                    }
                    arr_adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_checked_text, data_list) {

                        @Override
                        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            // A fresh row is inflated on every call and convertView is ignored, so
                            // a row never keeps colours from the selected style; that is why the
                            // else branch does not need to reset the text colour.
                            View view = View.inflate(getContext(), R.layout.spinner_item_layout, null);
                            TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
                            ImageView check = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
                            label.setText(data_list.get(position));
                            // The row matching the spinner's current selection gets a dark
                            // background, white text and the check_box image; every other row gets
                            // a white background and the other image.
                            if (spinner.getSelectedItemPosition() == position) {
                                view.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));//选中颜色
                                label.setTextColor(getResources().getColor(R.color.white));
                                check.setImageResource(R.drawable.check_box);
                            } else {
                                view.setBackgroundColor(getResources().getColor(R.color.white));//非选中颜色
                                check.setImageResource(R.drawable.video_confirm);
                            }
                            return view;
                        }
                    };
                    arr_adapter.setDropDownViewResource(R.layout.spinner_item_layout);
                    // Setting the adapter makes the spinner report its first item as selected on
                    // its next layout, which runs onItemSelected and so getnavdata for the first
                    // subject.
                    spinner.setAdapter(arr_adapter);//绑定
                }
            }
        };
    }

    /**
     * Builds the same three tabs as getnavdata, but each page is a CicadasLebelFourFragment.
     */
    private void getnavfourdata(String caarg2) {
        viewPagerlist.clear();
        String response1 = "{\"data\":[{\"name\":\"首次通过\",\"id\":\"2\"},{\"name\":\"复测通过\",\"id\":\"3\"},{\"name\":\"未通过\",\"id\":\"1\"}],\"iTotalRecords\":\"7\",\"iTotalDisplayRecords\":\"7\",\"httpCode\":\"200\",\"msg\":\"请求成功\",\"timestamp\":\"1533280811427\"}";
        Consulting_navigation consulting_navigation = new Gson().fromJson(response1, Consulting_navigation.class);
        List<Consulting_navigation.DataBean> result = consulting_navigation.getData();
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            viewPagerlist.add(result.get(i).getName());
        }
        for (int i = 0; i < viewPagerlist.size(); i++) {
            CicadasLebelFourFragment labelFragment = new CicadasLebelFourFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pos", result.get(i).getId());
            bundle.putString("subjectId", caarg2 + "");
            labelFragment.setArguments(bundle);
            fragmentList.add(labelFragment);
        }
        MyLabelAdapter myLabelAdapter = new MyLabelAdapter(getChildFragmentManager(), fragmentList, viewPagerlist);
        viewPager.setAdapter(myLabelAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.getTabAt(viewPagerlist.size() - 1).select();
            }
        });
    }


    /**
     * Builds the same three tabs as getnavdata, but each page is a CicadasLebelTreeFragment.
     */
    private void getnavdatatree(String caarg2) {
        viewPagerlist.clear();
        String response1 = "{\"data\":[{\"name\":\"首次通过\",\"id\":\"2\"},{\"name\":\"复测通过\",\"id\":\"3\"},{\"name\":\"未通过\",\"id\":\"1\"}],\"iTotalRecords\":\"7\",\"iTotalDisplayRecords\":\"7\",\"httpCode\":\"200\",\"msg\":\"请求成功\",\"timestamp\":\"1533280811427\"}";
        Consulting_navigation consulting_navigation = new Gson().fromJson(response1, Consulting_navigation.class);
        List<Consulting_navigation.DataBean> result = consulting_navigation.getData();
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            viewPagerlist.add(result.get(i).getName());
        }
        for (int i = 0; i < viewPagerlist.size(); i++) {
            CicadasLebelTreeFragment labelFragment = new CicadasLebelTreeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pos", result.get(i).getId());
            bundle.putString("subjectId", caarg2 + "");
            labelFragment.setArguments(bundle);
            fragmentList.add(labelFragment);
        }
        MyLabelAdapter myLabelAdapter = new MyLabelAdapter(getChildFragmentManager(), fragmentList, viewPagerlist);
        viewPager.setAdapter(myLabelAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.getTabAt(viewPagerlist.size() - 1).select();
            }
        });
    }

    /**
     * Rebuilds the tabs for one subject from a JSON string held in the method; every call makes a
     * new adapter and new fragments, replacing what the pager showed before.
     */
    private void getnavdata(String caarg2) {
        // Cleared first so that repeated selections do not append a second set of titles.
        viewPagerlist.clear();
        String response1 = "{\"data\":[{\"name\":\"首次通过\",\"id\":\"2\"},{\"name\":\"复测通过\",\"id\":\"3\"},{\"name\":\"未通过\",\"id\":\"1\"}],\"iTotalRecords\":\"7\",\"iTotalDisplayRecords\":\"7\",\"httpCode\":\"200\",\"msg\":\"请求成功\",\"timestamp\":\"1533280811427\"}";
        // Gson maps the data array onto Consulting_navigation; the list holds three entries, with
        // ids "2", "3" and "1" in that order.
        Consulting_navigation consulting_navigation = new Gson().fromJson(response1, Consulting_navigation.class);
        List<Consulting_navigation.DataBean> result = consulting_navigation.getData();
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            viewPagerlist.add(result.get(i).getName());
        }
        // Loops over viewPagerlist but indexes result, which lines up because both were filled
        // from the same entries just above.
        for (int i = 0; i < viewPagerlist.size(); i++) {
            CicadasLebelFragment labelFragment = new CicadasLebelFragment();
            Bundle bundle = new Bundle();
            // pos carries the entry id, so the first tab gets "2", the second "3" and the third
            // "1"; caarg2 + "" would turn a null id into the text "null".
            bundle.putString("pos", result.get(i).getId());
            bundle.putString("subjectId", caarg2 + "");
            labelFragment.setArguments(bundle);
            fragmentList.add(labelFragment);
        }
        // Fragments go to the child fragment manager, so they belong to this fragment rather than
        // to the activity.
        MyLabelAdapter myLabelAdapter = new MyLabelAdapter(getChildFragmentManager(), fragmentList, viewPagerlist);
        viewPager.setAdapter(myLabelAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(3);
        // The button jumps to the last tab: with three titles, size() - 1 is 2, the third tab; the
        // listener is replaced on every rebuild.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.getTabAt(viewPagerlist.size() - 1).select();
            }
        });
    }

    private void initdata() {
        // The dialog is dismissed only in the success callback below.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(getActivity(), "");
        HashMap<String, String> parameter1 = new HashMap<>();
        parameter1.put("pageNum", "1");
        parameter1.put("pageSize", "20");
        parameter1.put("type", "1");
        // An empty memId is sent when no userid is stored.
        parameter1.put("memId", sharedPreferences.getString("userid", ""));
        // Asks for the first page of up to 20 subjects of type 1.
        HttpsPayManager.getHttpsPayManager().postAsync("http://app-api.example/v1-1/app-api/subject/read/list/getSubjects", parameter1, getContext());
        // The callback is set on the shared manager instance after the post is issued, and the
        // response is handled only through it.
        HttpsPayManager.getHttpsPayManager().setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {


                myLog.e(TAG, response);
                // A fragment that has been left before the answer has no activity to build on.
                if (!isAdded()) {
                    return;
                }
                // Dismissed before parsing, so it closes even when the code below shows a toast or
                // opens the login screen; a null response only closes the dialog.
                loadingDialog.dismiss();
                if (response != null) {
                    CicadasNavigationBean CicadasNavigationBean = new Gson().fromJson(response, CicadasNavigationBean.class);
                    // httpCode is a string in the JSON: "200" hands the bean to the Handler, "409"
                    // opens the login screen, and any other or missing code shows the server's msg
                    // as a toast.
                    if (CicadasNavigationBean.getHttpCode() != null && CicadasNavigationBean.getHttpCode().equals("200")) {
                        Message message = Message.obtain();
                        message.what = 100;
                        message.obj = CicadasNavigationBean;
                        handler.sendMessage(message);
                    } else if (CicadasNavigationBean.getHttpCode() != null && CicadasNavigationBean.getHttpCode().equals("409")) {
                        startActivity(new Intent(getActivity(), LoginActivityNew.class));
                    } else {
                        MyToast.makeTextToast(getActivity(), CicadasNavigationBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
