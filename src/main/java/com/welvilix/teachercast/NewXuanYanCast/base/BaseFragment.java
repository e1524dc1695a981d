package com.welvilix.teachercast.NewXuanYanCast.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: each inflates its layout into rootView in onCreateView, then sets
 * up its views, data and listeners.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * The login is missing or has expired: asks the member to log in again.
     */
    public void dialogEvent() {
        BaseActivity.loginDialog(getActivity());
    }
}
