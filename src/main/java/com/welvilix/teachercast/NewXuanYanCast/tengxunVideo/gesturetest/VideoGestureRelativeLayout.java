/*
 * Feeds every touch event to a GestureDetector and routes its results to one optional
 * VideoGestureListener. mScrollMode is state shared across the callbacks. onDown resets it, the
 * first scroll of a touch fixes it, later scrolls of that touch reuse it, and onTouchEvent clears
 * it on up or cancel after reporting the end of a horizontal seek. Every callback checks for a
 * null listener, so events are still consumed when none is set.
 */
package com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.gesturetest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 播放画面上的手势层：把触摸变成回调。
 * <ul>
 * <li>按下：onDown；</li>
 * <li>按下后第一次滑动决定本次手势：横向为快进/快退（onFF_REWGesture，抬起时 onEndFF_REW），
 * 纵向在左半边为亮度（onBrightnessGesture），在右半边为音量（onVolumeGesture）；</li>
 * <li>单击 onSingleTapGesture，双击 onDoubleTapGesture。</li>
 * </ul>
 * The scroll callbacks get the down event (e1), the current event (e2) and the distance since the
 * previous scroll event, as GestureDetector gives them.
 */
public class VideoGestureRelativeLayout extends RelativeLayout {

    public interface VideoGestureListener {
        /** 亮度手势（左半边纵向滑动） */
        void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /** 音量手势（右半边纵向滑动） */
        void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /** 快进快退手势（横向滑动） */
        void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        /** 单击 */
        void onSingleTapGesture(MotionEvent e);

        /** 双击 */
        void onDoubleTapGesture(MotionEvent e);

        /** 按下 */
        void onDown(MotionEvent e);

        /** 快进快退结束（抬起） */
        void onEndFF_REW(MotionEvent e);
    }

    /**
     * Scroll modes for the current touch; NONE means no scroll has been classified since the last
     * down, up or cancel.
     */
    private static final int NONE = 0, VOLUME = 1, BRIGHTNESS = 2, FF_REW = 3;

    private int mScrollMode = NONE;
    private VideoGestureListener mVideoGestureListener;
    private GestureDetector mGestureDetector;

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScrollMode = NONE;
                if (mVideoGestureListener != null) {
                    mVideoGestureListener.onDown(e);
                }
                // Returning true makes onTouchEvent report the down as handled, so the layout
                // keeps receiving the rest of this touch.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Without the down event there is no start position to classify by, so the scroll
                // is left unhandled.
                if (e1 == null || mVideoGestureListener == null) {
                    return false;
                }
                // Ties go to seeking: a first move with distanceX 5 and distanceY 5 picks FF_REW,
                // while distanceX 2 and distanceY 8 picks a vertical mode. The side for a vertical
                // mode comes from where the finger went down (e1), not from where it is now.
                if (mScrollMode == NONE) {
                    // The first move decides the gesture for the rest of this touch.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        mScrollMode = FF_REW;
                    } else if (e1.getX() < getWidth() / 2f) {
                        // On a layout 1080 pixels wide, a vertical drag starting at x 300 is below
                        // 540 and adjusts brightness; one starting at x 700 adjusts volume.
                        mScrollMode = BRIGHTNESS;
                    } else {
                        mScrollMode = VOLUME;
                    }
                }
                switch (mScrollMode) {
                    case FF_REW:
                        mVideoGestureListener.onFF_REWGesture(e1, e2, distanceX, distanceY);
                        break;
                    case BRIGHTNESS:
                        mVideoGestureListener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                        break;
                    case VOLUME:
                        mVideoGestureListener.onVolumeGesture(e1, e2, distanceX, distanceY);
                        break;
                    default:
                        break;
                }
                return true;
            }

            // onSingleTapConfirmed, not onSingleTapUp, is used so the first tap of a double tap
            // does not also fire onSingleTapGesture.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mVideoGestureListener != null) {
                    mVideoGestureListener.onSingleTapGesture(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mVideoGestureListener != null) {
                    mVideoGestureListener.onDoubleTapGesture(e);
                }
                return true;
            }
        });
    }

    public void setVideoGestureListener(VideoGestureListener videoGestureListener) {
        mVideoGestureListener = videoGestureListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so its onDown reset and onScroll classification
        // happen before the up/cancel handling below.
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Up or cancel ends the touch: onEndFF_REW fires only when this touch was classified as a
        // seek, and the mode is cleared either way.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mScrollMode == FF_REW && mVideoGestureListener != null) {
                mVideoGestureListener.onEndFF_REW(event);
            }
            mScrollMode = NONE;
        }
        return handled || super.onTouchEvent(event);
    }
}
