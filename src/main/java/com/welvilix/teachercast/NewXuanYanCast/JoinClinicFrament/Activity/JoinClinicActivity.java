/*
 * Hosts JoinClinicFrament inside a page with a back button. onCreate inflates the layout into
 * rootView, then runs initView, initData and initListener in that order. The listener needs
 * im_back to be found first, and the fragment needs its container to be inflated first.
 */
package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.JoinClinicFrament;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;

/**
 * 加盟诊所：首页和banner（clinicJoinIn）进入的诊所页。
 * 与首页“连锁”tab是同一个H5页面，这里把 JoinClinicFrament 放进一个带返回键的页面里显示。
 */
public class JoinClinicActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "JoinClinicActivity";
    private ImageView im_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_join_clinic, null);
        setContentView(rootView);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        im_back = (ImageView) findViewById(R.id.im_back);
    }

    @Override
    public void initData() {
        //重建时 FragmentManager 会恢复已添加的页面
        if (getSupportFragmentManager().findFragmentById(R.id.fl_join_clinic) == null) {
            // Without the null check, a recreated activity would stack a second fragment over the
            // restored one in fl_join_clinic.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_join_clinic, new JoinClinicFrament())
                    .commit();
        }
    }

    @Override
    public void initListener() {
        im_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                // Closing the activity also destroys the hosted fragment, so no separate removal
                // is needed.
                finish();
                break;
        }
    }
}
