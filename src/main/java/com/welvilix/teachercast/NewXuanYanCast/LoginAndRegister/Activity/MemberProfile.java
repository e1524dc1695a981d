/*
 * Membership introduction screen with three actions. Tapping the terms text opens the diamond
 * membership page in WebviewActivityUtils. The apply button opens YearPriceActivityNew and closes
 * this screen. The enter button opens MainActivity. The back key is intercepted and also opens
 * MainActivity, leaving this screen on the stack beneath it.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvilix.teachercast.MainActivity;
import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils.WebviewActivityUtils;
import com.welvilix.teachercast.NewXuanYanCast.base.BaseActivity;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;

public class MemberProfile extends BaseActivity implements View.OnClickListener {

    private TextView diamond_xieyi;
    private Button in_page;
    private Button shenqing;
    private SharedPreferences sharedPreferences;
    private long timeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is inherited from BaseActivity and holds the inflated layout before it is set
        // as content.
        rootView = getLayoutInflater().inflate(R.layout.memberprofile_activity, null);
        setContentView(rootView);
        sharedPreferences = MyContext.getInstance().getSharedPreferences();
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        diamond_xieyi = (TextView) findViewById(R.id.diamond_xieyi);
        in_page = (Button) findViewById(R.id.in_page);
        shenqing = (Button) findViewById(R.id.shenqing);
        diamond_xieyi.getPaint().setAntiAlias(true);


        SpannableStringBuilder style = new SpannableStringBuilder(diamond_xieyi.getText().toString());
        //设置指定位置文字颜色
        ForegroundColorSpan fs = new ForegroundColorSpan(Color.BLUE);
        // Colours characters 4 through 13 of the layout text blue. If that text is shorter than 14
        // characters, setSpan throws IndexOutOfBoundsException.
        style.setSpan(fs, 4, 14,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        diamond_xieyi.setText(style);




        in_page.setOnClickListener(this);
        diamond_xieyi.setOnClickListener(this);
        shenqing.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diamond_xieyi:
                Intent intent = new Intent(this, WebviewActivityUtils.class);
                intent.putExtra("id_collection", "y");
                intent.putExtra("web_title", "钻石权益会员说明");
                // The "id_collection" and "web_title" extras go with the URL, and
                // WebviewActivityUtils reads them by these exact keys.
                intent.putExtra("url", "http://app-api.service.example/v1-1/app-web//protocol/cost.html");
                startActivity(intent);
                break;
            case R.id.shenqing:
                Intent intent2 = new Intent(this, YearPriceActivityNew.class);
                startActivity(intent2);
                // Closing here keeps back from YearPriceActivityNew from returning to this screen.
                finish();
                break;
            case R.id.in_page:
                // Nothing calls finish() here, so this screen stays beneath MainActivity.
                Intent mIntent = new Intent(this, MainActivity.class);
                startActivity(mIntent);
                break;

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed. Returning true stops the default close, so
        // back opens MainActivity instead, and every other key falls through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent mIntent = new Intent(this, MainActivity.class);
            startActivity(mIntent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
