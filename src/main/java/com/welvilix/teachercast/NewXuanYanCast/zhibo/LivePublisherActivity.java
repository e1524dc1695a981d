/*
 * On create, the activity requests the session's title and times and, separately, the push address
 * and group id, then shows their states. Once a group id arrives, a Handler runnable polls the
 * group's online count every ten seconds; onPause stops it and onResume restarts it. The back key,
 * the back icon and the end button all go through dialogLiveOut. That method closes at once when
 * no push address was obtained, and otherwise asks for confirmation before endLive sends the 7001
 * notice and finishes on success.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.DialogUtils.DialogLiveOut;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.bean.CreatLivePublisherBean;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.bean.GroupOnlineBean;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.bean.LivePublisBean;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.bean.UpdateLivePublisherBean;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 讲师开播：开播确认页（MyConfirmActivity）进入，extra "liveId"。
 * 取得直播信息和推流地址，显示直播标题、推流地址状态和在线人数；结束直播时向直播群发送
 * 结束通知（7001，观看端 LivePlayerActivity 收到后提示主播离开）。推流由推流设备完成，这里不打开摄像头。
 */
public class LivePublisherActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LivePublisherActivity";
    /**
     * 在线人数刷新间隔
     */
    private static final long ONLINE_INTERVAL = 10 * 1000;

    private ImageView im_back;
    private TextView tv_live_title, tv_live_time, tv_push_state, tv_online;
    private Button btn_end_live;
    private SharedPreferences sharedPreferences;
    private String liveId;
    private String mPushUrl;//推流地址
    private String mGroupId;//直播群id
    private boolean ending;//正在结束直播
    private Dialog loadingDialog;
    private DialogLiveOut dialogLiveOut;
    /**
     * new Handler() binds to the looper of the thread constructing the activity, the main thread,
     * so the polling runnable can touch views directly.
     */
    private Handler mHandler = new Handler();

    /**
     * Self-rescheduling: each run requests the count and posts itself again ten seconds later, so
     * it keeps going until removed from mHandler. Posting it twice would run two chains, which is
     * why every post is preceded by removeCallbacks.
     */
    private Runnable onlineRunnable = new Runnable() {
        @Override
        public void run() {
            getGroupOnline();
            mHandler.postDelayed(this, ONLINE_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_live_publisher, null);
        setContentView(rootView);
        // 直播中保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The user id sent with the push address request is read from this file under key userid;
        // an absent id is sent as an empty string.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        liveId = getIntent().getStringExtra("liveId");//直播id
        // initView must run first, because it binds the views that the request callbacks started
        // by initData write into.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        im_back = (ImageView) findViewById(R.id.im_back);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        tv_push_state = (TextView) findViewById(R.id.tv_push_state);
        tv_online = (TextView) findViewById(R.id.tv_online);
        btn_end_live = (Button) findViewById(R.id.btn_end_live);
        tv_push_state.setText("正在获取推流地址...");
    }

    @Override
    public void initData() {
        getLiveDetails();
        // The two requests are independent; only the push address response sets mPushUrl and
        // mGroupId, which polling and ending depend on.
        getPushUrl();
    }

    @Override
    public void initListener() {
        im_back.setOnClickListener(this);
        btn_end_live.setOnClickListener(this);
    }

    /**
     * 直播信息：标题和时间
     */
    private void getLiveDetails() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", liveId);
        HttpsPayManager m = new HttpsPayManager();
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e(TAG, response);
                if (response == null) {
                    return;
                }
                try {
                    UpdateLivePublisherBean mc = new Gson().fromJson(response, UpdateLivePublisherBean.class);
                    // httpCode is compared as an int here, while the push address and online
                    // responses compare it as the string "200". A null data falls through to the
                    // toast with the server's message.
                    if (mc.getHttpCode() == 200 && mc.getData() != null) {
                        UpdateLivePublisherBean.DataBean data = mc.getData();
                        tv_live_title.setText(data.getTitle());
                        tv_live_time.setText("直播时间：" + data.getStart_time() + " - " + data.getEnd_time());
                    } else {
                        MyToast.makeTextToast(LivePublisherActivity.this, mc.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    MyToast.makeTextToast(LivePublisherActivity.this, "数据出现了点小问题请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        m.postAsync("https://app-api.example/v1-1/app-api/appLive/app/liveDetails", parameter, this);
    }

    /**
     * 推流地址和直播群
     */
    private void getPushUrl() {
        // Kept in a field so onDestroy can dismiss it if the activity goes away before the
        // response.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", liveId);//直播id
        parameter.put("memId", sharedPreferences.getString("userid", ""));//用户id
        HttpsPayManager m = new HttpsPayManager();
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                // Dismissed first, so every return below, including the null and parse-failure
                // ones, leaves no dialog showing.
                loadingDialog.dismiss();
                myLog.e(TAG, response);
                if (response == null) {
                    return;
                }
                LivePublisBean mLiveBean;
                try {
                    mLiveBean = new Gson().fromJson(response, LivePublisBean.class);
                } catch (Exception e) {
                    tv_push_state.setText("推流地址获取失败");
                    return;
                }
                // Both values come from this response. An empty address makes dialogLiveOut close
                // without confirmation, and a non-empty group id starts polling at once.
                if ("200".equals(mLiveBean.getHttpCode()) && mLiveBean.getData() != null) {
                    mPushUrl = mLiveBean.getData().getPushURL();
                    mGroupId = mLiveBean.getData().getGroupId();
                    if (mPushUrl != null && !"".equals(mPushUrl)) {
                        tv_push_state.setText("推流地址已就绪，请在推流设备上开始推流");
                    } else {
                        tv_push_state.setText("暂无推流地址");
                    }
                    if (mGroupId != null && !"".equals(mGroupId)) {
                        // Removing first keeps a single polling chain if one is already queued.
                        mHandler.removeCallbacks(onlineRunnable);
                        mHandler.post(onlineRunnable);
                    }
                } else {
                    tv_push_state.setText("推流地址获取失败");
                    MyToast.makeTextToast(LivePublisherActivity.this, mLiveBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        m.postAsync("https://app-api.example/v1-1/app-api/appLive/getPushURL", parameter, this);
    }

    /**
     * 直播群在线人数
     */
    private void getGroupOnline() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        // Only reached after mGroupId is non-empty, so this is the id from the push address
        // response.
        parameter.put("groupId", mGroupId);
        HttpsPayManager m = new HttpsPayManager();
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                if (response == null) {
                    return;
                }
                try {
                    GroupOnlineBean bean = new Gson().fromJson(response, GroupOnlineBean.class);
                    // The count is shown only for a 200 response that carries an online value;
                    // other responses leave the last shown count in place.
                    if ("200".equals(bean.getHttpCode()) && bean.getData() != null && bean.getData().getOnline() != null) {
                        tv_online.setText("在线人数：" + bean.getData().getOnline());
                    }
                } catch (Exception e) {
                    // Failures are only logged, and the next run ten seconds later tries again.
                    myLog.e(TAG, "online: " + response);
                }
            }
        });
        m.postAsync("https://app-api.example/v1-1/app-api/appLive/getGroupOnline", parameter, this);
    }

    /**
     * 结束直播：向直播群发送结束通知 7001
     */
    private void endLive() {
        // The flag blocks a second request while one is pending, for example from confirming
        // twice; the callback clears it so a failed attempt can be retried.
        if (ending) {
            return;
        }
        ending = true;
        final Dialog endDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("liveId", liveId);
        // Without a group id the notice is still sent, with an empty groupId.
        parameter.put("groupId", mGroupId == null ? "" : mGroupId);
        parameter.put("content", "7001");//7001 表示直播结束
        HttpsPayManager m = new HttpsPayManager();
        m.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                endDialog.dismiss();
                ending = false;
                myLog.e(TAG, response);
                if (response == null) {
                    return;
                }
                try {
                    CreatLivePublisherBean mc = new Gson().fromJson(response, CreatLivePublisherBean.class);
                    // Only a 200 response finishes the activity; any other code keeps the host on
                    // the page with the server message, able to try again.
                    if (mc.getHttpCode() == 200) {
                        MyToast.makeTextToast(LivePublisherActivity.this, "直播已结束", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        MyToast.makeTextToast(LivePublisherActivity.this, mc.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    MyToast.makeTextToast(LivePublisherActivity.this, "结束直播失败了，一会再来试试吧", Toast.LENGTH_SHORT).show();
                }
            }
        });
        m.postAsync("https://app-api.example/v1-1/app-api/appLive/sendGroupSystemNotification", parameter, this);
    }

    /**
     * 确认结束直播；没有取得推流地址（没有开播）时直接关闭
     */
    private void dialogLiveOut() {
        // This also covers back being pressed while the push address request is pending or after
        // it failed: mPushUrl is still null, so the page closes without notifying the group.
        if (mPushUrl == null || "".equals(mPushUrl)) {
            finish();
            return;
        }
        // Kept in a field so onDestroy can dismiss it if it is still showing.
        dialogLiveOut = new DialogLiveOut(this, R.style.transparentFrameWindowStyle, "结束直播", "继续直播", "确定结束本场直播吗？");
        dialogLiveOut.setUpdateOnClickListener(new DialogLiveOut.UpdateOnclickListener() {
            @Override
            public void BtnCancleOnClickListener(View v) {
                dialogLiveOut.dismiss();
            }

            @Override
            public void dismiss() {
            }

            @Override
            public void BtnYesOnClickListener(View v) {
                dialogLiveOut.dismiss();
                endLive();
            }
        });
        dialogLiveOut.getWindow().setGravity(Gravity.CENTER);
        dialogLiveOut.show();
    }

    @Override
    public void onClick(View v) {
        // The back icon and the end button share the confirmation path used by the hardware back
        // key.
        switch (v.getId()) {
            case R.id.im_back:
            case R.id.btn_end_live:
                dialogLiveOut();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key-down means back never finishes the activity directly; it reaches
        // finish only through dialogLiveOut or a successful endLive.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialogLiveOut();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only restarts once a group id is known, so the first resume does nothing and polling
        // starts from the push address response.
        if (mGroupId != null && !"".equals(mGroupId)) {
            mHandler.removeCallbacks(onlineRunnable);
            mHandler.post(onlineRunnable);
        }
    }

    @Override
    protected void onPause() {
        // Stops polling while the page is not in the foreground; onResume starts it again.
        mHandler.removeCallbacks(onlineRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // polling runnable, so no poll is sent after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (dialogLiveOut != null && dialogLiveOut.isShowing()) {
            dialogLiveOut.dismiss();
        }
        super.onDestroy();
    }
}
