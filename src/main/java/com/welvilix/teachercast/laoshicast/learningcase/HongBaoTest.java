/*
 * Activity that plays a looping 32-frame animation in an ImageView and opens Starttraceability
 * when the view with id bu is tapped. initView reads six string extras from the starting Intent.
 * It forwards quesnumbererr, suYuanId, rootLoreId and redresult to Starttraceability, but sends
 * fixed values for hasRedPacket and redPacket. onCreate inflates the layout into rootView, sets it
 * as the content view, then calls initView, initData and initListener in that order.
 */
package com.welvilix.teachercast.laoshicast.learningcase;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.laoshicast.suyuan.Activity.Starttraceability;
import com.welvilix.teachercast.laoshicast.suyuan.Bean.SuyanBasisBean;

import java.util.List;

public class HongBaoTest extends BaseActivity {
    private static final String TAG = "Starttraceability";

    /**
     * Filled from the starting Intent's string extras; each is null when its extra is absent.
     */
    private String quesnumbererr, suYuanId, rootLoreId, redPacket, hasRedPacket, redresult;
    private TextView tv_redpacket;
    private TextView chengjidanfenxiang;


    private int pageNum = 1;
    private int pageSize = 10;

    private TextView starthint;
    private TextView startsuyun;
    private ImageView imhongbaogif;
    private WebView imhongbaogifWebView;
    private VideoView videoView;
    private RelativeLayout rl_hongbaoweikai;
    private LinearLayout ll_hongbaoyikai;
    private FrameLayout hongbao_number_layout;
    private ImageView im_niao;

    private List<SuyanBasisBean.DataBean> data;

    private Dialog loadingDialog;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is inherited from BaseActivity. It is inflated with no parent before being set
        // as the content view.
        rootView = getLayoutInflater().inflate(R.layout.test, null);
        //给Activity设置视图
        setContentView(rootView);

        // Must run after setContentView, because initView's findViewById calls search the content
        // view.
        initView();
        initData();
        initListener();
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

        imhongbaogif = (ImageView) findViewById(R.id.imhongbaogif);
        AnimationDrawable anim = new AnimationDrawable();
        // Frames are resolved by name, lottery_1 through lottery_32, among mipmap resources. At
        // 150 ms per frame, one cycle takes 32 × 150 = 4800 ms.
        for (int i = 1; i <= 32; i++) {
            int id = getResources().getIdentifier("lottery_" + i, "mipmap", getPackageName());
            Drawable drawable = getResources().getDrawable(id);
            anim.addFrame(drawable, 150);//添加动画的帧抽象成Drawable
        }

        // false makes the animation repeat indefinitely instead of stopping after one cycle.
        anim.setOneShot(false);//是否只播放一次
        imhongbaogif.setImageDrawable(anim);//动画
        anim.start();//启动动画
        findViewById(R.id.bu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HongBaoTest.this, Starttraceability.class);
                // Concatenating with "" turns a null quesnumbererr into the text "null" instead of
                // passing null.
                intent.putExtra("quesnumbererr", "" + quesnumbererr);
                intent.putExtra("suYuanId", suYuanId);
                intent.putExtra("rootLoreId", rootLoreId);
                // hasRedPacket and redPacket are fixed here rather than taken from the received
                // extras.
                intent.putExtra("hasRedPacket", "1");
                intent.putExtra("redPacket", "19.30");
                intent.putExtra("redresult", redresult);
                startActivity(intent);
            }
        });
    }


    @Override
    public void initData() {
    }


    @Override
    public void initListener() {

    }


}
