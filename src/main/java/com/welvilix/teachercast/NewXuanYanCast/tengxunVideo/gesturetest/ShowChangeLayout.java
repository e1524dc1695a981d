/*
 * Builds a centered overlay with an icon, a text value and a 0–100 progress bar. Callers set those
 * parts and then call show(), which makes the overlay visible and restarts a one-second timer that
 * hides it. The timer is a single Runnable posted on the view itself. Repeated show() calls
 * therefore keep the overlay visible until one second after the last call, and detaching cancels
 * any pending hide.
 */
package com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.gesturetest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilix.teachercast.R;

/**
 * 手势调节时在画面中间显示的浮层：图标（亮度/音量）、数值和进度条。show() 后显示，
 * 最后一次 show() 一秒后自动隐藏。
 */
public class ShowChangeLayout extends RelativeLayout {
    private static final long HIDE_DELAY_MS = 1000;

    private ImageView iv_center;
    private TextView tv_value;
    private ProgressBar pb;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true puts the layout's children inside this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_show_change, this, true);
        iv_center = (ImageView) findViewById(R.id.iv_show_change_center);
        tv_value = (TextView) findViewById(R.id.tv_show_change_value);
        pb = (ProgressBar) findViewById(R.id.pb_show_change);
        setVisibility(GONE);
    }

    /** 进度 0~100（超出范围的取边界值） */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        pb.setProgress(progress);
    }

    public void setImageResource(int resId) {
        iv_center.setImageResource(resId);
    }

    /** 显示的数值文字 */
    public void setBeekertext(String text) {
        tv_value.setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing before posting leaves only one pending hide, so the one-second countdown starts
        // over from this call.
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, HIDE_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideRunnable);
        super.onDetachedFromWindow();
    }
}
