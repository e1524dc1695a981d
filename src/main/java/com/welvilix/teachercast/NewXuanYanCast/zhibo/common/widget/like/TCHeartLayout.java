/*
 * Makes the floating-heart effect for likes: each addFavor() call adds one small HeartView at the
 * bottom centre, and a ValueAnimator of its own drives that view's rise, sideways sway, pop-in
 * scale and fade, then removes it. Calls can overlap, since the layout keeps no list of hearts,
 * only the shared Random and the heart size.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.common.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 点赞飘心：每次 addFavor() 在底部中间放一颗随机颜色的心，向上飘起、左右摆动并淡出，
 * 结束后移除。
 */
public class TCHeartLayout extends RelativeLayout {
    private static final int[] HEART_COLORS = {
            Color.parseColor("#ff6a6a"), Color.parseColor("#ffb400"), Color.parseColor("#43c6ac"),
            Color.parseColor("#5ab0ff"), Color.parseColor("#c56cf0"), Color.parseColor("#ff8fb1")
    };
    private static final long DURATION_MS = 2500;

    private final Random mRandom = new Random();
    /**
     * Width and height of every heart in pixels, 28 dp converted once in the constructor.
     */
    private int mHeartSize;

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeartSize = dp(28);
        // Lets each heart draw past its own square, which its curves can do because their control
        // points reach from -0.25w to 1.25w.
        setClipChildren(false);
    }

    /** 飘一颗心 */
    public void addFavor() {
        final HeartView heart = new HeartView(getContext(), HEART_COLORS[mRandom.nextInt(HEART_COLORS.length)]);
        LayoutParams lp = new LayoutParams(mHeartSize, mHeartSize);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        // The heart rises by the layout's height (at least 200dp) on a sine-shaped sideways sway.
        final float rise = Math.max(getHeight() - mHeartSize, dp(200));
        // Amplitude of 20 to 39 dp (nextInt(20) gives 0..19), to a random side.
        final float sway = dp(20 + mRandom.nextInt(20)) * (mRandom.nextBoolean() ? 1 : -1);
        // rise was read once from getHeight(): a 1200 px layout with 84 px hearts rises 1116 px,
        // while a 400 px or not yet laid-out (height 0) layout at density 3 gets dp(200) = 600 px.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                heart.setTranslationY(-rise * f);
                // One full sine period: x is 0 at f = 0, 0.5 and 1, sway at f = 0.25 and -sway at
                // 0.75.
                heart.setTranslationX((float) (sway * Math.sin(f * Math.PI * 2)));
                // Pops in over the first tenth: 0.4 at f = 0, 0.7 at f = 0.05, 1.0 at f = 0.1,
                // meeting the constant 1 without a jump.
                float scale = f < 0.1f ? 0.4f + 6f * f : 1f;
                heart.setScaleX(scale);
                heart.setScaleY(scale);
                heart.setAlpha(1f - f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        animator.start();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 28 dp at density 2.625 is 73.5, plus 0.5 truncates to 74.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A filled heart drawn with two cubic curves. */
    private static class HeartView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        HeartView(Context context, int color) {
            super(context);
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            mPath.reset();
            mPath.moveTo(w / 2, h * 0.3f);
            // Left lobe, from the top notch (w/2, 0.3h) down to the bottom tip (w/2, h); the next
            // curve mirrors it (x becomes w - x) back to the notch.
            mPath.cubicTo(w * 0.1f, -h * 0.1f, -w * 0.25f, h * 0.55f, w / 2, h);
            mPath.cubicTo(w * 1.25f, h * 0.55f, w * 0.9f, -h * 0.1f, w / 2, h * 0.3f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
