/*
 * Launch screen that sends the user either to the first-run guide or, after a 3000 ms delay, to a
 * screen chosen by login state and stored preferences. onCreate goes fullscreen, opens the
 * "app_config" preferences and registers with the WeChat API. It then checks "first_open", which
 * defaults to true: the first launch opens WelcomeGuideActivity, saves false and finishes. Later
 * launches show the splash layout and post enterHomeActivity. That method reads "type" and
 * "umengId" to choose among course detail, a fixed web article and MainActivity. onDestroy drops
 * the pending post so the jump cannot fire after the activity is gone.
 */
package com.welvilix.teachercast.welcome;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.AllCourseDetailsActivityNew;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.IsLogin;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity.LoginActivityNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.information.Activity.NewWebviewActivity;
import com.welvilix.teachercast.okhttp.AndroidSystemUtils;
import com.welvilix.teachercast.utils.SpUtils;
import com.welvilix.teachercast.utils.myLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private volatile  boolean flag = false ;
	private IWXAPI mWXApi;
	private final Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set before super.onCreate and before any content view is
		// attached.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
		super.onCreate(savedInstanceState);
		//判断是否第一次启动；判断是否登陆
		sharedPreferences = getSharedPreferences("app_config",
				MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// The third argument, true, asks the SDK to check the app signature; registerApp then
		// binds the app id to the WeChat client.
		mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		mWXApi.registerApp("YOUR_WECHAT_APP_ID");

		boolean b = SpUtils.getBoolean(SplashActivity.this, "first_open");
		// Defaults to true, so a fresh install with no stored key counts as the first launch.
		boolean first_open = sharedPreferences.getBoolean("first_open", true);
		if (first_open) {
			Intent intent = new Intent(SplashActivity.this,
					WelcomeGuideActivity.class);
			startActivity(intent);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// commit writes synchronously, so false is saved before finish. First run: key
			// missing, read as true, guide shown. Second run: false, so the splash is shown and
			// the handler is posted.
			editor.putBoolean("first_open", false).commit();
			finish();
		} else {
			setContentView(R.layout.activity_splash);
			// Posted on the main-thread handler; onDestroy removes it with
			// removeCallbacksAndMessages.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					enterHomeActivity();
				}
			}, 3000);
		}
	}

	/**
	 * 进入主界面/登陆界面
	 */
	private void enterHomeActivity() {
		AndroidSystemUtils.initConfig();
        String secret =sharedPreferences.getString("secret","");
		// Both default to "", and "" matches neither "1" nor "2", so a missing value goes to
		// MainActivity.
		String type = sharedPreferences.getString("type","");
		String umengId = sharedPreferences.getString("umengId","");

		// When logged out, the login screen opens and type and umengId are left stored, so a
		// pending target survives until a later logged-in launch.
		if(!IsLogin.isLogin()){
			Intent intent=new Intent(SplashActivity.this,LoginActivityNew.class);
			startActivity(intent);

		}else{
			myLog.e("SplashActivity",type+"________"+umengId);
			// Opens course detail with umengId as the id, then clears both keys so the jump
			// happens only once.
			if("1".equals(type)) {//课程
				Intent intent = new Intent(SplashActivity.this, AllCourseDetailsActivityNew.class);
				intent.putExtra("activity","MainActivity");
				intent.putExtra("id", umengId);//具体的作品的id
				startActivity(intent);
				editor.putString("type","");
				editor.putString("umengId","");
				editor.commit();
			}else if("2".equals(type)){//公众号
				Intent intent = new Intent(SplashActivity.this, NewWebviewActivity.class);
				intent.putExtra("id_collection","y");
				intent.putExtra("url","https://mp.weixin.qq.com/s?__biz=MzIwMzIzNTMxOA==&mid=2247484255&idx=1&sn=9819ca030a9c6a34d39d83dc358cb8c3&chksm=96d3c9c6a1a440d0a95ff4be2603e41ef3cb233a34a53aba5e72881f959e4b8fc3ac4e594635#rd");
				intent.putExtra("sub","更多精彩内容，下载“测学识”APP！");
				intent.putExtra("web_title","测学识");
				intent.putExtra("imurl","android.resource://"+getPackageName()+"/"+R.mipmap.ic_launcher);
				intent.putExtra("is_news","y");
				startActivity(intent);
				editor.putString("type","");
				editor.putString("umengId","");
				editor.commit();
			}else{
				// Any other value, including "", opens MainActivity without touching the stored
				// keys.
				startActivity(new Intent(this,MainActivity.class));
			}
		}


		// Reached on every route, so pressing back never returns to the splash.
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume here and onPause below are paired calls that bracket the visible session for
		// the analytics agent.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// A null token removes every queued callback, including the 3000 ms runnable; without
		// this, enterHomeActivity could start a new screen after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
