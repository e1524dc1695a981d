// Stand-in for the Umeng WeChat callback screen (com.umeng.weixin.callback.WXCallbackActivity), the
// base of the app's wxapi.WXEntryActivity. WeChat is not installed here, so no WeChat answer ever
// comes to this screen; it only carries the activity's life cycle.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen that WeChat opens to hand back a sign-in or share result.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
