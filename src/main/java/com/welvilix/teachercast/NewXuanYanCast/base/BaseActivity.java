package com.welvilix.teachercast.NewXuanYanCast.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: each inflates its layout into rootView, then sets up its views, data
 * and listeners.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The app's open screens, so that exit() can close them all. */
    private static final List<Activity> activities = new ArrayList<>();
    protected View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * The login is missing or has expired: asks the member to log in again and opens the login
     * screen.
     */
    public void dialogEvent() {
        loginDialog(this);
    }

    static void loginDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A page's JS bridge calls this on its own thread, so the dialog is built on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DialogUtils loginDialog = new DialogUtils(activity, R.style.transparentFrameWindowStyle, "马上登录", null, "请您重新登陆", "登录状态异常");
                loginDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void BtnYesOnClickListener(View v) {
                        loginDialog.dismiss();
                        activity.startActivity(new Intent(activity, LoginActivityNew.class));
                    }

                    @Override
                    public void BtnCancleOnClickListener(View v) {

                    }
                });
                loginDialog.getWindow().setGravity(Gravity.CENTER);
                loginDialog.setCanceledOnTouchOutside(false);
                loginDialog.show();
            }
        });
    }

    /**
     * Leaves the app: closes every open screen.
     */
    public static void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
