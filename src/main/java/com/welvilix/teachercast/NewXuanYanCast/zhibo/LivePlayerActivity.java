/*
 * Plays a live stream on an Android screen and runs a group chat beside it. On create, the
 * activity posts the live id and the stored user id to a play-URL endpoint. A successful reply
 * supplies the stream address, an IM signature and a group id, which start the TXLivePlayer, then
 * the IM SDK setup, login and group join, and then a lecturer-details request. Incoming group text
 * and locally typed comments become chat entities on one list that two list views share.
 * Orientation changes switch the video frame between a 300dp half-screen layout and full screen,
 * vertical swipes adjust brightness and volume, a dialog swaps stream clarity, and a battery
 * receiver updates an on-screen gauge.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo;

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
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.welvilix.teachercast.MyApplication;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.gesturetest.BrightnessHelper;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.gesturetest.ShowChangeLayout;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.gesturetest.VideoGestureRelativeLayout;
import com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.utlis.BatteryView;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.DialogUtils.DialogClarity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.bean.LivePlaterExperts;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.bean.LivePublisBean;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.common.utils.TCFrequeControl;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.common.widget.TCInputTextMsgDialog;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.common.widget.danmaku.TCDanmuMgr;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.common.widget.like.TCHeartLayout;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.im.TCChatEntity;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.im.TCChatMsgListAdapter;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.im.TCChatRoomMgr;
import com.welvilix.teachercast.NewXuanYanCast.zhibo.im.TCSimpleUserInfo;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.okhttp.HttpsPayManager;
import com.welvilix.teachercast.utils.CoutomProgressDialog;
import com.welvilix.teachercast.utils.DialogUtils;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.ScreenUtil;
import com.welvilix.teachercast.utils.myLog;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Activity that owns the player, the chat state and the gesture baselines. It handles clicks
 * routed to onClick, receives text from the input dialog through onTextSend, and gets brightness,
 * volume and tap callbacks from the gesture layout.
 */
public class LivePlayerActivity extends BaseActivity implements View.OnClickListener, TCInputTextMsgDialog.OnTextSendListener, VideoGestureRelativeLayout.VideoGestureListener {
    private static final String TAG = "LivePlayerActivity";
    private final String tag = "LivePlayerActivity";

    /**
     * Base stream address from the play-URL reply. The clarity handlers derive variant addresses
     * from it and never write it back, so each switch starts again from this same base.
     */
    private String mLivePlayerUrl;//播放地址

    private TXLivePlayer mLivePlayer;
    // 视图
    private TXCloudVideoView mPlayerView;
    private Button mBtnRenderRotation, mBtnRenderMode;

    // 渲染旋转
    private int mCurrentRenderRotation;

    // 渲染模式
    private int mCurrentRenderMode;
    private TextView title_tv,tv_speaker,tv_speaker_org,tv_shouqi;//标题
    private TextView tv_loading;
    private Button btn_message_input;//给主播发消息
    private TextView bt_clarity;//清晰度
    private LinearLayout live_showcomments, loading_ll, message_input_ll;
    /**
     * Container whose layout params are replaced on every switch between half-screen and
     * full-screen mode.
     */
    private FrameLayout video_frame;//这个就是播放组件

    // 点击全屏和半屏
    private static final int MSG_SCREEN_FULL = 0x0010;
    /**
     * Message codes for the handler built in the constructor: MSG_SCREEN_FULL runs
     * screenFullModeUI and MSG_SCREEN_WRAP runs screenWrapModeUI.
     */
    private static final int MSG_SCREEN_WRAP = 0x0020;

    private TCInputTextMsgDialog mInputTextMsgDialog;
    private ListView mListViewMsg;
    private ListView my_im_msg_listview;
    private TCHeartLayout mHeartLayout;
    private BatteryView mBatteryView;
    private TextView tv_voltameter_value;

    private TCFrequeControl mLikeFrequeControl;
    private TCChatRoomMgr mTCChatRoomMgr;

    /**
     * Backing list for the chat adapter. It is changed only inside notifyMsg's posted runnable,
     * which trims it once it grows past 1000 entries.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<TCChatEntity>();
    private TCChatMsgListAdapter mChatMsgListAdapter;

    private boolean mVideoPlay;
    /**
     * Starts at 0 and initView adds one for this viewer. The back control reports it minus one,
     * floored at 0, as member_count.
     */
    private long mCurrentMemberCount = 0;
    /**
     * Incremented once per handlePraiseMsg call and returned as heart_count when leaving through
     * the back control.
     */
    private long mHeartCount = 0;
    private String liveId;
    private Dialog loadingDialog;
    private Dialog mloadingDialog;
    private SharedPreferences sharedPreferences;

    /**
     * Group conversation fetched in joinGroup. While it is null, before a successful IM login,
     * sendTIMMessage sends nothing.
     */
    TIMConversation mGroupConversation;

    private TIMMessageListener mMessageListener;

    private String mGroupId;

    /**
     * IM login signature taken from the play-URL reply. setIMConfig passes it to login, so
     * setIMConfig has to run after this field is set.
     */
    private String mUsersig;
    private TextView tv_number_group;

    private TCDanmuMgr mDanmuMgr;
    private boolean mpinglun = false;

    private BatteryBroadcastReciver reciver;

    /**
     * Selects onStop's behaviour: types 2, 3, 4 and 6 pause the player, and any other value only
     * pauses the render view. The field starts at 0.
     */
    private int mPlayType = 0;//播放类型
    /**
     * The handler is created here, on the thread that constructs the activity. Screen-mode
     * messages from onConfigurationChanged and chat updates posted by notifyMsg therefore run on
     * that thread, in posting order.
     */
    public LivePlayerActivity() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SCREEN_FULL:
                        screenFullModeUI();
                        break;
                    case MSG_SCREEN_WRAP:
                        screenWrapModeUI();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Most views are looked up through rootView, and the private no-argument setContentView
        // reads its input fields from it as well.
        rootView = getLayoutInflater().inflate(R.layout.activity_play, null);
        setContentView(rootView);

        // Keeps the display awake while this window is showing, so a screen timeout does not
        // interrupt watching.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        sharedPreferences= MyContext.getInstance().getSharedPreferences();
        // This second assignment replaces the first, so every later read of userid, appidAt3rd and
        // accountType comes from the app_config preferences file.
        sharedPreferences=getSharedPreferences("app_config",MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        liveId = intent.getStringExtra("liveId");//直播id
        // initData only starts an asynchronous request. initView creates the battery receiver and
        // initBattery registers it, so initBattery has to follow initView.
        initData();
        setContentView();
        initView();
        initBattery();
    }

    /**
     * Analytics properties passed with every playLive event. They stay empty until the lecturer
     * reply stores the id and name.
     */
    private Properties prop ;
    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
     * as soon as it is registered and then again on each change.
     */
    public void initBattery() {
        //注册电量变化广播
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(reciver, intentFilter);
        prop  = new Properties();
    }

    /**
     * Initializes the IM SDK, installs status, connection, group and refresh listeners that only
     * log, adds the message listener, and logs in with the stored userid and mUsersig. Only a
     * successful login goes on to joinGroup. It is called from the play-URL success callback,
     * after mUsersig and mGroupId are set.
     */
    private void setIMConfig() {
        // The app id is read as a string and parsed with Integer.valueOf, so a stored value that
        // is not a decimal integer throws NumberFormatException here.
        String appidAt3rd = sharedPreferences.getString("appidAt3rd", "0");

        //初始化SDK基本配置
        final TIMSdkConfig mTIMSdkConfig = new TIMSdkConfig(Integer.valueOf(appidAt3rd));
        mTIMSdkConfig.enableLogPrint(true);
        //用户账户类型
        mTIMSdkConfig.setAccoutType(sharedPreferences.getString("accountType", "YOUR_ACCOUNT_TYPE"));
        //appidAt3rd 与 Sdkappid 一样
        mTIMSdkConfig.setAppidAt3rd(appidAt3rd);
        //设置日志等级
        mTIMSdkConfig.setLogLevel(TIMLogLevel.DEBUG);
        // The SDK is initialized first. The user config, the message listener and the login below
        // all go through this same TIMManager instance.
        TIMManager.getInstance().init(MyApplication.getContext(), mTIMSdkConfig);

        //设置用户配置
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {

                    //被踢下线
                    @Override
                    public void onForceOffline() {
                        myLog.i(TAG, "onForceOffline");
                    }

                    //本地登录票据过期
                    @Override
                    public void onUserSigExpired() {
                        myLog.i(TAG, "onUserSigExpired");
                    }
                })
                //连接状态事件监听器
                .setConnectionListener(new TIMConnListener() {

                    //连接成功
                    @Override
                    public void onConnected() {
                        myLog.i(TAG, "onConnected");
                    }

                    //连接断开
                    @Override
                    public void onDisconnected(int code, String desc) {
                        myLog.i(TAG, "onDisconnected");
                    }

                    //WIFI需要验证
                    @Override
                    public void onWifiNeedAuth(String name) {
                        myLog.i(TAG, "onWifiNeedAuth");
                    }
                })
                //群组事件监听器
                .setGroupEventListener(new TIMGroupEventListener() {

                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        myLog.i(TAG, "onGroupTipsEvent, type: " + elem.getTipsType());
                    }
                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        myLog.i(TAG, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        myLog.i(TAG, "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });

        // The listeners above only write log lines. None of them updates the UI or retries the
        // connection.
        TIMManager.getInstance().setUserConfig(userConfig);

        //初始化消息监听器
        mMessageListener = new TIMMessageListener() {

            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                // Each new batch is parsed into chat entries and then the member count is queried
                // again, so the count label refreshes whenever any message arrives.
                parseIMMessage(list)  ;
                lookGroupnumber();
                return false; //返回false表示此消息会继续分发下去
            }
        };
        // onDestroy removes this same listener instance and then clears the field.
        TIMManager.getInstance().addMessageListener(mMessageListener);


        //登录
        final String identifier = sharedPreferences.getString("userid", "");

        // Login is asynchronous and a failure is only logged. mGroupConversation then stays null,
        // so a typed comment still appears in the local list but is not transmitted.
        TIMManager.getInstance().login(
                identifier,
                mUsersig,
                new TIMCallBack() {

                    //登录错误
                    @Override
                    public void onError(int code, String desc) {
                        myLog.e(TAG, "login failed. code: " + code + " errmsg: " + desc);
                    }

                    //登录成功
                    @Override
                    public void onSuccess() {
                        myLog.e(TAG, "户名登录成功 succ");
                        // Joining the group happens only after login succeeds, because the group
                        // calls act for the logged-in user.
                        joinGroup();
                    }
                }
        );
    }



    /**
     * Gets the group conversation used for sending, asks to join mGroupId with a fixed request
     * message, and queries the member count. The count query is issued at once rather than after
     * the join callback.
     */
    private void joinGroup( ) {
        mGroupConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mGroupId);
        TIMGroupManager.getInstance().applyJoinGroup(mGroupId, "kai",  new TIMCallBack() {//回调
            @Override
            public void onError(int code, String desc) {
                myLog.e(TAG, "加入群聊 失败了=" + code +"s=="+desc);

            }

            @Override
            public void onSuccess() {
                myLog.e(TAG, "加入群聊 succ");
            }

        });

        lookGroupnumber();
    }
    //查找群组信息
    private void lookGroupnumber() {
        List<String> ids = new ArrayList<>();//接口支持批量查询，这里只查当前群

        ids.add(mGroupId);
        // The detail query is asynchronous and asks only about mGroupId. On success the first
        // result's member number goes into tv_number_group. Errors are ignored, so the label keeps
        // its previous text.
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(ids, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                myLog.e("TIMGroupDetailInfo","群组数量=="+timGroupDetailInfos.get(0).getMemberNum() );

                tv_number_group.setText("学员数:"+timGroupDetailInfos.get(0).getMemberNum());
            }
        });
    }

    //解析收到的IM消息
    private void parseIMMessage(List<TIMMessage> list) {
        // Handles one batch from the message listener, and an empty batch does nothing. Otherwise
        // it looks at every non-null element of every message. Group-system custom data can end
        // the session, and text elements from the joined group become chat entries.
        if (list.size() <= 0) {
        } else {
            if (mGroupConversation != null ) {
                Log.d(TAG, "parseIMMessage " + "readMessage " + list.get(0).timestamp());
            }
            // Messages are visited from the end of the list, so within one batch the entries reach
            // notifyMsg in the reverse of the list order.
            for (int i = list.size() - 1; i >= 0; i--) {
                TIMMessage msg = list.get(i);
                for (int j = 0; j < msg.getElementCount(); j++) {
                    if (msg.getElement(j) != null) {
                        TIMElem elem1 = msg.getElement(j);
                        TIMElemType elemType = elem1.getType();
                        TIMUserProfile profile = msg.getSenderProfile();
                        // Custom elements are skipped entirely. Every other element type goes on
                        // to the group-system check and the text check below.
                        if (elemType != TIMElemType.Custom) {
                            if (elemType == TIMElemType.GroupSystem) {
                                if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == ((TIMGroupSystemElem) elem1).getSubtype()) {

                                }

                                // Custom-info system elements carry a byte payload, which is
                                // decoded as UTF-8 text and searched for the end marker.
                                if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO == ((TIMGroupSystemElem) elem1).getSubtype()) {

                                    try {
                                        byte[] userData = ((TIMGroupSystemElem) elem1).getUserData();
                                        String strData = new String(userData, "UTF-8");
                                        myLog.e(TAG, " msg==  " + strData + "userData== " + userData.toString());

                                        //7001 表示直播结束
                                        if (strData.contains("7001")){
                                            dialogLiveEnd();
                                            // Returning here drops the rest of the batch,
                                            // including text elements not yet visited, once the
                                            // end dialog is shown.
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            // Text is accepted when there is no conversation, no peer, a
                            // conversation that is not a group, no known group id, or a peer equal
                            // to mGroupId. Only a group message from a different group is
                            // rejected. For example, with mGroupId "g1", a group message from "g2"
                            // is skipped and one from "g1" is shown.
                            if (msg.getConversation() == null || msg.getConversation().getPeer() == null || TIMConversationType.Group != msg.getConversation().getType() || null == mGroupId || mGroupId.equals(msg.getConversation().getPeer())) {
                                final TIMTextElem textElem = new TIMTextElem();

                                myLog.i(TAG, "cumstom msg  " + textElem.getType().toString());
                                if (elemType == TIMElemType.Text) {
                                    try {
                                        String text = ((TIMTextElem) elem1).getText();

                                        Log.i(TAG, "cumstom msg  " + text);

                                        TIMUserProfile curUser = msg.getSenderProfile();
                                        // Uses the nickname when a sender profile is attached and
                                        // the raw sender id otherwise. An empty nickname is used
                                        // as it is.
                                        String nickName = curUser != null ? curUser.getNickName() : msg.getSender();

                                        TCChatEntity entity = new TCChatEntity();
                                        entity.setSenderName(nickName + ":");
                                        entity.setContext(text);
                                        // Type 0 marks an ordinary chat line, the same as in
                                        // onTextSend. handlePraiseMsg uses type 1 for its notices.
                                        entity.setType(0);
                                        notifyMsg(entity);
                                    }

                                    catch (
                                            JSONException e
                                            ){
                                        e.printStackTrace();
                                    }

                                }

                            }
                        }
                    }
                }
            }
        }

    }







    /**
     * Creates the battery receiver, logs an enter-room analytics event, binds the views, applies
     * the half-screen layout, sets up the chat adapter and the input dialog, and captures the
     * audio and brightness values the gesture handlers start from.
     */
    public void initView(){

                //监听广播
                reciver = new BatteryBroadcastReciver();

         //统计进入直播间
        HashMap<String,String> map = new HashMap<String,String>();
        // The event carries the live id from the launching intent, which is null if the intent had
        // no liveId extra.
        map.put("LiveId",liveId);
        MobclickAgent.onEvent(this,"click_news", map);






        mPlayerView = (TXCloudVideoView) rootView.findViewById(R.id.video_view);
        video_frame = (FrameLayout) rootView.findViewById(R.id.video_frame);
        loading_ll = (LinearLayout) rootView.findViewById(R.id.loading_ll);
        title_tv = (TextView) rootView.findViewById(R.id.title_tv);
        tv_number_group= (TextView) rootView.findViewById(R.id.tv_number_group);
        btn_message_input = (Button) rootView.findViewById(R.id.btn_message_input);
        bt_clarity= (TextView) rootView.findViewById(R.id.bt_clarity);
        live_showcomments = (LinearLayout) rootView.findViewById(R.id.live_showcomments);
        message_input_ll = (LinearLayout) rootView.findViewById(R.id.message_input_ll);
        mHeartLayout = (TCHeartLayout) rootView.findViewById(R.id.heart_layout);
        title_tv.setText("");
        // The half-screen layout is applied at start whatever the current orientation is. Later
        // switches come through onConfigurationChanged.
        screenWrapModeUI();
          //电池

        tv_voltameter_value = (TextView) findViewById(R.id.tv_voltameter_value);
        mBatteryView= (BatteryView) findViewById(R.id.battery_view);



        // 消息滚动
        mListViewMsg = (ListView) findViewById(R.id.im_msg_listview);
        my_im_msg_listview= (ListView) findViewById(R.id.my_im_msg_listview);
        tv_speaker= (TextView) findViewById(R.id.tv_speaker);
        tv_speaker_org= (TextView) findViewById(R.id.tv_speaker_org);
        tv_shouqi= (TextView) findViewById(R.id.tv_shouqi);
        tv_loading= (TextView) findViewById(R.id.tv_loading);

        // Counts this viewer. Starting from 0, the back control later reports 1 - 1 = 0.
        mCurrentMemberCount += 1;
         mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
        // Both list views use one adapter over one list, so they show the same entries. The
        // adapter itself is constructed with mListViewMsg only.
        my_im_msg_listview.setAdapter(mChatMsgListAdapter);

        // Runs the input and button wiring a second time. Each setOn…Listener call replaces the
        // listener set by the call from onCreate, so every view ends up with a single listener.
        setContentView();

        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        //手势
        ly_VG = (VideoGestureRelativeLayout) findViewById(R.id.ly_VG);
        // Registers this activity for the gesture callbacks. The brightness and volume handlers
        // divide by ly_VG's height, so they rely on this layout having been measured.
        ly_VG.setVideoGestureListener(this);

        scl = (ShowChangeLayout) findViewById(R.id.scl);

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Upper bound of the music stream volume. onVolumeGesture uses it as the divisor both for
        // pixels per step and for the percentage it shows.
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//最大音量

        mBrightnessHelper = new BrightnessHelper(this);//公用亮度


        //当前的屏幕亮度
         mWindow = getWindow();//获得当前窗口
         mLayoutParams = mWindow.getAttributes();
          // Initial window brightness. A value of -1 means the window follows the system setting,
          // and onDown converts that case before any gesture uses it.
          brightness = mLayoutParams.screenBrightness;




    }
    /**
     * This overload takes no arguments and leaves the content view alone. It only wires the two
     * message inputs, the comment area, the rotate button and the render-mode button. Every send
     * path trims the text, ignores it when empty, passes it to onTextSend with tanmuOpen false,
     * and clears the field.
     */
    private void setContentView() {

        final EditText messageTextView = (EditText) rootView.findViewById(R.id.et_input_message);
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        TextView confirmBtn = (TextView) rootView.findViewById(R.id.confrim_btn);
        final InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String et_message1 = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(et_message1)) {

                    //下面两条隐藏软键盘
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);

                    onTextSend(et_message1,false);
                    messageTextView.setText("");
                }

                    // Runs whether or not anything was sent, so input made only of spaces is
                    // cleared as well.
                    messageTextView.setText(null);
           }

        });


        final EditText et_input_message_new= (EditText) rootView.findViewById(R.id.et_input_message_new);
        et_input_message_new.setInputType(InputType.TYPE_CLASS_TEXT);
        final InputMethodManager immi = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);


        /*监听 输入发送消息按钮*/
        et_input_message_new.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Runs for any editor action, including the keyboard's send key. Returning false
                // below leaves the action unconsumed, so the keyboard's default handling still
                // takes place.
                String et_message1= et_input_message_new.getText().toString().trim();
                //点击软键盘上的发送后清空信息
                if (!TextUtils.isEmpty(et_message1)) {


                    //下面两条隐藏软键盘
                    immi.showSoftInput(et_input_message_new, InputMethodManager.SHOW_FORCED);
                    immi.hideSoftInputFromWindow(et_input_message_new.getWindowToken(), 0);

                    onTextSend(et_message1,false);
                    et_input_message_new.setText("");
                }

                et_input_message_new.setText(null);
                return false;
            }
        });

        TextView confrim_btn_new= (TextView) rootView.findViewById(R.id.confrim_btn_new);
        confrim_btn_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String et_message1= et_input_message_new.getText().toString().trim();
                //点击发送后清空信息
                if (!TextUtils.isEmpty(et_message1)) {


                    //下面两条隐藏软键盘
                    immi.showSoftInput(et_input_message_new, InputMethodManager.SHOW_FORCED);
                    immi.hideSoftInputFromWindow(et_input_message_new.getWindowToken(), 0);

                    onTextSend(et_message1,false);
                    et_input_message_new.setText("");
                }

                et_input_message_new.setText(null);
            }

        });

        // 评论
        LinearLayout mConfirmArea = (LinearLayout) findViewById(R.id.confirm_area);
        // Unlike the other send paths, this area shows a toast when the trimmed text is empty. It
        // also calls onTextSend before hiding the keyboard rather than after.
        mConfirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String et_message1 = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(et_message1)) {
                    onTextSend(et_message1,false);
                    imm.showSoftInput(messageTextView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                    messageTextView.setText("");


                } else {
                    Toast.makeText(LivePlayerActivity.this,"请输入你想说的",Toast.LENGTH_LONG).show();

                }
                messageTextView.setText(null);

            }
        });

        // 旋转
        mBtnRenderRotation = (Button) findViewById(R.id.btnPushOrientation);
        // Requests the opposite of the current orientation, and the resulting configuration change
        // drives the layout switch in onConfigurationChanged. Nothing happens before a player
        // exists, that is, before the play-URL reply has arrived.
        mBtnRenderRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLivePlayer != null) {
                    if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        // 转横屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        // 转竖屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        });

        // 渲染模式切换
        mBtnRenderMode = (Button) findViewById(R.id.btnRenderMode);
        // Toggles the player between RENDER_MODE_ADJUST_RESOLUTION and
        // RENDER_MODE_FULL_FILL_SCREEN, keeping mCurrentRenderMode in step and swapping the button
        // background on each toggle.
        mBtnRenderMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLivePlayer != null) {
                    if (mCurrentRenderMode == TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN) {
                        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                        mBtnRenderMode.setBackgroundResource(R.drawable.fill_mode);
                        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
                    } else if (mCurrentRenderMode == TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION) {
                        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                        mBtnRenderMode.setBackgroundResource(R.drawable.adjust_mode);
                        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
                    }
                }
            }
        });






    }

    /**
     * 更新全屏UI适配
     */
    public void screenFullModeUI(){
        mBtnRenderRotation.setBackgroundResource(R.mipmap.ic_narrow);
        // In full screen the frame fills its parent, and the comment list and inline input become
        // visible.
        setScreenLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        live_showcomments.setVisibility(View.VISIBLE);
        message_input_ll.setVisibility(View.VISIBLE);
        btn_message_input.setVisibility(View.GONE);
    }

    /**
     * 更新半屏UI适配
     */
    public void screenWrapModeUI(){
        mBtnRenderRotation.setBackgroundResource(R.mipmap.ic_fangdav);
        // In half screen the frame height is fixed at 300dp converted to pixels, and the comments
        // and inline input are hidden.
        setScreenLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(this,300));
        live_showcomments.setVisibility(View.GONE);
        message_input_ll.setVisibility(View.GONE);
        btn_message_input.setVisibility(View.GONE);
    }

    /**
     * 动态设置View的大小
     * @param width
     * @param height
     */
    private void setScreenLayoutParams(int width, int height){
        // These are LinearLayout params, so the frame's parent is expected to be a LinearLayout.
        // Centering gravity is added only when both dimensions match the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.gravity = Gravity.CENTER;
        }
        video_frame.setLayoutParams(layoutParams);
        video_frame.requestFocus();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the current resources configuration and posts the matching
        // screen-mode message, so the UI change runs on the handler after this callback returns.
        // Other orientation values post nothing.
        int i = getScreenOrientation();
        if (i == Configuration.ORIENTATION_LANDSCAPE) {
            mHandler.sendEmptyMessage(MSG_SCREEN_FULL);
        } else if (i == Configuration.ORIENTATION_PORTRAIT) {
            mHandler.sendEmptyMessage(MSG_SCREEN_WRAP);
        }
    }

    /**
     * 获取屏幕的方向
     * @return
     */
    private int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shouqi://im的信息收起和展开

                // Shows or hides the first chat list and the inline input together and flips the
                // label. The second list view is not affected.
                if (mListViewMsg.getVisibility()==View.VISIBLE){
                    tv_shouqi.setText("展开");
                    mListViewMsg.setVisibility(View.GONE);
                    message_input_ll.setVisibility(View.GONE);
                }else {

                    tv_shouqi.setText("收起");
                    mListViewMsg.setVisibility(View.VISIBLE);
                    message_input_ll.setVisibility(View.VISIBLE);


                }



                break;

            case R.id.btn_message_input:
                showInputMsgDialog();
                break;
            case R.id.back_ll:
                // While landscape is the requested orientation, back only asks for portrait.
                // Leaving happens only when the current configuration is already portrait: it
                // quits the group, returns the counts with RESULT_CANCELED, and finishes.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    release();
                    Intent rstData = new Intent();
                    // The clamp keeps the reported count at 0 or above.
                    long memberCount = mCurrentMemberCount - 1;
                    if (memberCount < 0) {
                        memberCount = 0;
                    }
                    rstData.putExtra("member_count", memberCount);
                    rstData.putExtra("heart_count", mHeartCount);
                    this.setResult(RESULT_CANCELED, rstData);
                    finish();
                    StatService.trackCustomEndKVEvent(this, "playLive", prop);
                }
                break;
            case R.id.bt_clarity:

                dialogQingXiDu();
                break;
        }
    }

    //点赞
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        // Builds a notice entry that names the liker by nickname, or by user id when the nickname
        // is empty. It animates a heart when the layout exists and counts the like in mHeartCount.
        // nickname must be non-null, because equals is called on it.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");

        if (userInfo.nickname.equals("")) {
            entity.setContext(userInfo.userid + "点了个赞");
        } else {
            entity.setContext(userInfo.nickname + "点了个赞");
        }

        if (mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        mHeartCount += 1;
        entity.setType(1);

        notifyMsg(entity);
    }

    private void showInputMsgDialog() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Widens the dialog window to the full display width before showing it, and asks for the
        // keyboard to be visible when the dialog opens.
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }
    @Override
    public void initData() {
        // Creates a loading dialog, which a successful reply dismisses. It then posts the live id
        // and the stored user id to the play-URL endpoint and registers the success callback that
        // starts playback, IM and the lecturer request.
        loadingDialog = CoutomProgressDialog.createLoadingDialog(this, "加载中...");

        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", liveId);//直播id
        parameter.put("memId", sharedPreferences.getString("userid", ""));//用户id
        HttpsPayManager.getHttpsPayManager().postAsync("https://app-api.example/v1-1/app-api/appLive/getPlayUrl",parameter,this);

        HttpsPayManager.getHttpsPayManager().setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                loadingDialog.dismiss();
                myLog.e("LivePlaper",response);
                LivePublisBean mLiveBean = new Gson().fromJson(response, LivePublisBean.class);
                // The reply code is compared as the string "200". Any other code shows the
                // server's message and leaves the player, IM and lecturer info unstarted.
                if ("200".equals(mLiveBean.getHttpCode())) {


                    mLivePlayerUrl = mLiveBean.getData().getPlayURL();
                    mUsersig = mLiveBean.getData().getUsersig();
                    mGroupId = mLiveBean.getData().getGroupId();
                    //开始播放直播流
                    startLivePlayer(mLivePlayerUrl);
                    StatService.trackCustomBeginKVEvent(LivePlayerActivity.this, "playLive", prop);
                    StatService.trackCustomKVEvent(LivePlayerActivity.this, "playLive", prop);
                    // Playback starts first in this branch, then the analytics calls, then IM
                    // setup, which needs mUsersig and mGroupId from just above, and finally the
                    // lecturer request.
                    setIMConfig();
                    //根据直播id去获取讲师详情
                    getDateExpeter();
                } else {
                    MyToast.makeTextToast(LivePlayerActivity.this, mLiveBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
//开始播放直播流
    private void startLivePlayer(String mLivePlayerUrl) {
        // Creates a new player on every call, binds it to mPlayerView and starts RTMP playback of
        // the given address. Render mode and the adaptive cache are applied right after startPlay.
        // Callers that switch clarity stop the previous player first.
        mLivePlayer = new TXLivePlayer(this);
        //给播放器设置view
        mLivePlayer.setPlayerView(mPlayerView);
        int playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        mLivePlayer.startPlay(mLivePlayerUrl, playType);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        // 开启缓冲区自适应，缓存时间在 1s-5s 之间调整
        mPlayConfig.setAutoAdjustCacheTime(true);
        // With auto adjustment on, the cache time floats between these two bounds, 1 and 5
        // seconds.
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mPlayConfig.setMaxAutoAdjustCacheTime(5);//缓冲时间

        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {  //直播组件的监听
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // End of playback shows the end dialog and a toast. The other handled codes show
                // or hide the loading overlay or warn about a lost connection, and every other
                // event is ignored.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_END) { //直播结束

                    dialogLiveEnd();
                    MyToast.makeTextToast(MyApplication.getContext(),"直播结束",Toast.LENGTH_SHORT).show();
                } else if (event == 2007) {//视频加载中...
                    loading_ll.setVisibility(View.VISIBLE);

                } else if (event == 2004) {//视频播放开始
                    loading_ll.setVisibility(View.GONE);
                    tv_loading.setVisibility(View.GONE);


                } else if (event == -2301) {//网络断连
                    MyToast.makeTextToast(MyApplication.getContext(),"网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放",Toast.LENGTH_SHORT).show();

                }
            }
            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });


    }


    /**
     * 讲师详情
     */
    private void getDateExpeter() {
        // Fetches lecturer details for liveId and fills the speaker and organization labels. It
        // also stores the id and title into prop, so analytics calls made before this reply send
        // an empty property set.
        HashMap<String, String> parameter1 = new HashMap<String, String>();
        parameter1.put("id", liveId);//直播id
        HttpsPayManager.getHttpsPayManager().postAsync("https://app-api.example/v1-1/app-api/appLive/lecturerDetails", parameter1, this);
        HttpsPayManager.getHttpsPayManager().setCallBackSuccess(new HttpsPayManager.mCallBackSuccess() {
            @Override
            public void mCallBackSuccess(String response) {
                myLog.e("LivePlaper",response);

                LivePlaterExperts livePlaterExperts = new Gson().fromJson(response, LivePlaterExperts.class);
                // Here the code is compared as an int, unlike the string comparison on the
                // play-URL reply.
                if (200==livePlaterExperts.getHttpCode()) {
                    tv_speaker.setText(livePlaterExperts.getData().getMemName());
                    tv_speaker_org.setText(livePlaterExperts.getData().getOrgName()+"    "+livePlaterExperts.getData().getTitle());
                    prop.setProperty("id", liveId);
                    prop.setProperty("name",livePlaterExperts.getData().getTitle());

                }
            }
        });

    }


    @Override
    public void initListener() {

    }

    //退出群聊
    private void release() {

        // Asks the IM SDK to leave mGroupId. The outcome is only logged and does not hold back the
        // caller's finish().
        TIMGroupManager.getInstance().quitGroup(mGroupId, new TIMCallBack() {

            //回调失败

            public void onError(int code, String msg) {

                myLog.e(TAG, "退出群聊 "+code +"msg===="+msg);

            }



            //回调成功

            public void onSuccess() {

                myLog.e(TAG, "退出群聊 succ");

            }

        });
    }

    @Override
    public void onDestroy() {
        // Stops the player, destroys the render view, unregisters the battery receiver, removes
        // the message listener, leaves the group and ends the playLive analytics event. The
        // player, view and listener fields are cleared after release.
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
    // The receiver is unregistered only when initView created it; initBattery registers it during
    // onCreate.
    if (reciver!=null){
        //取消广播
        unregisterReceiver(reciver);
    }
        if (mMessageListener != null) {
            TIMManager.getInstance().removeMessageListener(mMessageListener);
            mMessageListener = null;
        }
        //退出群聊
        TIMGroupManager.getInstance().quitGroup(mGroupId, new TIMCallBack() {

            //回调失败

            public void onError(int code, String msg) {

                myLog.e(TAG, "退出群聊 "+code +"msg===="+msg);

            }



            //回调成功

            public void onSuccess() {

                myLog.e(TAG, "退出群聊 succ");

            }

        });
        StatService.trackCustomEndKVEvent(this, "playLive", prop);
    }
    @Override
    public void onStop() {
        super.onStop();
        // For these play types the player itself is paused when the activity is no longer visible.
        if (mPlayType == 2
                || mPlayType == 3
                || mPlayType == 4
                || mPlayType == 6) {
            if(mLivePlayer != null){
                mLivePlayer.pause();
            }
        } else {
            // For any other type the player is left running, and only the render view receives
            // onPause.
            if (mPlayerView != null) {
                mPlayerView.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the render view and records a playLive analytics event on every resume,
        // including the first one after onCreate.
        if (mPlayerView != null) {
            mPlayerView.onResume();
        }
        StatService.trackCustomKVEvent(this, "playLive", prop);
        myLog.e("playLive","playLive");
    }


    /**
     * 发送评论
     * @param msg
     */
    @Override
    public void onTextSend(String msg, boolean tanmuOpen) {
        // Rejects empty text, then rejects text longer than 160 bytes in UTF-8. For example, 53
        // three-byte characters make 159 bytes and pass, while 54 make 162 and are refused.
        if (msg.length() == 0)
            return;

        //控制评论字数
        try {
            byte[] byte_num = msg.getBytes("utf8");

            if (byte_num.length > 160) {
                Toast.makeText(LivePlayerActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // The entry is added locally before sending, so the comment appears in the list even when
        // the send later fails or is skipped.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我:");
        entity.setContext(msg);
        entity.setType(0);
        notifyMsg(entity);


        //发im消息
        sendMessage(1,msg, new TIMValueCallBack<TIMMessage>() {
            @Override//发送消息失败
            public void onError(int code, String desc) {
                myLog.e(TAG, "send cmd : " + code + "|" + desc + "|" + desc);
            }

            @Override   //发送成功
            public void onSuccess(TIMMessage timMessage) {
                myLog.e(TAG, "send cmd : " + timMessage + "成功了");
            }
        });
    }

    /**
     * Sends only after joinGroup has set the conversation. Otherwise the message is dropped and
     * neither callback method is called.
     */
    private void sendTIMMessage(TIMMessage msg,TIMValueCallBack<TIMMessage> timValueCallBack) {
        if (mGroupConversation != null) {
            mGroupConversation.sendMessage(msg, timValueCallBack);
        }
    }

    /**
     * 发送im消息
     * @param cmd
     * @param param
     */
    private void sendMessage(int cmd, String param, TIMValueCallBack<TIMMessage> timValueCallBack) {
        // Wraps param in a single text element. The cmd argument plays no part in building the
        // message.
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();

        elem.setText(param); //文本消息
        // A nonzero result from addElement stops the send, and the callback is not invoked.
        if (msg.addElement(elem) != 0) {
            Log.d(TAG, "addElement failed");
            return;
        }
        //发送群聊信息
        sendTIMMessage(msg,timValueCallBack);
    }
    private void notifyMsg(final TCChatEntity entity) {
        // Posts to mHandler, so the list and the adapter are changed on the handler's thread
        // whichever thread calls this method.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Trimming starts only when more than 1000 entries exist, and then removes the
                // oldest ones until 900 remain. At 1001 entries, 101 are removed and the new entry
                // makes 901.
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size()>900) {
                        mArrayListChatEntity.remove(0);
                    }
                }

                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }
    // 手势
    private Handler mHandler;
    private VideoGestureRelativeLayout ly_VG;

    private AudioManager mAudioManager;
    /**
     * 最大声音
     */
    private int maxVolume;
    /**
     * 当前声音
     */
    private int oldVolume;

    /** 上一次滑动的的进度百分比 */
    private int newProgress, oldProgress;

    /**
     * Supplies the system brightness that onDown uses when the window has no explicit brightness
     * of its own.
     */
    private BrightnessHelper mBrightnessHelper;
    /** 屏幕的亮度 */
    private float brightness = 1.0f;
    /**
     * Window attributes captured in initView. The brightness gesture changes them in place and
     * sets them back on mWindow.
     */
    private WindowManager.LayoutParams mLayoutParams;
    private Window mWindow;
    private ShowChangeLayout scl;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key presses are consumed by returning true, so super.onKeyDown is not called for
        // them. Every other key goes to the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // The current configuration has not yet changed right after the portrait request
            // above. From landscape, the first back press therefore only rotates, and a later
            // press in portrait quits the group and finishes.
            if (getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                release();
                finish();
                StatService.trackCustomEndKVEvent(this, "playLive", prop);
            }


        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private DialogUtils loginDialog , endDialog;//退出窗口

    public void dialogEvent(String msg) {
        // Warning dialog with a single confirm button. Confirming leaves the group, finishes and
        // ends the analytics event; the dismiss and cancel callbacks do nothing.
        loginDialog = new DialogUtils(this, R.style.transparentFrameWindowStyle,
                "确定", null,msg,"警告");
        loginDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void BtnYesOnClickListener(View v) {
                loginDialog.dismiss();
                release();
                finish();
                StatService.trackCustomEndKVEvent(LivePlayerActivity.this, "playLive", prop);
            }
            @Override
            public void BtnCancleOnClickListener(View v) {

            }
        });
        loginDialog.getWindow().setGravity(Gravity.CENTER);
        loginDialog.show();
    }


    /**
     * 结束直播
     */
    public void dialogLiveEnd(){

        // Shown when playback ends or a group system message carries the end marker. Confirming
        // finishes and ends the analytics event without calling release, so the group is left in
        // onDestroy.
        endDialog = new DialogUtils(this, R.style.transparentFrameWindowStyle,
                "确定", null,"主播离开了！","温馨提示");
        endDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void BtnYesOnClickListener(View v) {
                endDialog.dismiss();
                finish();
                StatService.trackCustomEndKVEvent(LivePlayerActivity.this, "playLive", prop);
            }

            @Override
            public void BtnCancleOnClickListener(View v) {

            }
        });
        endDialog.getWindow().setGravity(Gravity.CENTER);
        endDialog.show();
    }

    /**
     * 暂时离开
     */
    public void dialogLiveleave(){

        // Same confirm-to-finish behaviour as dialogLiveEnd with a different message. It stores
        // into the endDialog field, replacing any earlier dialog reference.
        endDialog = new DialogUtils(this, R.style.transparentFrameWindowStyle,
                "确定", null,"主播暂时离开了","温馨提示");
        endDialog.setUpdateOnClickListener(new DialogUtils.UpdateOnclickListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void BtnYesOnClickListener(View v) {
                endDialog.dismiss();
                finish();
                StatService.trackCustomEndKVEvent(LivePlayerActivity.this, "playLive", prop);
            }

            @Override
            public void BtnCancleOnClickListener(View v) {

            }
        });
        endDialog.getWindow().setGravity(Gravity.CENTER);
        endDialog.show();
    }

    private DialogClarity dialogClarity;//清晰度选择窗口

    private void dialogQingXiDu() {
        // Each clarity choice stops the current player and starts a new one on an address derived
        // from mLivePlayerUrl, then updates the clarity label. With no base address it shows a
        // failure toast, and the stopped player is not restarted.
        dialogClarity = new DialogClarity(this, R.style.transparentFrameWindowStyle
        );
        dialogClarity.setUpdateOnClickListener(new DialogClarity.UpdateOnclickListener() {
            @Override
            public void dismiss() {
            }

            @Override
            public void BtnPuQingOnClickListener(View v) {

                //在播放地址的 ? 前加后缀切换清晰度
                if (mLivePlayer != null) {
                    mLivePlayer.stopPlay(true);
                }
                if ( mLivePlayerUrl!=null&&!mLivePlayerUrl.equals("")){
                   // replaceAll takes a regular expression, hence the escaped question mark. Every
                   // ? in the base gets the suffix in front of it, so path/stream?k=v becomes
                   // path/stream_550?k=v, and an address without ? is used unchanged.
                   String myLivePlayerUrl = mLivePlayerUrl.replaceAll("\\?","_550?");
                    startLivePlayer(myLivePlayerUrl);
                    myLog.e("myLivePlayerUrl==",myLivePlayerUrl);
                    bt_clarity.setText("普清");
                }else {
                    MyToast.makeTextToast(LivePlayerActivity.this, "更换失败了，一会再来试试吧",Toast.LENGTH_SHORT).show();
                }

                dialogClarity.dismiss();
            }

            @Override
            public void BtnGaoQingOnClickListener(View v) {
                if (mLivePlayer != null) {
                    mLivePlayer.stopPlay(true);
                }
                if ( mLivePlayerUrl!=null&&!mLivePlayerUrl.equals("")) {
                    String myLivePlayerUrl = mLivePlayerUrl.replaceAll("\\?", "_900?");
                    startLivePlayer(myLivePlayerUrl);
                    myLog.e("myLivePlayerUrl==", myLivePlayerUrl);
                    bt_clarity.setText("高清");
                }else {
                    MyToast.makeTextToast(LivePlayerActivity.this, "更换失败了，一会再来试试吧",Toast.LENGTH_SHORT).show();
                }
                dialogClarity.dismiss();
            }

            @Override
            public void BtnChaoQingOnClickListener(View v) {
                if (mLivePlayer != null) {
                    mLivePlayer.stopPlay(true);
                }
                if ( mLivePlayerUrl!=null&&!mLivePlayerUrl.equals("")) {
                    String myLivePlayerUrl = mLivePlayerUrl.replaceAll("\\?", "_1200?");
                    startLivePlayer(myLivePlayerUrl);
                    myLog.e("myLivePlayerUrl==", myLivePlayerUrl);
                    bt_clarity.setText("超清");
                }else {
                    MyToast.makeTextToast(LivePlayerActivity.this, "更换失败了，一会再来试试吧",Toast.LENGTH_SHORT).show();
                }
                dialogClarity.dismiss();
            }

            @Override
            public void BtnCancleOnClickListener(View v) {
                dialogClarity.dismiss();
            }
        });
        dialogClarity.getWindow().setGravity(Gravity.CENTER);
        dialogClarity.show();
    }

    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d(TAG, "onBrightnessGesture: old" + brightness);

        // An upward drag is positive. The vertical distance from the gesture start, as a fraction
        // of the layout height, is added to the brightness captured in onDown. For example, with a
        // height of 1000, a drag from y 800 to y 550 gives 0.25, so 0.5 becomes 0.75 and the
        // indicator shows 75.
        float percent = (e1.getY() - e2.getY()) / ly_VG.getHeight();
        float newBrightness =  percent+ brightness;


         Log.d(TAG, "onBrightnessGesture: " + "new" + newBrightness);
        // Clamped to the 0..1 range that screenBrightness accepts for an explicit value.
        if (newBrightness < 0) {
            newBrightness = 0f;
        } else if (newBrightness > 1f) {
            newBrightness = 1f;
        }
        // Only this window's brightness changes; the system brightness setting is left as it is.
        mLayoutParams.screenBrightness = newBrightness;
        mWindow.setAttributes(mLayoutParams);
        scl.setProgress((int) (newBrightness * 100));
        scl.setImageResource(R.drawable.brightness_w);
        scl.show();




        float newtv = newBrightness*100;

        int sbrigtv = (int)newtv;

        scl.setBeekertext(""+sbrigtv);
    }
    private int mLastDiff;
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Maps drag distance to volume steps. value is the layout height divided by maxVolume, in
        // whole pixels. With a height of 1500 and a max of 15 that gives 100 px per step; dragging
        // up 320 px from an old volume of 5 gives 3.2 + 5 = 8.2, truncated to 8, and shown as 8 /
        // 15 = 53 percent.
        Log.d(TAG, "onVolumeGesture: oldVolume " + oldVolume);

        //每单位音量对应的滑动距离
        int value = ly_VG.getHeight() / (maxVolume) ;

            int newVolume = (int) ((e1.getY() - e2.getY()) / value  + oldVolume);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_PLAY_SOUND);
            Log.d(TAG, "onVolumeGesture: value" + value);
            Log.d(TAG, "onVolumeGesture: newVolume " + newVolume);
            // The percentage comes from the unclamped newVolume, so it can fall outside 0..100.
            // The text is clamped separately below, and the icon choice uses this raw value.
            int volumeProgress  = (int) ((newVolume / Float.valueOf(maxVolume)) * 100);
        scl.setBeekertext(""+volumeProgress);

        //音量调节的图片更换
        if (volumeProgress>=50) {
            scl.setImageResource(R.drawable.volume_higher_w);
        } else if (volumeProgress > 0) {
            scl.setImageResource(R.drawable.volume_lower_w);
        } else {
            scl.setImageResource(R.drawable.volume_off_w);
            scl.setBeekertext(""+0);
        }

        // This block overwrites the text set just above, limiting it to 0 through 100.
        if (volumeProgress>100){
            scl.setBeekertext(""+100);
        }else if (volumeProgress<0){
            scl.setBeekertext(""+0);
        }else {
            scl.setBeekertext(""+volumeProgress);
        }

            // The progress indicator gets the raw percentage, not the clamped text value.
            scl.setProgress(volumeProgress);
            scl.show();



    }


    @Override
    public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }


    @Override
    public void onSingleTapGesture(MotionEvent e) {
        Log.d(TAG, "onSingleTapGesture: ");
    }

    @Override
    public void onDoubleTapGesture(MotionEvent e) {
        Log.d(TAG, "onDoubleTapGesture: ");
    }

    private void makeToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDown(MotionEvent e) {

        // Runs at the start of each gesture and captures the current volume and brightness. Each
        // move event then computes from this fixed baseline, so changes do not pile up event by
        // event.
        oldProgress = newProgress;
        //当前的声音大小
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //当前的亮度值
        brightness = mLayoutParams.screenBrightness;
        // Divides the helper's brightness by 255 to bring it into the window's 0..1 range; a value
        // of 128 gives about 0.502.
        if (brightness == -1) {
            // The activity is using the screen's default brightness
            brightness = mBrightnessHelper.getBrightness() / 255f;

        }
    }


    @Override
    public void onEndFF_REW(MotionEvent e) {


    }


    //电量变化广播

    private class BatteryBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads level and scale from the broadcast's extras and shows level as a whole-number
            // percentage of scale, using integer division. For example, level 45 of scale 100
            // gives 45, and level 181 of scale 200 gives 18100 / 200 = 90.
            int current = intent.getExtras().getInt("level");// 获得当前电量
            int total = intent.getExtras().getInt("scale");// 获得总电量
            int percent = current * 100 / total;
           mBatteryView.setPower( percent);
           tv_voltameter_value.setText( percent+"%");
        }
    }
}
