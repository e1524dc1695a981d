/*
 * Plays a recorded course video with its slide document and handles trial viewing, purchase,
 * replay and rating around it. onCreate reads the course extras and checks the network; on Wi-Fi,
 * or once the user accepts a mobile connection, getDate asks the server for the course detail.
 * mHandler stores that detail, then initView and initVideo run in that order, and the VOD site
 * reply feeds myHandler, which starts playback and loads the question history that builds the two
 * tabs. The player's callbacks arrive off the UI thread and are forwarded as myHandler messages,
 * which drive the seek bar, the time labels and the trial or end-of-course overlay. A one-shot
 * Timer hides the playback controls four seconds after they were last shown.
 */
package com.welvilix.teachercast.LiveAndVideo.Video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.BroadCastReceiver.MyNetUtil;
import com.welvilix.teachercast.BroadCastReceiver.ReceiveMsgService;
import com.welvilix.teachercast.LiveAndVideo.Video.Comments.CommentsVidFragmnet;
import com.welvilix.teachercast.LiveAndVideo.Video.Comments.DialogComments;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.HomePage.Activity.PriceActivity2;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.NetUtils;
import com.welvilix.teachercast.utils.ScreenUtil;
import com.welvilix.teachercast.utils.myLog;
import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.pdu.GSDocView;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoActivity extends AppCompatActivity implements GSDocView.OnDocViewEventListener, VODPlayer.OnVodPlayListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, VodSite.OnVodListener {
    //控件
    private GSDocViewGx mGlDocView;
    private TextView mNowTimeTextview;   //现在播放到什么时间了
    private TextView mAllTimeTextView;   // 播放总时间
    private SeekBar mSeekBarPlayViedo;   // 视频进度条
    private ImageButton mPauseScreenplay;   //    暂停/播放 视频
    private ImageView imagevideo_full;   //    全屏显示
    private ImageView im_back; // 返回键
    private GSVideoView gsVideoView;
    private ImageView im_cycle;  //视频和PPT缩小/放大切换
    /**
     * True while the video view holds the big layout and the document view the small one; im_cycle
     * flips it.
     */
    private boolean tag = true;
    private RelativeLayout videoContainer;
    /**
     * Playback position in milliseconds: read from the activity preferences in initView, updated
     * on every onPosition, and used as the seek target once the player reports its duration.
     */
    private int lastPostion = 0;
    private FrameLayout rl_wicth;
    /**
     * 0 while playing and 1 while paused, as set by the pause and resume messages; the pause
     * button reads it to pick pause() or resume().
     */
    private int VIEDOPAUSEPALY = 0;
    private LinearLayout rl_gsImplChatView;
    private boolean isTouch = false;  // 当seekBar 监听到改变的时候在，在SeekBar 监听到改变的时候，不让播放位置做改变
    private LinearLayout video_foot;
    private FrameLayout fl_video;
    private FrameLayout tryLookLayout;
    private TextView notBuyText;
    private TextView nowBuyText;
    private TextView trySeeText;
    //view
    private ViewPager viewPager;
    private ImageView imageView;
    private TextView voiceAnswer;
    private TextView healthPedia;
    private TextView pDected;
    /**
     * Left margin in pixels that centers the tab cursor image in the first half of the screen; set
     * in InitImageView and read when the page listener is built.
     */
    private int offset = 0;
    /**
     * Index of the tab the cursor currently sits under; each page change animates from this index
     * to the new one.
     */
    private int currIndex = 0;
    private List<Fragment> fragments;
    // 变量
    private String webcastId;
    private String courseid;
    private String subjectTitle;
    private String number;
    private String vodId;
    private VodSite vodSite;
    private String nickName;
    private static final String DURATION = "DURATION";
    private static final int DURITME = 0;

    private int durationTime;
    private String memName;
    private String VODnumber, vodwd, vodplan, vodsub, vodSpeakerInfo;
    private long vodcreatedTime;
    private String voddescription, isFree, seriesId, isBuy;
    String uid, mobile;// 个人信息
    private boolean bJoinSuccess = false;
    private String seeTime;
    private String videoDes;
    private VideoStartBean.DataBean RecordedVD;
    private Dialog loadingDialog;
    private int selectedColor;
    private int unSelectedColor;
    private static final int pageSize = 2;
    private String password;
    private String cpayprice, id;
    private ReceiveMsgService receiveMsgService;
    private SharedPreferences sharedPreferences;
    private static final String TAG = "VideoActivity.class";
    private static final int MSG_SCREEN_FULL = 0x10;
    private static final int MSG_SCREEN_WRAP = 0x20;
    /**
     * A cancelled Timer cannot take new tasks, so every place that restarts the auto-hide delay
     * cancels this one and creates a new one.
     */
    Timer timer;
    private int bmpW;//滑动条的长度
    private List<QAMsg> vdoQalist;
    boolean vdoQamore;
    int vdoQapageIndex;
    private ImageView im_details;//提问、互动、聊天
    private RelativeLayout.LayoutParams LayoutParamsBig;
    private RelativeLayout.LayoutParams LayoutParamsSmall;
    /**
     * True while the top bar and the footer controls are visible; tapping the video container
     * toggles it.
     */
    private boolean isSeekbar = true;
    /**
     * Main-thread handler that MyTask posts to, because the Timer thread must not touch views.
     */
    private Handler handler = new Handler();

    /**
     * Sets up the two tab labels with the first one highlighted; each label's listener switches
     * the ViewPager to its own index.
     */
    private void InitTextView() {
        voiceAnswer = (TextView) findViewById(R.id.tab_1);
        healthPedia = (TextView) findViewById(R.id.tab_2);
        voiceAnswer.setTextColor(selectedColor);
        healthPedia.setTextColor(unSelectedColor);
        voiceAnswer.setText("简介");
        healthPedia.setText("问答");
        voiceAnswer.setOnClickListener(new MyOnClickListener(0));
        healthPedia.setOnClickListener(new MyOnClickListener(1));
    }

    /**
     * Measures the cursor drawable and the screen width, then shifts the cursor image by the
     * computed offset through its image matrix.
     */
    private void InitImageView() {
        imageView = (ImageView) findViewById(R.id.cursor);

        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.pop_right_bg).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // For a 1080 px wide screen and a 200 px cursor image: 1080 / 2 - 200 gives an offset of
        // 340. The division by 1 leaves the value unchanged.
        offset = (screenW / 2 - bmpW) / 1;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // 将动画图片平移到中间位置
        imageView.setImageMatrix(matrix);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * ViewPager的监听器 设置选实现ViewPager页面切换的动画
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance from one tab's cursor spot to the next, computed when the listener is
         * constructed, so InitImageView must already have set offset and bmpW; with offset 340 and
         * bmpW 200 it is 880.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageSelected(int index) {
            // Animates from the old tab's spot to the new one, so currIndex must still hold the
            // old index here and is updated only afterwards.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * index, 0, 0);
            currIndex = index;
            // Without fill-after the cursor would jump back to its start once the 300 ms animation
            // ends.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);
            switch (index) {
                case 0:
                    voiceAnswer.setTextColor(selectedColor);
                    healthPedia.setTextColor(unSelectedColor);
                    break;
                case 1:
                    healthPedia.setTextColor(selectedColor);
                    voiceAnswer.setTextColor(unSelectedColor);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }
    }

    /**
     * Tab label click handler: recolors both labels and moves the pager; the pager then also calls
     * onPageSelected, which animates the cursor.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            switch (index) {
                case 0:
                    voiceAnswer.setTextColor(selectedColor);
                    healthPedia.setTextColor(unSelectedColor);
                    break;
                case 1:
                    healthPedia.setTextColor(selectedColor);
                    voiceAnswer.setTextColor(unSelectedColor);
                    break;
            }
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Serves a fixed list of fragments to the ViewPager; a null list counts as zero pages.
     */
    class myPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;

        public myPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null instead of indexing when the list is empty.
            return fragmentList == null || fragmentList.size() == 0 ? null : fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

    }

    /**
     * Stops and releases the player before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        release();
        super.onBackPressed();
    }

    /**
     * Dispatches clicks from the player controls and from the trial/replay overlay, based on the
     * id of the clicked view.
     */
    @Override
    public void onClick(View currenView) {
        switch (currenView.getId()) {
            case R.id.im_back:   //返回键
                // A landscape request is undone first, so the first back press in full screen only
                // returns to portrait.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
                } else {
                    if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        // When isBuy is not "1" and isFree is not "0.00" the screen closes at
                        // once; otherwise the rating dialog is shown before leaving.
                        if (!isBuy.equals("1") && !isFree.equals("0.00")) {
                            release();
                            VideoActivity.this.finish();
                        } else {
                            popUpDialog();
                        }

                    }

                }
                break;
            case R.id.not_buy_text://返回
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
                } else {
                    if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        release();
                        VideoActivity.this.finish();
                    }

                }
                break;
            case R.id.now_buy_text://重新播放
                // A free or bought course starts over: the detail is fetched again, the overlay is
                // hidden, the controls are shown and the four-second hide timer is restarted.
                if (isFree.equals("0.00") || isBuy.equals("1")) {
                    getDate();
                    tryLookLayout.setVisibility(View.GONE);
                    fl_video.setVisibility(View.VISIBLE);
                    video_foot.setVisibility(View.VISIBLE);
                    isSeekbar = true;
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new MyTask(), 4 * 1000);
                } else if (isBuy.equals("0")) {
                    Intent intent = new Intent(this, PriceActivity2.class);
                    intent.putExtra("seePage", "0");
                    intent.putExtra("seriesId", seriesId);
                    startActivity(intent);
                }
                break;
            case R.id.pauseresumeplay:    //视频暂停/继续播放
                // Chooses the call from the state the player last reported, not from the button
                // icon.
                if (VIEDOPAUSEPALY == 0) {
                    mVodPlayer.pause();
                } else if (VIEDOPAUSEPALY == 1) {
                    mVodPlayer.resume();
                }
                break;
            case R.id.imagevideo_full:    //视频放大缩小切换全屏显示
                if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
                }
                break;
            case R.id.im_cycle:         //视频和PPT缩小/放大切换
                // Swaps which view is large and which is the small inset. Removing and re-adding
                // the view that became small puts it last in the RelativeLayout, so it is drawn on
                // top of the large one.
                if (tag) {
                    gsVideoView.setLayoutParams(LayoutParamsSmall);
                    mGlDocView.setLayoutParams(LayoutParamsBig);
                    videoContainer.removeView(mGlDocView);
                    videoContainer.addView(mGlDocView);
                    tag = false;
                } else {
                    gsVideoView.setLayoutParams(LayoutParamsBig);
                    mGlDocView.setLayoutParams(LayoutParamsSmall);
                    videoContainer.removeView(gsVideoView);
                    videoContainer.addView(gsVideoView);
                    tag = true;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Coming back to the activity reloads the course detail and resets the overlay and the
     * controls, the same way the replay button does.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getDate();
        tryLookLayout.setVisibility(View.GONE);
        fl_video.setVisibility(View.VISIBLE);
        video_foot.setVisibility(View.VISIBLE);
        isSeekbar = true;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new MyTask(), 4 * 1000);
    }

    /**
     * Sets up a full-screen window kept awake, reads the course extras, checks the network and
     * builds the tab header. The player views themselves are set up later, once the course detail
     * has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);

        // The same "app_config" preferences supply the member id when a rating is submitted.
        sharedPreferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        selectedColor = getResources().getColor(R.color.colorPrimaryDark);
        unSelectedColor = getResources().getColor(R.color.content);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created early because the player callbacks and initVideo need it, but it gets no request
        // until initVideo.
        vodSite = new VodSite(this);
        Intent intent = getIntent();

        seriesId = intent.getStringExtra("seriesId");
        id = intent.getStringExtra("id");
        isFree = intent.getStringExtra("isFree");
        cpayprice = intent.getStringExtra("cpayprice");
        // Despite its name this binds no service; it checks the connection type and posts the
        // result to netHandler.
        bindService();   // 首先判断 网络连接
        viewPager = (ViewPager) findViewById(R.id.vPager);
        InitTextView();
        InitImageView();
        // First run of the auto-hide timer, so the controls disappear four seconds after launch.
        timer = new Timer();
        timer.schedule(new MyTask(), 4 * 1000);
    }

    /**
     * Builds the description tab from the course fields stored by mHandler and the Q&A tab for the
     * course id. It is reached through message 111 after onQaHistory, so those fields are filled
     * by then.
     */
    private void InitViewPager() {
        FullVDOFragment fullVDOFragment = new FullVDOFragment(VideoActivity.this, durationTime, cpayprice, videoDes, subjectTitle, RecordedVD, id, memName, isBuy, isFree, seriesId);
        CommentsVidFragmnet commentsVidFragmnet = new CommentsVidFragmnet(VideoActivity.this, id);
        fragments = new ArrayList<>();
        fragments.add(fullVDOFragment);
        fragments.add(commentsVidFragmnet);
        viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // The listener is created here, after InitImageView, so its cursor distance uses the
        // measured offset.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        fullVDOFragment.setMonItemClickListener(new FullVDOFragment.onItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
            }
        });
    }

    /**
     * Total duration in whole seconds after MSG_ON_INIT; the position handler compares the current
     * second against it to detect the end of the course.
     */
    int max;
    /**
     * Runs on the main thread and turns the player and site callbacks, which may come from other
     * threads, into view updates.
     */
    protected Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG.MSG_ON_STOP:
                    break;
                // Starts playback of the returned VOD id and asks for page 1 of its Q&A history;
                // the reply to that request later builds the tabs.
                case RESULT.ON_GET_VODOBJ:
                    vodId = (String) msg.obj;
                    mVodPlayer.play(vodId, VideoActivity.this, "");
                    vodSite.getQaHistory(vodId, 1);
                    break;
                case MSG.MSG_ON_INIT:
                    // The seek bar works in milliseconds, while max is then cut down to seconds
                    // for the label and the end check.
                    max = msg.getData().getInt(DURATION);
                    mSeekBarPlayViedo.setMax(max);
                    max = max / 1000;  //总时间
                    Log.e(TAG, "MSG_ON_INIT duration = " + getTime(max));
                     // For a duration of 3725000 ms, max becomes 3725 s: 3725 / 3600 = 1 hour, 125
                     // / 60 = 2 minutes, 125 % 60 = 5 seconds, shown as 01:02:05.
                     String alltime = String.format("%02d", max / 3600) + ":" + String.format("%02d", max % 3600 / 60) + ":" + String.format("%02d", (max % 3600) % 60); //强制整型数字格式（未满10的数前面默认为0）
                    mAllTimeTextView.setText(alltime);// 总时间
                    // Resumes from the saved position; onInit has already reset it to 0 when it
                    // lay within the last second.
                    mVodPlayer.seekTo(lastPostion);
                    mPauseScreenplay.setImageResource(R.drawable.icon_pause);
                    break;
                case MSG.MSG_ON_POSITION:
                    // While the user drags the seek bar, position updates are dropped so they do
                    // not move the thumb under the finger. Otherwise the case falls through into
                    // the seek handling below.
                    if (isTouch) {    // 当SeekBar 处于Touch 状态的时候，
                        return;                        // 不去处理进度条数据
                    }
                    // 继续按新位置刷新进度
                case MSG.MSG_ON_SEEK:
                    // A seek result ends the drag state that onStartTrackingTouch set;
                    // onStopTrackingTouch does not clear it.
                    isTouch = false;
                    int dur = (int) msg.obj;
                    mSeekBarPlayViedo.setProgress(dur);  //进度条数据
                    myLog.e(TAG, "时间时间时间时间 ==== " + dur);
                    dur = dur / 1000;           //现在时间
                    String nowtime = String.format("%02d", dur / 3600) + ":" + String.format("%02d", dur % 3600 / 60) + ":" + String.format("%02d", (dur % 3600) % 60); //强制整型数字格式（未满10的数前面默认为0）
                    mNowTimeTextview.setText(nowtime);
                    // Before the course detail is stored, isBuy is null and neither the trial
                    // limit nor the end check runs.
                    if(isBuy != null) {
                        // A paid, unbought course is checked against the trial length on every
                        // position. Otherwise the end-of-course overlay appears when the current
                        // second equals the total duration in seconds.
                        if (!isFree.equals("0.00") && !isBuy.equals("1")) {
                            seeTimeEvent(dur);
                        } else {
                            if (max == dur) {
                                replayEvent();
                            }
                        }
                    }
                    break;
                case MSG.MSG_ON_VIDEOSIZE:
                    break;
                case MSG.MSG_ON_PAGE:
                    break;
                case MSG.MSG_ON_AUDIOLEVEL:
                    break;
                case MSG.MSG_ON_ERROR:
                    // Code 1 is reported as a play failure and code 2 as a pause failure; other
                    // codes are ignored.
                    int err = (int) msg.obj;
                    switch (err) {
                        case 1:
                            Toast.makeText(VideoActivity.this.getApplicationContext(), "播放失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(VideoActivity.this.getApplicationContext(), "暂停失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                case MSG.MSG_ON_PAUSE:
                    // The icon switches to "play" because the next tap should resume.
                    VIEDOPAUSEPALY = 1;  //暂停
                    mPauseScreenplay.setImageResource(R.drawable.icon_play);
                    break;
                case MSG.MSG_ON_RESUME:
                    VIEDOPAUSEPALY = 0;  //继续
                    mPauseScreenplay.setImageResource(R.drawable.icon_pause);
                    break;
            }

            super.handleMessage(msg);
        }
    };
    /**
     * 100 stays clear of the 1 to 10 codes in MSG, since both sets are handled by myHandler.
     */
    public interface RESULT {
        int ON_GET_VODOBJ = 100;//获取vod信息成功
    }
    /**
     * Handles the bindService results: 1 asks before playing over mobile data, 100 (Wi-Fi) resumes
     * or starts loading, and 0 shows a no-network dialog that closes the screen.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 数据網絡播放提示
                    dialogNet();
                    break;
                case 100:
                    if (mVodPlayer != null) {
                        mVodPlayer.resume();
                    } else {
                        getDate();
                    }
                    break;
                case 0:
                    showErrorMsg("未连接网络");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Timer task that only hands the hide work over to the main thread.
     */
    private class MyTask extends TimerTask {

        @Override
        public void run() {
            handler.post(runnableUi);
        }
    }

    /**
     * Hides the controls once, then cancels the timer, so each schedule hides the controls a
     * single time. The null check covers a timer that fires before initView has found the views.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            //更新界面
            if(fl_video != null && video_foot != null) {
                fl_video.setVisibility(View.INVISIBLE);
                video_foot.setVisibility(View.INVISIBLE);
                isSeekbar = false;
            }
            timer.cancel();
        }
    };

    /**
     * Finds the player and overlay views, restores the saved position and starts in portrait
     * layout. It must run before initVideo, which attaches listeners to these views.
     */
    private void initView() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // Uses the activity's own preferences, which are separate from "app_config".
        lastPostion = preferences.getInt("lastPos", 0);
        videoContainer = (RelativeLayout) findViewById(R.id.oooo);
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        video_foot = (LinearLayout) findViewById(R.id.video_foot);
        mGlDocView = (GSDocViewGx) findViewById(R.id.imGlDocView);
        mNowTimeTextview = (TextView) findViewById(R.id.palynowtime);// 现在用的时间
        mAllTimeTextView = (TextView) findViewById(R.id.palyalltime);// 视屏总时间
        mSeekBarPlayViedo = (SeekBar) findViewById(R.id.seekbarpalyviedo);
        mPauseScreenplay = (ImageButton) findViewById(R.id.pauseresumeplay);  //暂停/继续
        imagevideo_full = (ImageView) findViewById(R.id.imagevideo_full);
        im_back = (ImageView) findViewById(R.id.im_back);  //返回
        gsVideoView = (GSVideoView) findViewById(R.id.gsVideoView);  // 视频视图 界面
        im_cycle = (ImageView) findViewById(R.id.im_cycle);  //视频和PPT缩小/放大切换
        rl_wicth = (FrameLayout) findViewById(R.id.rl_wicth);
        tryLookLayout = (FrameLayout) findViewById(R.id.try_look_layout);
        notBuyText = (TextView) findViewById(R.id.not_buy_text);
        nowBuyText = (TextView) findViewById(R.id.now_buy_text);
        trySeeText = (TextView) findViewById(R.id.try_see_text);
        notBuyText.setOnClickListener(this);
        nowBuyText.setOnClickListener(this);
        // Gives the player area its 300 dp portrait height before any rotation.
        screenWrapModeUI();

        LayoutParamsBig = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gsVideoView.setLayoutParams(LayoutParamsBig);
        // The inset view is 100 x 80 dp; LayoutParamsBig fills the width and wraps the height.
        LayoutParamsSmall = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(this, 100), ScreenUtil.dip2px(this, 80));
        mGlDocView.setLayoutParams(LayoutParamsSmall);
        // Tapping the video area toggles the controls. Showing them restarts the four-second hide
        // timer, and hiding them leaves the timer cancelled.
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(timer != null) {
                        timer.cancel();
                    }

                if (isSeekbar) {
                    fl_video.setVisibility(View.INVISIBLE);
                    video_foot.setVisibility(View.INVISIBLE);
                    isSeekbar = false;
                } else if (!isSeekbar) {
                    fl_video.setVisibility(View.VISIBLE);
                    video_foot.setVisibility(View.VISIBLE);
                    isSeekbar = true;
                    timer = new Timer();
                    timer.schedule(new MyTask(), 4 * 1000);
                }
            }
        });
        // The init result callback is empty, so the outcome of site initialization is not checked
        // here.
        VodSite.init(this, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {
            }
        });
    }

    /**
     * 网络获取数据
     */
    public void getDate() {
        // Logs an analytics click event with the video id, then posts the course id and the stored
        // member id to the course detail endpoint.
        HashMap<String,String> map =new HashMap<>();
        map.put("videoid",id);
        //参数一：上下文    参数二：点击事件ID(在友盟后台设置的)
        MobclickAgent.onEvent(this,"click_video",map);

        SharedPreferences preferences = getSharedPreferences("app_config", Context.MODE_PRIVATE);
        nickName = preferences.getString("memnickname", "");
        Log.e(TAG, "uid=" + uid + "nickName==" + nickName + "number==" + number + "password==" + password + "id==" + id + "mobile==" + mobile + "webcastId==" + webcastId);
        // The loading dialog is dismissed only in the success callback.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中……");// 加载数据
        HttpsPayManager httpsPayManager = new HttpsPayManager();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("id", id);
        parameter.put("memId", preferences.getString("userid", ""));
        String http = "https://app-api.courses.example/v1-1/app-api/appCourse/courseDetailRecension";
        httpsPayManager.postAsync(http, parameter, this);
        // The callback is set after postAsync is called, so it relies on the response arriving
        // after this line runs.
        httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String successString) {
                myLog.e(TAG, successString);
                loadingDialog.dismiss();// 加载中关闭
                if (successString != null) {
                    VideoStartBean mBeanNew = new Gson().fromJson(successString, VideoStartBean.class);
                    // Only an HTTP code of "200" continues; the parsed data goes to mHandler as
                    // message 101, which stores it and sets up the player.
                    if (mBeanNew.getHttpCode() != null && mBeanNew.getHttpCode().equals("200")) {
                        VideoStartBean.DataBean mRecordedVD = mBeanNew.getData();
                        Message msg = Message.obtain();
                        msg.what = 101;
                        msg.obj = mRecordedVD;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * 初始化网络配置
     */
    private void initVideo(String VODnumber, String vodwd) {
        // Builds the VOD login from the number and password that mHandler stored in the fields;
        // the method parameters are not read. The site answers through onVodObject or onVodErr.
        InitParam param = new InitParam();
        param.setDomain("vod-site.example");// 设置域名
        param.setNumber(this.VODnumber);   //直播房间号码
        param.setVodPwd(this.vodwd);              // 登陆密码
        param.setNickName(nickName);          //昵称   // 个人信息
        param.setServiceType(ServiceType.WEBCAST);// 固定字段
        // Playback only starts once the site returns a VOD id through onVodObject, which posts to
        // myHandler.
        vodSite.setVodListener(this);
        vodSite.getVodObject(param);
        mPauseScreenplay.setOnClickListener(this);
        mSeekBarPlayViedo.setOnSeekBarChangeListener(this);
        imagevideo_full.setOnClickListener(this);
        im_cycle.setOnClickListener(this);
        im_back.setOnClickListener(this);
        // Created only once, even when getDate runs again on replay or restart. The play call is
        // handled from a queued message, so the player exists by then.
        if (mVodPlayer == null) {    //初始化播放器
            mVodPlayer = new VODPlayer();
            mVodPlayer.setGSDocViewGx(mGlDocView);
            mVodPlayer.setGSVideoView(gsVideoView);
        }
    }

    private VODPlayer mVodPlayer;  // 点播器
    /**
     * Main-thread handler for course detail (101), layout switches (0x10 full, 0x20 portrait) and
     * building the tabs once Q&A history has arrived (111).
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Stores every field the later steps read, such as the trial seconds, the purchase
                // flag and the VOD login, before initView and initVideo run.
                case 101:
                    RecordedVD = (VideoStartBean.DataBean) msg.obj;
                    VODnumber = RecordedVD.getNumber();  //编号
                    vodwd = RecordedVD.getPassword();    //密码
                    durationTime = RecordedVD.getDuration();  //时长
                    seeTime = RecordedVD.getSeeTime();  //试看时间
                    isBuy = RecordedVD.getBuy();     // 是否购买过
                    // An exception from the text getters only skips the remaining text fields; the
                    // player setup below still runs.
                    try {
                         subjectTitle = RecordedVD.getName();   //主标题
                        videoDes = RecordedVD.getDescription();  //简介
                        memName = RecordedVD.getMemName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    initView();
                    initVideo(VODnumber, vodwd);
                    break;
                case MSG_SCREEN_FULL:    //全屏模式
                    screenFullModeUI();
                    break;
                case MSG_SCREEN_WRAP:     // 其他模式
                    screenWrapModeUI();
                    break;
                case 111://获取完数据后，加载fragment
                    InitViewPager();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Maps VOD site error codes to messages; any other code gives an empty string, which onVodErr
     * uses to show nothing.
     */
    private String getErrMsg(int errCode) {
        String errMsg = "";
        switch (errCode) {
            case -107:// 参数错误，请检查参数
                errMsg = "请检查参数";
                break;

            case -106:// serviceType错误，请检查填写的serviceType
                errMsg = "请检查填写的serviceType";
                break;

            case -105:// 数据过期
                errMsg = "数据过期";
                break;

            case -104:// 无网络，请检查网络连接
                errMsg = "无网络请检查网络连接";
                break;

            case -103:// 站点不可用
                errMsg = "站点不可用";
                break;

            case -101:// 超时
                errMsg = "超时";
                break;

            case -100:// domain不正确
                errMsg = "domain 不正确";
                break;

            case 14:// 调用getVodObject失败
                errMsg = "调用getVodObject失败";
                break;

            case 15:// 点播编号不存在或点播不存在
                errMsg = "点播编号不存在或点播不存在";
                break;

            case 16:// 点播密码错误
                errMsg = "点播密码错误";
                break;

            case 17:// 登录账号或登录密码错误
                errMsg = "登录帐号或登录密码错误";
                break;

            case 18:// 不支持移动设备
                errMsg = "不支持移动设备";
                break;
        }
        return errMsg;
    }

    /**
     * 试看时间监听
     */
    private void seeTimeEvent(int seekTime) {
        // seeTime is parsed as whole seconds and compared with the current second. A non-numeric
        // value makes parseInt throw NumberFormatException.
        int trySeeTime = Integer.parseInt(seeTime);
        // A trial time of 0 means no limit and hides the overlay. With "300", the overlay appears
        // at second 301.
        if (trySeeTime != 0) {
            if (seekTime > trySeeTime) {
                tryLookLayout.setVisibility(View.VISIBLE);
                // Removes the control listeners so a stopped trial cannot be resumed, sought or
                // rotated; only the overlay buttons still respond.
                im_back.setOnClickListener(null);
                mPauseScreenplay.setOnClickListener(null);
                mSeekBarPlayViedo.setOnSeekBarChangeListener(null);
                imagevideo_full.setOnClickListener(null);
                videoContainer.setOnClickListener(null);
                if(mVodPlayer != null) {
                    mVodPlayer.stop();
                }
            }
        } else {
            tryLookLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 播放完毕监听
     */
    private void replayEvent() {
        // Reuses the trial overlay as an end screen: the left button now just leaves and the right
        // one replays through the now_buy_text branch of onClick.
        tryLookLayout.setVisibility(View.VISIBLE);
        notBuyText.setText("返回");
        nowBuyText.setText("重新播放");
        trySeeText.setText("课程已学习完！");
        im_back.setOnClickListener(null);
        mPauseScreenplay.setOnClickListener(null);
        mSeekBarPlayViedo.setOnSeekBarChangeListener(null);
        imagevideo_full.setOnClickListener(null);
        videoContainer.setOnClickListener(null);
        // The controls are hidden and the hide timer is cancelled, so nothing brings them back
        // until a replay.
        fl_video.setVisibility(View.GONE);
        video_foot.setVisibility(View.GONE);
        isSeekbar = false;
        if(timer != null) {
            timer.cancel();
        }
        if(mVodPlayer != null) {
            mVodPlayer.stop();
        }
    }

    /**
     * @func 停止播放
     */
    private void stopPlay() {

        if(mVodPlayer != null) {
            mVodPlayer.stop();
        }
    }

    /**
     * @func 释放视频播放占资源
     */
    private void release() {
        // Stops playback before releasing the player; each step is skipped while the player is
        // null.
        stopPlay();
        if(mVodPlayer != null) {
            mVodPlayer.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the new orientation from the resources and hands the layout change to mHandler.
        int value = getScreenOrientation();
        if (value == Configuration.ORIENTATION_LANDSCAPE) {// 横竖屏转换
            mHandler.sendEmptyMessage(MSG_SCREEN_FULL);
        } else if (value == Configuration.ORIENTATION_PORTRAIT) {
            mHandler.sendEmptyMessage(MSG_SCREEN_WRAP);
        }
    }

    /**
     * @func 获取屏幕方向
     */
    private int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Full-screen layout: the player area fills the window and is centered, and the toggle shows
     * the "narrow" icon.
     */
    public void screenFullModeUI() {
        imagevideo_full.setImageResource(R.mipmap.ic_narrow);
        setScreenLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * Portrait layout: full width and 300 dp high, with the "enlarge" icon.
     */
    public void screenWrapModeUI() {
        imagevideo_full.setImageResource(R.mipmap.ic_fangdav);
        setScreenLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(this, 300));
    }

    /**
     * @brief 设置播放区域布局
     */
    private void setScreenLayoutParams(int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Gravity is set only when both sides fill the parent, which is the full-screen case.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.gravity = Gravity.CENTER;
        }
        rl_wicth.setLayoutParams(params);
        rl_wicth.requestFocus();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Blocks position updates until the seek completes; see MSG_ON_POSITION.
        isTouch = true;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // The seek bar max is the duration in milliseconds, so the progress is passed to seekTo
        // unchanged.
        if (mVodPlayer != null) {
            int pos = seekBar.getProgress(); //总进度条，用于控制视频和PPT
            Log.e(TAG, "onStopTrackingTouch pos = " + pos);
            mVodPlayer.seekTo(pos); //开始播放的seek位置
        }
    }

    @Override
    public boolean onDoubleClicked(GSDocView gsDocView) {
        return false;
    }

    @Override
    public boolean onSingleClicked(GSDocView gsDocView) {
        return false;
    }

    @Override
    public boolean onEndHDirection(GSDocView gsDocView, int i, int i1) {
        return false;
    }

    @Override
    public void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos) {
        // A saved position within the last second counts as finished: for a 60000 ms video, 59500
        // is at least 59000 and is reset to 0.
        if (lastPostion >= duration - 1000) {
            lastPostion = 0;
        }
        // The duration goes in the Bundle under DURATION, which the MSG_ON_INIT case reads; the
        // document list in obj is not used there.
        Message message = new Message();
        message.what = MSG.MSG_ON_INIT;
        message.obj = docInfos;
        Bundle data = new Bundle();
        data.putInt(DURATION, duration);
        message.setData(data);
        myHandler.sendMessage(message);
    }

    @Override
    public void onPlayStop() {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_STOP, 0));
    }

    @Override
    public void onPlayPause() {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_PAUSE, 0));
    }

    @Override
    public void onPlayResume() {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_RESUME, 0));
    }

    @Override
    public void onPosition(int position) {
        // Stored before posting, so the saved position stays current even while drag updates are
        // being dropped.
        lastPostion = position;
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_POSITION, position));
    }

    @Override
    public void onVideoSize(int producerId, int width, int height) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_VIDEOSIZE, 0));
    }

    @Override
    public void onPageSize(int docId, int w, int h) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_PAGE, docId));
    }

    /**
     * Seek results share the position handling but are never dropped, and they end the drag state.
     */
    @Override
    public void onSeek(int position) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_SEEK, position));
    }

    @Override
    public void onAudioLevel(int level) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_AUDIOLEVEL, level));
    }

    @Override
    public void onCaching(boolean bBegin) {

    }

    /**
     * Forwards the player's error code as obj; myHandler shows a toast for codes 1 and 2 only.
     */
    @Override
    public void onError(int arg0) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_ERROR, arg0));
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onChat(List<ChatMsg> list) {

    }

    @Override
    public void onChatHistory(String vodId, List<ChatMsg> list, int arg2, boolean haveMore) {
        myLog.d("VideoActivity.class","onChatHistory vodId = "+vodId+" "+list);
    }
    @Override
    public void onQaHistory(String vodId, List<QAMsg> list, int arg2, boolean haveMore) {
        // Stores the first Q&A page and whether more pages exist, then builds the tabs on the main
        // thread through message 111.
        vdoQalist=list;
        vdoQamore=haveMore;
        vdoQapageIndex=arg2;

        Message msg=Message.obtain();
        msg.what=111;
        msg.obj=list;
        mHandler.sendMessage(msg);

    }

    @Override
    public void onVodErr(final int errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread because the site may report errors from another thread.
                String msg = getErrMsg(errCode);
                if (!"".equals(msg)) {
                    Toast.makeText(VideoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onVodObject(String vodId) {
        myHandler.sendMessage(myHandler.obtainMessage(RESULT.ON_GET_VODOBJ, vodId));

    }

    @Override
    public void onVodDetail(VodObject vodObj) {
        Log.e(TAG, "onVodDetail " + vodObj.getDuration());
        if (vodObj != null) {
            vodObj.getDuration();
            vodObj.getEndTime();
            vodObj.getStartTime();
            vodObj.getStorage();
        }
    }

    @Override
    protected void onPause() {
        // The video stream is switched off on pause and back on in onResume, but only while
        // bJoinSuccess is true.
        if (mVodPlayer != null && bJoinSuccess) {
            mVodPlayer.videoSet(false, new OnTaskRet() {

                @Override
                public void onTaskRet(boolean arg0, int arg1, String arg2) {
                }
            });
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mVodPlayer != null && bJoinSuccess) {
            mVodPlayer.videoSet(true, new OnTaskRet() {

                @Override
                public void onTaskRet(boolean arg0, int arg1, String arg2) {
                }
            });
        }
        // Coming back always starts in portrait, even if full screen had been requested.
        if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        super.onResume();
    }

    /**
     * Posts the toast to the UI thread so it can be called from any thread; a null message shows
     * nothing.
     */
    private void toastMsg(final String msg) {
        if (msg != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(VideoActivity.this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 根据秒数返回：00:00:00格式的字符串
     *
     * @param second
     */
    private String getTime(int second) {
        // Formats seconds as HH:MM:SS with zero padding: 3725 gives 01:02:05. Hours are not
        // capped, so 360000 gives 100:00:00.
        return String.format("%02d", second / 3600)
                + ":"
                + String.format("%02d", second % 3600 / 60)
                + ":"
                + String.format("%02d", second % 3600 % 60);
    }

    /**
     * Handles the back key itself and returns true, so the system does not process the press;
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // In landscape the first press only asks for portrait. The check below sees the old
            // orientation until the rotation takes effect.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
            }
            if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                // Before the course detail arrives both flags are null, and the press is consumed
                // without doing anything.
                if(isBuy != null && isFree != null) {
                    if (!isBuy.equals("1") && !isFree.equals("0.00")) {
                        release();
                        VideoActivity.this.finish();
                    } else {
                        popUpDialog();
                    }
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Shows the rating dialog: confirming needs at least one star and submits the rating, while
     * cancelling releases the player and closes the screen.
     */
    private void popUpDialog() {
        DialogComments dialogComment = new DialogComments(VideoActivity.this, R.style.transparentFrameWindowStyle, "评价", "");
        dialogComment.setUpdateOnClickListener(new DialogComments.UpdateOnclickListener() {

            @Override
            public void dismiss() {
            }

            @Override
            public void BtnYesOnClickListener(View v, EditText comment_edit, int starLevel) {
                // A star level below 1 keeps the dialog open and only shows a prompt.
                if (starLevel < 1) {
                    Toast.makeText(VideoActivity.this.getApplicationContext(), "请选择星级！", Toast.LENGTH_SHORT).show();
                } else {
                    submitDate(starLevel, comment_edit.getText().toString().trim());
                }
            }

            @Override
            public void BtnCancleOnClickListener(View v) {//取消
                release();
                VideoActivity.this.finish();
            }
        });
        dialogComment.getWindow().setGravity(Gravity.CENTER);
        dialogComment.show();
    }

    /**
     * Sends the course id, star score, trimmed comment, evaluation type "1" and member id to the
     * evaluation endpoint. The screen closes only when the response code is "200"; otherwise the
     * server's message is shown.
     */
    private void submitDate(final int starLevel, final String commentEdit) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpsPayManager httpsPayManager = new HttpsPayManager();
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("id", id);//课程ID
                parameter.put("scores", "" + starLevel);
                parameter.put("comment", commentEdit);
                parameter.put("evaluationType", "1");//课程评价
                parameter.put("memId", sharedPreferences.getString("userid", ""));
                String http = "https://app-api.courses.example/v1-1/app-api/appEvaluation/add";
                httpsPayManager.postAsync(http, parameter, VideoActivity.this);
                httpsPayManager.setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
                    @Override
                    public void mCallBackSuccess(String successString) {
                        myLog.e(TAG, successString);
                        if (successString != null) {
                            VideoStartBean mBeanNew = new Gson().fromJson(successString, VideoStartBean.class);
                            if (mBeanNew.getHttpCode() != null && mBeanNew.getHttpCode().equals("200")) {
                                finish();
                            } else {
                                Toast.makeText(VideoActivity.this, mBeanNew.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Chooses the startup path from the connection type: 1 is Wi-Fi, 0 is mobile data, and -1 gets
     * one more check after 500 ms before it is reported as no network.
     */
    private void bindService() {
        // 首先判断 网络连接
        int i = NetUtils.getConnectedType(MyApplication.getContext());
        // Pauses playback while the network is being checked; when called from onCreate the player
        // is still null and this is skipped.
        if (mVodPlayer != null) {// 暂停当前的操作
            mVodPlayer.pause();
        }
        if (i == 1) {// wifi正常连接
            netHandler.sendEmptyMessage(100);
        } else if (i == 0) {// 移动网络
            netHandler.sendEmptyMessage(1);
        } else if (i == -1) {
            try {
                // Sleeps on the calling thread, which is the UI thread when called from onCreate.
                Thread.sleep(500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            int state = MyNetUtil.getNetWorkState(getApplicationContext());
            if (state == -1) {
                netHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Shows a blocking notice whose only button releases the player and closes the screen.
     */
    private void showErrorMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);
                builder.setTitle("提示");
                builder.setMessage(msg);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        VideoActivity.this.release();
                        VideoActivity.this.finish();
                    }
                });
                AlertDialog alertDialog = builder.create();
                // Touching outside does not close it, so the user has to choose "确认".
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            }
        });
    }

    /**
     * Asks before playing over mobile data. "是" shows the controls and resumes the existing player
     * or loads the course; "否" releases the player and closes the screen.
     */
    public void dialogNet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);
        builder.setMessage("当前未接入Wifi,是否继续播放");
        builder.setTitle("提示");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(fl_video != null && video_foot != null) {
                    fl_video.setVisibility(View.VISIBLE);
                    video_foot.setVisibility(View.VISIBLE);
                    isSeekbar = true;
                }
                if(mVodPlayer != null) {
                    mVodPlayer.resume();
                }else {
                    getDate();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                release();
                dialog.dismiss();
                VideoActivity.this.finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels the hide timer so its task cannot post to a destroyed
        // activity.
        super.onDestroy();
        release();  // 释放播放器
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Message codes for myHandler, one for each player callback that is forwarded.
     */
    interface MSG {
        int MSG_ON_INIT = 1;
        int MSG_ON_STOP = 2;
        int MSG_ON_POSITION = 3;
        int MSG_ON_VIDEOSIZE = 4;
        int MSG_ON_PAGE = 5;
        int MSG_ON_SEEK = 6;
        int MSG_ON_AUDIOLEVEL = 7;
        int MSG_ON_ERROR = 8;
        int MSG_ON_PAUSE = 9;
        int MSG_ON_RESUME = 10;
    }
}
