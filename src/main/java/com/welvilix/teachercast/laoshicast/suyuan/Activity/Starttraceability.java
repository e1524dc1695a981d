/*
 * Shows a quiz result screen in landscape, built from Intent extras: the wrong-answer count, the
 * trace-back point id and red-packet values. From these it sets the hint, the bird image and the
 * action-button label, and it can play a 36-frame red-packet animation followed by the opened
 * packet and its amount. onCreate wires the share buttons in initView before initUmengshare builds
 * the Umeng panel; the buttons reach mShareAction only when clicked. The action button opens VIP
 * renewal, finishes, or opens QuestionsActivity for the trace-back point. onDestroy releases Umeng
 * and removes the pending runnable.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyVipLeve.MyVipRenewalActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.SuyanBasisBean;
import com.welvilix.teachercast.utils.MyToast;
import com.welvilix.teachercast.utils.myLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.List;

public class Starttraceability extends BaseActivity {

    private static final String TAG = "Starttraceability";
    private List<SuyanBasisBean.DataBean> data;
    private Dialog loadingDialog;
    private String quesnumbererr;
    private TextView starthint;
    private TextView startsuyun;
    private ImageView im_niao;
    private String suYuanId;
    private String rootLoreId;
    private int pageNum=1;
    private int pageSize=10;
    private String url;
    /**
     * Amount shown after "¥" once the opening animation ends.
     */
    private String redPacket;
    private String hasRedPacket;
    /**
     * Result code from the Intent: "4" labels the button 诊断结束 and sends it to VIP renewal, "1"
     * with wrong answers gives 溯源未通过, and null leaves the layout's label with a button that does
     * nothing.
     */
    private String redresult;
    private RelativeLayout rl_gif_hongbao;
    private RelativeLayout rl_hongbaoweikai;
    private LinearLayout ll_hongbaoyikai;
    private ImageView imhongbaogif;
    private TextView tv_redpacket;
    private TextView chengjidanfenxiang;
    private FrameLayout hongbao_number_layout;
    private ImageView im_cloces;
    private String imurl;
    private String sub;
    private SharedPreferences sharedPreferences;
    private String userid;
    private String sharetitle;
    private String id;
    private ShareAction mShareAction;//分享面板
    private UMShareListener mShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.traceability_activity, null);
        // The landscape request is made only when the screen is currently portrait; in landscape
        // the call is skipped.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Must run before initView, which reads the share title, cover and description from these
        // preferences.
        sharedPreferences = getSharedPreferences("app_config",
                Context.MODE_PRIVATE);
        setContentView(rootView);
        initView();
        initData();
        initListener();
        initUmengshare();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        quesnumbererr = intent.getStringExtra("quesnumbererr");
        suYuanId = intent.getStringExtra("suYuanId");
        rootLoreId = intent.getStringExtra("rootLoreId");
        redPacket = intent.getStringExtra("redPacket");
        hasRedPacket = intent.getStringExtra("hasRedPacket");
        redresult = intent.getStringExtra("redresult");
        // Share texts are read once at view setup and default to "" when absent.
        sharetitle = sharedPreferences.getString("shareTitle", "");
        imurl=sharedPreferences.getString("shareCover","") ;
        sub = sharedPreferences.getString("shareDescript", "");
        startsuyun = ((TextView) rootView.findViewById(R.id.startsuyun));
        rl_hongbaoweikai = (RelativeLayout) rootView.findViewById(R.id.rl_hongbaoweikai);
        rl_gif_hongbao = (RelativeLayout) rootView.findViewById(R.id.rl_gif_hongbao);
        ll_hongbaoyikai = (LinearLayout) rootView.findViewById(R.id.ll_hongbaoyikai);
        starthint = (TextView) rootView.findViewById(R.id.starthint);
        im_niao = (ImageView) rootView.findViewById(R.id.im_niao);
        imhongbaogif=(ImageView)rootView.findViewById(R.id.imhongbaogif);
        tv_redpacket = (TextView) rootView.findViewById(R.id.tv_redpacket);
        chengjidanfenxiang = (TextView) rootView.findViewById(R.id.chengjidanfenxiang);
        hongbao_number_layout = (FrameLayout) rootView.findViewById(R.id.hongbao_number_layout);
        im_cloces = (ImageView) rootView.findViewById(R.id.im_cloces);
        // hasRedPacket is dereferenced directly, so the launching Intent must supply it; only "1"
        // shows the packet layers and starts the animation.
        if (hasRedPacket.equals("1")) {
            hongbao_number_layout.setVisibility(View.VISIBLE);
            rl_hongbaoweikai.setVisibility(View.VISIBLE);
            rl_gif_hongbao.setVisibility(View.VISIBLE);
            //逐帧播放红包动画，共36帧
            AnimationDrawable animationDrawable = new AnimationDrawable();
            for (int i = 1; i <= 36; i++) {
                // Frames are looked up by name, lottery_1 through lottery_36, in the mipmap
                // resources.
                int resId = getResources().getIdentifier("lottery_" + i, "mipmap", getPackageName());
                Drawable drawable = getResources().getDrawable(resId);
                animationDrawable.addFrame(drawable, 130);
            }
            // One-shot playback stops on the last frame instead of looping.
            animationDrawable.setOneShot(true);
            imhongbaogif.setImageDrawable(animationDrawable);
            animationDrawable.start();
            animationDrawable.isRunning();
            // 4680 ms is 36 frames × 130 ms, so the runnable swaps in the opened packet just as
            // the last frame ends.
            handler.postDelayed(runnable,4680);
        }
        // "0" means every answer was right; any other string is inserted into the hint as the
        // count, e.g. "3" gives 答错了3道题.
        if (quesnumbererr.equals("0")) {
            starthint.setText("恭喜，检测到你答对了所有题目，继续努力吧~");
            im_niao.setBackground(getResources().getDrawable(R.mipmap.duisuyuan));
            // With all answers right, any redresult other than "4" gives 溯源通过.
            if (redresult!=null){
                if (redresult.equals("4")) {
                    startsuyun.setText("诊断结束");
                } else {
                    startsuyun.setText("溯源通过");
                }
            }
        } else {
            starthint.setText("很遗憾，检测到您答错了"+quesnumbererr+"道题，请查找知识漏洞的根源吧~");
            if (redresult!=null) {
                if (redresult.equals("4")) {
                    startsuyun.setText("诊断结束");
                } else {
                    if (redresult.equals("1")) {
                        startsuyun.setText("溯源未通过");
                    } else {
                        startsuyun.setText("启动溯源");
                    }
                }
            }

        }
        rootView.findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the same share panel as the report-share button below; any exception while opening
        // it shows a toast.
        rootView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    mShareAction.open(config);
                } catch (Exception e) {
                    MyToast.makeTextToast(Starttraceability.this, "分享初始化失败了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        im_cloces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole packet overlay; the runnable keeps reposting until onDestroy.
                hongbao_number_layout.setVisibility(View.GONE);
            }
        });
        chengjidanfenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShareBoardConfig config = new ShareBoardConfig();
                    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
                    mShareAction.open(config);
                } catch (Exception e) {
                    MyToast.makeTextToast(Starttraceability.this, "分享初始化失败了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        startsuyun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result code makes the click do nothing.
                if (redresult!=null) {
                    if (redresult.equals("4")) {
                        //购买
                        startActivity(new Intent(Starttraceability.this, MyVipRenewalActivity.class));
                        finish();
                        Toast.makeText(Starttraceability.this, "没有购买引导去购买", Toast.LENGTH_SHORT).show();
                    } else {
                        // An empty suYuanId means there is no point to trace back, so the screen
                        // just closes; otherwise QuestionsActivity starts at page 1 with
                        // studyStatus "2" and zeroed right/wrong tallies.
                        if (suYuanId.equals("")) {
                            finish();
                        } else {
                            Intent intent = new Intent(Starttraceability.this, QuestionsActivity.class);
                            intent.putExtra("loreId", suYuanId);
                            intent.putExtra("rootLoreId", rootLoreId);
                            intent.putExtra("studyStatus", "2");
                            intent.putExtra("pageNum", "1");
                            intent.putExtra("right", "0");
                            intent.putExtra("wrong", "0");
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });
    }

    //红包动画结束后展示已开红包及金额
    Handler handler = new Handler();
    /**
     * Swaps the unopened packet for the opened one and writes the amount, then reposts itself
     * every 1000 ms until onDestroy removes it; each run sets the same views again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            rl_hongbaoweikai.setVisibility(View.GONE);
            ll_hongbaoyikai.setVisibility(View.VISIBLE);
            tv_redpacket.setText("¥"+redPacket);
            handler.postDelayed(this,1000);
        }
    };
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
    }
    //横竖屏切换
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share panel on rotation; mShareAction is always set by then, since onCreate
        // builds it.
        mShareAction.close();
    }

    //添加友盟
    private void initUmengshare() {
        mShareListener=new CustomShareListener(this);
        // The board lists five platforms, and a click on one builds a new ShareAction for that
        // platform with the shared listener.
        mShareAction=new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                try {
                    // The link carries rootLoreId as knowId and the stored numId preference as
                    // memId, which is "" when missing.
                    UMWeb web = new UMWeb("http://api.learning.example/v1-1/app-web/shareout/schoolReport.html?knowId="+rootLoreId+"&"+
                            "memId="+sharedPreferences.getString("numId",""));
                    web.setTitle(sharetitle);//标题
                    web.setDescription(sub);//描述
                    web.setThumb(new UMImage(Starttraceability.this,imurl));
                    new ShareAction(Starttraceability.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                }catch (Exception E){
                    MyToast.makeTextToast(Starttraceability.this,"分享失败了，可能数据有点小问题",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // Removing the callback stops the self-reposting runnable once the activity is gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * Holds the activity weakly so a share callback arriving late does not keep the activity in
     * memory.
     */
    private class CustomShareListener implements UMShareListener {
        private WeakReference<Starttraceability> mActivity;

        private CustomShareListener(Starttraceability activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // WEIXIN_FAVORITE gets a 收藏成功 toast instead of the share-success one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Every platform outside this exclusion list gets a success toast; the five
                // platforms on the board are all outside it.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                        platform != SHARE_MEDIA.EMAIL &&
                        platform != SHARE_MEDIA.FLICKR &&
                        platform != SHARE_MEDIA.FOURSQUARE &&
                        platform != SHARE_MEDIA.TUMBLR &&
                        platform != SHARE_MEDIA.POCKET &&
                        platform != SHARE_MEDIA.PINTEREST &&
                        platform != SHARE_MEDIA.INSTAGRAM &&
                        platform != SHARE_MEDIA.GOOGLEPLUS &&
                        platform != SHARE_MEDIA.YNOTE &&
                        platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Same exclusion list as onResult; the throwable's message is logged only when one is
            // supplied.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS &&
                    platform != SHARE_MEDIA.EMAIL &&
                    platform != SHARE_MEDIA.FLICKR &&
                    platform != SHARE_MEDIA.FOURSQUARE &&
                    platform != SHARE_MEDIA.TUMBLR &&
                    platform != SHARE_MEDIA.POCKET &&
                    platform != SHARE_MEDIA.PINTEREST &&
                    platform != SHARE_MEDIA.INSTAGRAM &&
                    platform != SHARE_MEDIA.GOOGLEPLUS &&
                    platform != SHARE_MEDIA.YNOTE &&
                    platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦",
                        Toast.LENGTH_SHORT).show();
                if (t != null) {
                    myLog.e("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }
}
