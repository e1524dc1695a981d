/*
 * Plays the recording of one live lesson and shows its details and Q&A history. initData posts an
 * encrypted request, and its success callback sends MSG_LESSON to mHandler. showLesson fills the
 * texts and, unless the lesson is unpurchased, initVideo asks VodSite for the recording.
 * onVodObject then posts MSG_VOD_OBJECT, which starts the VODPlayer and requests the first Q&A
 * page. Every SDK callback is turned into a message for mHandler, so views change only in
 * handleMessage; mVodPlayer and vodId together gate each player control.
 */
package com.welvilix.teachercast.LiveAndVideo.Live;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpManager;
import com.welvilix.teachercast.utils.AESOperator;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播课：播放一节直播课的录像（展视互动点播），下方显示主讲人、时间、简介和问答记录。
 * extra "id" 为直播课(课时)id；没有 id 时（首页直播图）服务端返回最近的一节直播课。
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        VODPlayer.OnVodPlayListener, VodSite.OnVodListener {

    private static final String TAG = "LiveActivity";
    /**
     * The what codes handled by mHandler; each SDK callback maps onto one, and MSG_PAUSE and
     * MSG_STOP share a branch.
     */
    private static final int MSG_LESSON = 100;//直播课信息
    private static final int MSG_VOD_OBJECT = 101;//取得录像
    private static final int MSG_INIT = 102;//播放器初始化完成
    private static final int MSG_POSITION = 103;//播放进度
    private static final int MSG_PAUSE = 104;
    private static final int MSG_RESUME = 105;
    private static final int MSG_STOP = 106;
    private static final int MSG_QA = 107;//问答记录
    private static final int MSG_ERROR = 108;

    private ImageView im_back;
    private TextView tv_live_title, tv_lecturer, tv_live_time, tv_lrnote, tv_not_buy;
    private GSVideoView gsVideoView;
    private GSDocViewGx mGlDocView;
    private LinearLayout video_foot;
    private ImageButton mPauseScreenplay;
    private TextView mNowTimeTextview, mAllTimeTextView;
    private SeekBar mSeekBarPlayViedo;
    private QaFragment qaFragment;

    private SharedPreferences sharedPreferences;
    private String id;
    private VodSite vodSite;
    private VODPlayer mVodPlayer;
    private String vodId;
    /**
     * Set only from the player's pause, stop and resume reports, never on a click; it decides
     * whether the button resumes or pauses.
     */
    private boolean isPause;
    private boolean isTouch;//拖动进度条时不刷新进度
    private Dialog loadingDialog;

    /**
     * Created while the activity is built on the main thread, so this no-argument Handler runs
     * handleMessage on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LESSON:
                    showLesson((LiveGenseeBean.ResultBean) msg.obj);
                    break;
                case MSG_VOD_OBJECT:
                    // A null player means release has already run after back or onDestroy, so a
                    // late recording id is ignored.
                    if (mVodPlayer == null) {
                        break;
                    }
                    vodId = (String) msg.obj;
                    // Storing vodId here makes onClick, seeking, onPause and onResume treat the
                    // player as ready from this point.
                    mVodPlayer.play(vodId, LiveActivity.this, "");
                    // Asks for Q&A page 1; the answer comes back through onQaHistory as MSG_QA.
                    vodSite.getQaHistory(vodId, 1);
                    break;
                case MSG_INIT:
                    // Duration in milliseconds becomes the seek bar max, so progress and seekTo
                    // share that unit; it is divided by 1000 only for display. Example: 5400000
                    // gives 5400 s, shown as "01:30:00".
                    int duration = msg.arg1;
                    mSeekBarPlayViedo.setMax(duration);
                    mAllTimeTextView.setText(getTime(duration / 1000));
                    isPause = false;
                    mPauseScreenplay.setImageResource(R.drawable.icon_pause);
                    break;
                case MSG_POSITION:
                    // While the user drags, position updates are ignored so they do not pull the
                    // thumb back.
                    if (!isTouch) {
                        mSeekBarPlayViedo.setProgress(msg.arg1);
                        mNowTimeTextview.setText(getTime(msg.arg1 / 1000));
                    }
                    break;
                case MSG_PAUSE:
                case MSG_STOP:
                    isPause = true;
                    mPauseScreenplay.setImageResource(R.drawable.icon_play);
                    break;
                case MSG_RESUME:
                    isPause = false;
                    mPauseScreenplay.setImageResource(R.drawable.icon_pause);
                    break;
                case MSG_QA:
                    if (qaFragment != null) {
                        // Message carries only two ints, so haveMore travels in arg2 as 1 or 0 and
                        // the page index travels in arg1.
                        qaFragment.setQaList((List<QAMsg>) msg.obj, msg.arg1, msg.arg2 == 1);
                    }
                    break;
                case MSG_ERROR:
                    String err = getErrMsg(msg.arg1);
                    // getErrMsg returns "" for codes it does not know, and those errors show no
                    // toast.
                    if (!"".equals(err)) {
                        MyToast.makeTextToast(LiveActivity.this, err, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_live, null);
        setContentView(rootView);
        // Keeps the screen on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        // Null when started without the extra; initData then sends an empty condition map.
        id = getIntent().getStringExtra("id");
        vodSite = new VodSite(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        im_back = (ImageView) findViewById(R.id.im_back);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        tv_lecturer = (TextView) findViewById(R.id.tv_lecturer);
        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        tv_lrnote = (TextView) findViewById(R.id.tv_lrnote);
        tv_not_buy = (TextView) findViewById(R.id.tv_not_buy);
        gsVideoView = (GSVideoView) findViewById(R.id.gsVideoView);
        mGlDocView = (GSDocViewGx) findViewById(R.id.imGlDocView);
        video_foot = (LinearLayout) findViewById(R.id.video_foot);
        mPauseScreenplay = (ImageButton) findViewById(R.id.pauseresumeplay);
        mNowTimeTextview = (TextView) findViewById(R.id.palynowtime);
        mAllTimeTextView = (TextView) findViewById(R.id.palyalltime);
        mSeekBarPlayViedo = (SeekBar) findViewById(R.id.seekbarpalyviedo);

        // Reuses a fragment the FragmentManager restored after recreation, so a second copy is not
        // added to fl_qa.
        qaFragment = (QaFragment) getSupportFragmentManager().findFragmentById(R.id.fl_qa);
        if (qaFragment == null) {
            qaFragment = new QaFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_qa, qaFragment).commit();
        }
        // The init callback is empty; nothing here waits for init before getVodObject is called
        // later.
        VodSite.init(this, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean success, int code, String desc) {
            }
        });
    }

    /**
     * 取得直播课信息（展视互动的点播编号和口令）
     */
    @Override
    public void initData() {
        // Dismissed in the success callback, on an exception while building the request, or in
        // onDestroy.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中……");
        HttpManager myHttpUtils = new HttpManager();
        try {
            Map<String, String> hm = new HashMap<String, String>();
            if (id != null) {
                hm.put("id", id);
            }
            // The condition map becomes JSON before it is encrypted: with id "12" it is
            // {"id":"12"}, without an id it is {}.
            String js = new Gson().toJson(hm);
            HashMap<String, String> parameter = new HashMap<String, String>();
            String tojson = AESOperator.getInstance().encrypt(js);
            String grandParam = AESOperator.getInstance().encrypt("aaa");//固定字段
            // Encrypts "" when no authParam has been saved.
            String authParam = AESOperator.getInstance().encrypt(sharedPreferences.getString("authParam", ""));
            parameter.put("authParam", authParam);
            parameter.put("grandParam", grandParam);
            parameter.put("conditionParam", tojson);
            myHttpUtils.setCallBackSuccess(new HttpManager.mCallBackSuccess() {
                @Override
                public void mCallBackSuccess(String response) {
                    // Dismissed first, so even a response that fails to parse removes the dialog.
                    loadingDialog.dismiss();
                    myLog.e(TAG, response);
                    LiveGenseeBean liveGenseeBean;
                    try {
                        liveGenseeBean = new Gson().fromJson(response, LiveGenseeBean.class);
                    } catch (Exception e) {
                        MyToast.makeTextToast(LiveActivity.this, "数据出现了点小问题请稍后再试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only error 1 with a non-null result reaches the screen; any other error
                    // shows the server's msg, and a null bean, which Gson returns for an empty
                    // response, shows nothing.
                    if (liveGenseeBean != null && liveGenseeBean.getError() == 1 && liveGenseeBean.getResult() != null) {
                        Message message = Message.obtain();
                        message.what = MSG_LESSON;
                        message.obj = liveGenseeBean.getResult();
                        // Sent through mHandler like the SDK callbacks, so showLesson runs from
                        // handleMessage.
                        mHandler.sendMessage(message);
                    } else if (liveGenseeBean != null) {
                        MyToast.makeTextToast(LiveActivity.this, liveGenseeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            myHttpUtils.postAsync("http://webcast.example:7006/webcastServer/app/courseLesson/findLessonGensee.action",
                    parameter, MyApplication.getContext());
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        im_back.setOnClickListener(this);
        mPauseScreenplay.setOnClickListener(this);
        mSeekBarPlayViedo.setOnSeekBarChangeListener(this);
    }

    /**
     * 显示直播课信息，已购买的开始播放录像
     */
    private void showLesson(LiveGenseeBean.ResultBean result) {
        tv_live_title.setText(result.getSubject());
        // Null fields print as empty text after the label rather than as "null".
        tv_lecturer.setText("主讲人：" + (result.getLrname() == null ? "" : result.getLrname()));
        tv_live_time.setText("时间：" + (result.getStarttime() == null ? "" : result.getStarttime())
                + " - " + (result.getClendtime() == null ? "" : result.getClendtime()));
        tv_lrnote.setText(result.getLrnote());
        // Only the exact string "0" stops playback; any other value, including null, goes on to
        // play.
        if ("0".equals(result.getPurchaseStatus())) {
            //未购买：不播放
            tv_not_buy.setVisibility(View.VISIBLE);
            video_foot.setVisibility(View.GONE);
            return;
        }
        tv_not_buy.setVisibility(View.GONE);
        video_foot.setVisibility(View.VISIBLE);
        // The token is turned into text with String.valueOf; a null token becomes an empty VOD
        // password.
        initVideo(result.getNumber(), result.getAttendeetoken() == null ? "" : String.valueOf(result.getAttendeetoken()));
    }

    /**
     * 初始化点播参数并向站点取录像
     */
    private void initVideo(String number, String vodPwd) {
        InitParam param = new InitParam();
        param.setDomain("vod-site.example");// 设置域名
        param.setNumber(number);   //点播编号
        param.setVodPwd(vodPwd);   //点播口令
        param.setNickName(sharedPreferences.getString("memnickname", ""));//昵称
        param.setServiceType(ServiceType.WEBCAST);// 固定字段
        // The player is built and bound to the views once; a later showLesson reuses it.
        if (mVodPlayer == null) {    //初始化播放器
            mVodPlayer = new VODPlayer();
            mVodPlayer.setGSDocViewGx(mGlDocView);
            mVodPlayer.setGSVideoView(gsVideoView);
        }
        // The listener is set before the request, so onVodObject and onVodErr reach this activity.
        vodSite.setVodListener(this);
        vodSite.getVodObject(param);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                // Releases before finish so playback stops at once; the later release in onDestroy
                // does nothing because mVodPlayer is then null.
                release();
                finish();
                break;
            case R.id.pauseresumeplay:    //暂停/继续播放
                // Clicks before the recording id arrives, or after release, do nothing.
                if (mVodPlayer == null || vodId == null) {
                    break;
                }
                // The click does not flip isPause; the icon changes when the player's pause or
                // resume report arrives as a message.
                if (isPause) {
                    mVodPlayer.resume();
                } else {
                    mVodPlayer.pause();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // isTouch is cleared first so position updates resume; progress is already in
        // milliseconds, and the onSeek report moves the thumb.
        isTouch = false;
        if (mVodPlayer != null && vodId != null) {
            mVodPlayer.seekTo(seekBar.getProgress());
        }
    }

    // ---------- VODPlayer.OnVodPlayListener，可能不在主线程回调，统一交给 mHandler

    @Override
    public void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos) {
        // Only the duration is passed on, in arg1, to MSG_INIT.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_INIT, duration, 0));
    }

    @Override
    public void onPlayStop() {
        mHandler.sendEmptyMessage(MSG_STOP);
    }

    @Override
    public void onPlayPause() {
        mHandler.sendEmptyMessage(MSG_PAUSE);
    }

    @Override
    public void onPlayResume() {
        mHandler.sendEmptyMessage(MSG_RESUME);
    }

    @Override
    public void onPosition(int position) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_POSITION, position, 0));
    }

    @Override
    public void onVideoSize(int producerId, int width, int height) {
    }

    @Override
    public void onPageSize(int docId, int width, int height) {
    }

    @Override
    public void onSeek(int position) {
        // A seek is reported the same way as a position update, so the bar and the time text
        // follow it.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_POSITION, position, 0));
    }

    @Override
    public void onAudioLevel(int level) {
    }

    @Override
    public void onCaching(boolean begin) {
    }

    @Override
    public void onError(int errCode) {
        // Player errors and site errors share MSG_ERROR and the same getErrMsg mapping.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_ERROR, errCode, 0));
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onChat(List<ChatMsg> msgs) {
    }

    // ---------- VodSite.OnVodListener

    @Override
    public void onChatHistory(String vodId, List<ChatMsg> msgs, int pageIndex, boolean haveMore) {
    }

    @Override
    public void onQaHistory(String vodId, List<QAMsg> msgs, int pageIndex, boolean haveMore) {
        Message msg = mHandler.obtainMessage(MSG_QA, pageIndex, haveMore ? 1 : 0, msgs);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onVodErr(int errCode) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_ERROR, errCode, 0));
    }

    @Override
    public void onVodObject(String vodId) {
        // obtainMessage(what, obj) carries the recording id in obj.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_VOD_OBJECT, vodId));
    }

    @Override
    public void onVodDetail(VodObject vodObj) {
    }

    @Override
    protected void onPause() {
        // Turns the video off while the activity is in the background; onResume turns it on again,
        // and both run only for a ready player.
        if (mVodPlayer != null && vodId != null) {
            mVodPlayer.videoSet(false, new OnTaskRet() {
                @Override
                public void onTaskRet(boolean success, int code, String desc) {
                }
            });
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mVodPlayer != null && vodId != null) {
            mVodPlayer.videoSet(true, new OnTaskRet() {
                @Override
                public void onTaskRet(boolean success, int code, String desc) {
                }
            });
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed first, so a late MSG_VOD_OBJECT or MSG_QA does not touch
        // views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        release();
        super.onDestroy();
    }

    /**
     * 释放播放器
     */
    private void release() {
        if (mVodPlayer != null) {
            // Stops, then releases, then clears the field so every null check elsewhere sees the
            // player as gone.
            mVodPlayer.stop();
            mVodPlayer.release();
            mVodPlayer = null;
        }
    }

    /**
     * 根据秒数返回：00:00:00格式的字符串
     */
    private String getTime(int second) {
        // Example: 3725 s gives 3725 / 3600 = 1, 3725 % 3600 / 60 = 2 and 3725 % 3600 % 60 = 5, so
        // "01:02:05"; hours past 99 simply print with more digits.
        return String.format("%02d", second / 3600)
                + ":" + String.format("%02d", second % 3600 / 60)
                + ":" + String.format("%02d", second % 3600 % 60);
    }

    /**
     * Maps the player and site codes listed below to messages; any other code, including 0, gives
     * "".
     */
    private String getErrMsg(int errCode) {
        String errMsg = "";
        switch (errCode) {
            case 1:
                errMsg = "播放失败";
                break;
            case 2:
                errMsg = "暂停失败";
                break;
            case -107:
                errMsg = "请检查参数";
                break;
            case -104:
                errMsg = "无网络请检查网络连接";
                break;
            case -103:
                errMsg = "站点不可用";
                break;
            case -101:
                errMsg = "超时";
                break;
            case 15:
                errMsg = "点播编号不存在或点播不存在";
                break;
            case 16:
                errMsg = "点播密码错误";
                break;
        }
        return errMsg;
    }
}
