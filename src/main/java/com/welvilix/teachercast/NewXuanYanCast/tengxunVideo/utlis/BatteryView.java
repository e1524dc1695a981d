/*
 * Draws a small white battery icon: a rounded outline, a cap on the right, and an inner bar whose
 * width follows the stored level and turns red below 20. setPower clamps the level to 0–100 and
 * redraws. onMeasure asks for 24×12 dp unless the parent constrains it, and onDraw scales every
 * part from the actual width and height.
 */
package com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.utlis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 电池图标：外框、正极帽和按电量填充的电芯；电量低于 20% 时填充为红色。
 */
public class BatteryView extends View {
    private int mPower = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置电量，0~100（超出范围的取边界值） */
    public void setPower(int power) {
        if (power < 0) {
            power = 0;
        } else if (power > 100) {
            power = 100;
        }
        mPower = power;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (24 * density), widthMeasureSpec);
        int h = resolveSize((int) (12 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        // Sizes scale with the view: at 24×12 px the stroke is max(1, 1) = 1, the cap is 2 px wide
        // and the outline ends at x 22.
        float stroke = Math.max(1f, h / 12f);
        float capWidth = w / 12f;
        float bodyRight = w - capWidth;

        // 外框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.WHITE);
        // The outline is inset by half a stroke so the whole stroke stays inside the view.
        mRect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(mRect, stroke, stroke, mPaint);

        // 正极帽
        mPaint.setStyle(Paint.Style.FILL);
        mRect.set(bodyRight, h / 3, w, h * 2 / 3);
        canvas.drawRect(mRect, mPaint);

        // 电量
        float inset = stroke * 2;
        float fullWidth = bodyRight - inset * 2;
        mPaint.setColor(mPower < 20 ? Color.RED : Color.WHITE);
        // The fill sits two strokes in from each edge. At 24×12 px with power 50, fullWidth = 22 −
        // 4 = 18, so the fill spans x 2 to 11.
        mRect.set(inset, inset, inset + fullWidth * mPower / 100f, h - inset);
        canvas.drawRect(mRect, mPaint);
    }
}
