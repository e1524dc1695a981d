/*
 * Plays one lesson video or live replay with the Tencent TXLivePlayer and stops paid lessons once
 * their trial runs out. onCreate reads the extras, builds the views and requests the lesson
 * details; the reply fills the info panel and setLoadData chooses between startPlay and
 * showPayTip. During playback tickRunnable counts seconds, switching to the pay tip when a locked
 * lesson's trial ends, and the end-of-video event shows the replay tip. tipMode is shared state:
 * while a tip is up, play and double-tap are ignored, the lower button buys or replays, and
 * onRestart fetches the details again after a pay tip. Vertical swipes set brightness and volume
 * relative to values captured in onDown.
 */
package com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity2;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.LiveAndVideo.Video.VideoStartBean;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.gesturetest.BrightnessHelper;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.gesturetest.ShowChangeLayout;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.gesturetest.VideoGestureRelativeLayout;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.utlis.BatteryView;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

/**
 * 腾讯云点播播放页：播放一节课时的视频或一场直播的回放。
 * extras：id；islive "1"（直播回放，id 为直播对应的课程id）/ "2"（系列课的课时，另有 seriesId、
 * isFree = 课时实价）。未购买的收费课时只能试看 seeTime 秒，没有试看时间时不播放，显示购买提示。
 */
public class TengXunVideoActivity extends BaseActivity implements View.OnClickListener,
        VideoGestureRelativeLayout.VideoGestureListener {

    private static final String TAG = "TengXunVideoActivity";

    /**
     * TXLivePlayer 的点播播放类型
     */
    private static final int PLAY_TYPE_VOD_FLV = 2;
    /**
     * getPlayType returns one of these three, and it is passed as the second argument to
     * TXLivePlayer.startPlay.
     */
    private static final int PLAY_TYPE_VOD_HLS = 3;
    private static final int PLAY_TYPE_VOD_MP4 = 4;

    /**
     * 播放画面上的提示层：购买提示 / 播放完毕
     */
    private static final int TIP_NONE = 0;
    private static final int TIP_PAY = 1;
    private static final int TIP_REPLAY = 2;

    // 视图
    private FrameLayout video_frame;
    private TXCloudVideoView mPlayerView;
    private VideoGestureRelativeLayout ly_VG;
    private ShowChangeLayout scl;
    private LinearLayout loading_ll, top_bar, video_foot, try_look_layout;
    private ImageView im_back, im_play, im_full;
    private TextView title_tv, tv_voltameter_value, try_see_text, not_buy_text, now_buy_text;
    private TextView tv_name, tv_speaker, tv_description;
    private ScrollView info_scroll;
    private BatteryView mBatteryView;

    // 数据
    private SharedPreferences sharedPreferences;
    /**
     * All four hold the raw extra strings; an islive of "2" is the only value that can lock
     * playback (see setLoadData).
     */
    private String id, seriesId, islive, isFree;
    /**
     * Null until the details arrive; togglePlay does nothing while it is null.
     */
    private String videoUrl;
    private int seeTime;//试看时间（秒）
    private boolean locked;//未购买的收费课时
    private int playedSeconds;//已播放的秒数
    /**
     * Set by startPlay, showPayTip and showReplayTip; TIP_NONE is the only state in which the play
     * controls act.
     */
    private int tipMode = TIP_NONE;

    private TXLivePlayer mLivePlayer;
    private boolean mPaused;//用户暂停
    /**
     * Kept apart from mPaused so onResume resumes only what onStop paused, never a pause the user
     * chose.
     */
    private boolean mPausedByStop;//离开页面时暂停
    private Dialog loadingDialog;
    /**
     * Created with the activity on the main thread, so tickRunnable runs there together with the
     * view code.
     */
    private Handler mHandler = new Handler();
    /**
     * Registered by initBattery and unregistered in onDestroy, which then sets it to null so it is
     * not unregistered twice.
     */
    private BatteryBroadcastReciver reciver;

    // 手势
    private AudioManager mAudioManager;
    private int maxVolume;
    /**
     * The stream volume when a gesture starts, taken in onDown; each move is measured from it
     * rather than from the previous move.
     */
    private int oldVolume;
    private BrightnessHelper mBrightnessHelper;
    private float brightness = 1.0f;
    private WindowManager.LayoutParams mLayoutParams;
    private Window mWindow;

    /**
     * 每秒计一次播放时间，试看到时后停止播放并提示购买
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Seconds count only while the player reports playing, so paused or stopped time never
            // counts toward the trial; with seeTime 30, the 30th counted run calls showPayTip.
            if (mLivePlayer != null && mLivePlayer.isPlaying()) {
                playedSeconds++;
                if (locked && seeTime > 0 && playedSeconds >= seeTime) {
                    showPayTip();
                    // Returns without reposting. showPayTip's stopPlay also removes any pending
                    // run, so counting stays off until startPlay posts the tick again.
                    return;
                }
            }
            // Reposted on every other path, paused ones included, so counting picks up again as
            // soon as playback resumes.
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_tengxun_video, null);
        setContentView(rootView);
        // 播放时保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The same "app_config" file that MyContext returns; only "userid" is read from it here.
        sharedPreferences = getSharedPreferences("app_config", MODE_PRIVATE);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        seriesId = intent.getStringExtra("seriesId");
        islive = intent.getStringExtra("islive");
        isFree = intent.getStringExtra("isFree");
        // Order matters: initView finds the views that initData's reply and initListener both use,
        // and it sizes the video area before anything plays.
        initView();
        initData();
        initListener();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level
        // right after it registers, not only at the next change.
        initBattery();
    }

    @Override
    public void initView() {
        video_frame = (FrameLayout) findViewById(R.id.video_frame);
        mPlayerView = (TXCloudVideoView) findViewById(R.id.video_view);
        ly_VG = (VideoGestureRelativeLayout) findViewById(R.id.ly_VG);
        scl = (ShowChangeLayout) findViewById(R.id.scl);
        loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
        top_bar = (LinearLayout) findViewById(R.id.top_bar);
        video_foot = (LinearLayout) findViewById(R.id.video_foot);
        try_look_layout = (LinearLayout) findViewById(R.id.try_look_layout);
        im_back = (ImageView) findViewById(R.id.im_back);
        im_play = (ImageView) findViewById(R.id.im_play);
        im_full = (ImageView) findViewById(R.id.im_full);
        title_tv = (TextView) findViewById(R.id.title_tv);
        tv_voltameter_value = (TextView) findViewById(R.id.tv_voltameter_value);
        try_see_text = (TextView) findViewById(R.id.try_see_text);
        not_buy_text = (TextView) findViewById(R.id.not_buy_text);
        now_buy_text = (TextView) findViewById(R.id.now_buy_text);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_speaker = (TextView) findViewById(R.id.tv_speaker);
        tv_description = (TextView) findViewById(R.id.tv_description);
        info_scroll = (ScrollView) findViewById(R.id.info_scroll);
        mBatteryView = (BatteryView) findViewById(R.id.battery_view);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//最大音量
        mBrightnessHelper = new BrightnessHelper(this);
        mWindow = getWindow();
        mLayoutParams = mWindow.getAttributes();
        // A window that follows the system reports -1 here; onDown resolves that case before any
        // gesture uses the value.
        brightness = mLayoutParams.screenBrightness;

        // Applies the layout for the orientation the screen opens in; onConfigurationChanged
        // handles later changes.
        updateScreenUI();
    }

    /**
     * 取得课时详情：视频地址、标题、试看时间和购买状态
     */
    @Override
    public void initData() {
        // Dismissed first thing in the callback, and again in onDestroy in case the screen closes
        // before the reply comes.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中……");
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", id);
        // An empty string is sent when no user id is saved; the purchase state comes back in the
        // same reply as data.getBuy().
        parameter.put("memId", sharedPreferences.getString("userid", ""));
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String successString) {
                // Dismissed before any early return, so a null or unparsable reply never leaves
                // the dialog up.
                loadingDialog.dismiss();
                myLog.e(TAG, successString);
                if (successString == null) {
                    return;
                }
                VideoStartBean bean;
                try {
                    bean = new Gson().fromJson(successString, VideoStartBean.class);
                } catch (Exception e) {
                    MyToast.makeTextToast(TengXunVideoActivity.this, "数据出现了点小问题请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Details load only for "200" with data present. Any other code, a missing one
                // included, shows the server's msg, so "500" brings a toast while "401" stays
                // silent.
                if (bean.getHttpCode() != null && bean.getHttpCode().equals("200") && bean.getData() != null) {
                    setLoadData(bean.getData());
                } else if (bean.getHttpCode() == null || !bean.getHttpCode().equals("401")) {
                    // 401 时不提示
                    MyToast.makeTextToast(MyApplication.getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        httpsPayManager.postAsync("https://app-api.course-cast.example/v1-1/app-api/appCourse/courseDetailRecension", parameter, this);
    }

    @Override
    public void initListener() {
        im_back.setOnClickListener(this);
        im_play.setOnClickListener(this);
        im_full.setOnClickListener(this);
        not_buy_text.setOnClickListener(this);
        now_buy_text.setOnClickListener(this);
        ly_VG.setVideoGestureListener(this);
    }

    private void setLoadData(VideoStartBean.DataBean data) {
        title_tv.setText(data.getName());
        tv_name.setText(data.getName());
        // The speaker line is left blank, rather than reading "主讲人：null", when no name is sent.
        tv_speaker.setText(data.getMemName() == null ? "" : "主讲人：" + data.getMemName());
        tv_description.setText(data.getDescription());
        videoUrl = data.getVideoUrl();
        try {
            // A missing, empty or non-numeric value lands in the catch and becomes 0, meaning no
            // trial: "30" gives 30 seconds, and null or "abc" gives 0.
            seeTime = Integer.parseInt(data.getSeeTime());
        } catch (Exception e) {
            seeTime = 0;
        }
        // 直播回放由入口判断是否购买；系列课课时：收费且未购买的只能试看
        locked = "2".equals(islive) && !isFreeLesson() && !"1".equals(data.getBuy());
        // A blank or whitespace-only URL gives a toast and neither plays nor shows a tip.
        if (videoUrl == null || "".equals(videoUrl.trim())) {
            MyToast.makeTextToast(this, "视频剪辑中，请耐心等待", Toast.LENGTH_SHORT).show();
            return;
        }
        // Locked with a trial: plays until tickRunnable stops it at seeTime. Locked without one:
        // the pay tip shows at once. Unlocked: plays in full.
        if (locked && seeTime <= 0) {
            showPayTip();
        } else {
            startPlay();
        }
    }

    /**
     * 课时实价为 0 的是免费课时，如 "0"、"0.00"
     */
    private boolean isFreeLesson() {
        try {
            // Compared as a number, so "0", "0.0" and "0.00" all count as free; null or
            // non-numeric text gives false, and such a lesson can be locked.
            return isFree != null && Double.parseDouble(isFree) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 按地址选择点播类型
     */
    private int getPlayType(String url) {
        // Lower-cased and cut at '?', so "A.M3U8?sign=x" is treated as HLS.
        String path = url.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.endsWith(".m3u8")) {
            return PLAY_TYPE_VOD_HLS;
        } else if (path.endsWith(".flv")) {
            return PLAY_TYPE_VOD_FLV;
        }
        // The default for every other path, including URLs with no extension.
        return PLAY_TYPE_VOD_MP4;
    }

    /**
     * 从头播放视频
     */
    private void startPlay() {
        // Clearing tipMode first turns the play button and double-tap back on.
        tipMode = TIP_NONE;
        try_look_layout.setVisibility(View.GONE);
        // The player and its listener are built once and reused; later calls only restart the
        // stream.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
            mLivePlayer.setPlayerView(mPlayerView);
            TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
            mPlayConfig.setAutoAdjustCacheTime(true);
            mPlayConfig.setMinAutoAdjustCacheTime(1);
            mPlayConfig.setMaxAutoAdjustCacheTime(5);//缓冲时间
            mLivePlayer.setConfig(mPlayConfig);
            mLivePlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle) {
                    if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {//视频加载中
                        loading_ll.setVisibility(View.VISIBLE);
                    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {//视频播放开始
                        loading_ll.setVisibility(View.GONE);
                        im_play.setImageResource(R.drawable.icon_pause);
                    } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {//播放完毕
                        loading_ll.setVisibility(View.GONE);
                        showReplayTip();
                    } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {//网络断连
                        loading_ll.setVisibility(View.GONE);
                        im_play.setImageResource(R.drawable.icon_play);
                        MyToast.makeTextToast(MyApplication.getContext(), "网络断连，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {
                }
            });
        }
        // Stopping first turns every call into a restart from the beginning, and playedSeconds
        // begins again at 0 with each start.
        mLivePlayer.stopPlay(true);
        playedSeconds = 0;
        mPaused = false;
        mLivePlayer.startPlay(videoUrl, getPlayType(videoUrl));
        // RENDER_MODE_ADJUST_RESOLUTION fits the whole frame inside the view at its aspect ratio,
        // leaving bars where the shapes differ.
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        im_play.setImageResource(R.drawable.icon_pause);
        // Removing before posting keeps a single tick chain when startPlay runs while a run is
        // still pending, so no second is counted twice.
        mHandler.removeCallbacks(tickRunnable);
        mHandler.postDelayed(tickRunnable, 1000);
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // Removing the tick here is what ends trial counting when either tip appears.
        mHandler.removeCallbacks(tickRunnable);
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        // Reset because a stopped stream cannot be resumed; playback begins again only through
        // startPlay.
        mPaused = false;
        loading_ll.setVisibility(View.GONE);
        im_play.setImageResource(R.drawable.icon_play);
    }

    /**
     * 购买提示：试看结束或不能试看
     */
    private void showPayTip() {
        stopPlay();
        tipMode = TIP_PAY;
        // The wording depends on whether a trial existed: seeTime 30 means the trial ran out, 0
        // means the lesson could not be previewed at all.
        try_see_text.setText(seeTime > 0 ? "试看结束，购买后可观看完整课程" : "购买后可观看本课程");
        not_buy_text.setText("返回");
        now_buy_text.setText("立即购买");
        try_look_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 播放完毕
     */
    private void showReplayTip() {
        stopPlay();
        tipMode = TIP_REPLAY;
        try_see_text.setText("课程已学习完！");
        not_buy_text.setText("返回");
        now_buy_text.setText("重新播放");
        try_look_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 暂停/继续
     */
    private void togglePlay() {
        // Ignored while a tip is up or before the details supply a URL, so a tap cannot start
        // playback behind the pay tip.
        if (tipMode != TIP_NONE || videoUrl == null) {
            return;
        }
        if (mLivePlayer == null) {
            startPlay();
        } else if (mPaused) {
            mLivePlayer.resume();
            mPaused = false;
            im_play.setImageResource(R.drawable.icon_pause);
        } else if (mLivePlayer.isPlaying()) {
            mLivePlayer.pause();
            mPaused = true;
            im_play.setImageResource(R.drawable.icon_play);
        } else {
            // 断连或停止后重新播放
            startPlay();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                goBack();
                break;
            case R.id.im_play:
                togglePlay();
                break;
            case R.id.im_full:
                // Only the requested orientation changes here; the layout follows in
                // updateScreenUI, either from onConfigurationChanged or from initView if the
                // activity is recreated.
                if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                }
                break;
            case R.id.not_buy_text://返回
                finish();
                break;
            case R.id.now_buy_text:
                // One button serves both tips and acts according to tipMode; with no tip up it
                // does nothing.
                if (tipMode == TIP_PAY) {//立即购买
                    Intent intent = new Intent(this, PriceActivity2.class);
                    // Only seriesId and seePage "0" are passed on; when the user comes back,
                    // onRestart fetches the details again to see whether the lesson is now bought.
                    intent.putExtra("seePage", "0");
                    intent.putExtra("seriesId", seriesId);
                    startActivity(intent);
                } else if (tipMode == TIP_REPLAY) {//重新播放
                    startPlay();
                }
                break;
        }
    }

    /**
     * 横屏时先回到竖屏，竖屏时关闭
     */
    private void goBack() {
        if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through goBack, so it leaves landscape before closing; returning true
        // skips the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateScreenUI();
    }

    /**
     * 横屏全屏播放，竖屏时播放区高 220dp，下面显示课时信息
     */
    private void updateScreenUI() {
        ViewGroup.LayoutParams params = video_frame.getLayoutParams();
        if (getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            info_scroll.setVisibility(View.GONE);
            im_full.setImageResource(R.mipmap.ic_narrow);
        } else {
            // 220dp converted to pixels: on a screen with density 3.0 this is 660px.
            params.height = (int) (220 * getResources().getDisplayMetrics().density);
            info_scroll.setVisibility(View.VISIBLE);
            im_full.setImageResource(R.mipmap.ic_fangdav);
        }
        // The new height takes effect only when the params are set back on the view.
        video_frame.setLayoutParams(params);
    }

    /**
     * 回到本页时（可能已购买）重新取课时详情
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only after a pay tip; a replay tip or normal playback is left as it is.
        if (tipMode == TIP_PAY) {
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
        // Resumes only what onStop paused, so a pause the user chose stays in place.
        if (mPausedByStop && mLivePlayer != null) {
            mLivePlayer.resume();
            mPausedByStop = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a stream that is playing is paused and flagged, so one the user already paused is
        // not started again on return.
        if (mLivePlayer != null && mLivePlayer.isPlaying()) {
            mLivePlayer.pause();
            mPausedByStop = true;
        }
        if (mPlayerView != null) {
            mPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing with null drops the tick and any other pending post, so none of them reaches
        // the released player.
        mHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
        if (reciver != null) {
            unregisterReceiver(reciver);
            reciver = null;
        }
    }

    // ---------- 手势

    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // An upward swipe gives a positive fraction of the view height: 300px up on a 1000px view
        // adds 0.3, so 0.5 becomes 0.8.
        float percent = (e1.getY() - e2.getY()) / ly_VG.getHeight();
        float newBrightness = percent + brightness;
        // Clamped to 0..1, the range of an explicit window brightness.
        if (newBrightness < 0) {
            newBrightness = 0f;
        } else if (newBrightness > 1f) {
            newBrightness = 1f;
        }
        mLayoutParams.screenBrightness = newBrightness;
        mWindow.setAttributes(mLayoutParams);
        scl.setProgress((int) (newBrightness * 100));
        scl.setImageResource(R.drawable.brightness_w);
        scl.setBeekertext("" + (int) (newBrightness * 100));
        scl.show();
    }

    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Guards the step below: a view not yet laid out has height 0, and a maxVolume of 0 would
        // divide by zero.
        if (maxVolume <= 0 || ly_VG.getHeight() <= 0) {
            return;
        }
        //每单位音量对应的滑动距离
        int value = Math.max(1, ly_VG.getHeight() / maxVolume);
        // For example, with height 1000 and maxVolume 15 the step is 66, so a 200px upward swipe
        // adds 3 (200/66), taking volume 5 to 8.
        int newVolume = (int) ((e1.getY() - e2.getY()) / value + oldVolume);
        if (newVolume < 0) {
            newVolume = 0;
        } else if (newVolume > maxVolume) {
            newVolume = maxVolume;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_PLAY_SOUND);
        // Float division gives the percent: 8 of 15 shows as 53.
        int volumeProgress = (int) ((newVolume / Float.valueOf(maxVolume)) * 100);
        if (volumeProgress >= 50) {
            scl.setImageResource(R.drawable.volume_higher_w);
        } else if (volumeProgress > 0) {
            scl.setImageResource(R.drawable.volume_lower_w);
        } else {
            scl.setImageResource(R.drawable.volume_off_w);
        }
        scl.setBeekertext("" + volumeProgress);
        scl.setProgress(volumeProgress);
        scl.show();
    }

    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    /**
     * 单击显示/隐藏控制栏
     */
    @Override
    public void onSingleTapGesture(MotionEvent e) {
        // Both bars follow the bottom bar's state, so they always show and hide together.
        int visibility = video_foot.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        video_foot.setVisibility(visibility);
        top_bar.setVisibility(visibility);
    }

    /**
     * 双击暂停/继续
     */
    @Override
    public void onDoubleTapGesture(MotionEvent e) {
        togglePlay();
    }

    @Override
    public void onDown(MotionEvent e) {
        //当前的声音大小
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //当前的亮度值，-1 表示跟随系统亮度
        brightness = mLayoutParams.screenBrightness;
        // The system value is divided by 255 to fit the 0..1 range: 128 gives about 0.50.
        if (brightness < 0) {
            brightness = mBrightnessHelper.getBrightness() / 255f;
        }
    }

    @Override
    public void onEndFF_REW(MotionEvent e) {
    }

    // ---------- 电量

    private void initBattery() {
        reciver = new BatteryBroadcastReciver();
        registerReceiver(reciver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    //电量变化广播
    private class BatteryBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int current = intent.getIntExtra("level", 0);// 获得当前电量
            // Defaults to 100 when the extra is missing, so the level alone is then read as a
            // percent.
            int total = intent.getIntExtra("scale", 100);// 获得总电量
            // Guards the division below against a scale of 0.
            if (total <= 0) {
                return;
            }
            // Integer percent: level 45 on scale 50 gives 90.
            int percent = current * 100 / total;
            mBatteryView.setPower(percent);
            tv_voltameter_value.setText(percent + "%");
        }
    }
}
