/*
 * Shows a full-screen "downloading new version" message and hands the "url" intent extra to
 * UpdateApk, setting isShowInstall true before check and false on destroy. Whenever the screen
 * stops or finishes, it sets result code 2 with an empty intent.
 */
package com.welvilix.teachercast.setting.MySet.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.welvilix.teachercast.R;
import com.welvilix.teachercast.utils.myLog;

public class UpgradeVersionActivity extends Activity {
    private TextView textVersionMsg;
    private UpdateApk updateAPK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView in loadLayout, since Android rejects window features
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        loadLayout();
        findViewById();
        processBiz();
    }

    public void loadLayout() {
        setContentView(R.layout.upgrade_version);
    }

    protected void findViewById() {
        textVersionMsg = (TextView) findViewById(R.id.textVersionMsg);
    }

    protected void processBiz() {
        textVersionMsg.setText("检测到新版本，正在下载安装包，请稍候...");
        updateAPK = new UpdateApk(this, getIntent().getStringExtra("url"));
        updateAPK.isShowInstall = true;
        updateAPK.check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The caller receives code 2 however this screen ends, the same value onStop sets.
        setResult(2, new Intent());
        super.finish();
    }

    @Override
    protected void onStop() {
        myLog.i("", "更新App");
        Intent intent = new Intent();
        setResult(2, intent);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateAPK.isShowInstall = false;
    }
}
