/*
 * A banner that keeps a registered parent ViewGroup from intercepting its touches, so the banner's
 * swipes are not taken over by a scrolling parent. Each of the three touch hooks asks the parent
 * to disallow interception for every event except ACTION_UP, then defers to ConvenientBanner.
 * Until a parent is set, it behaves like the base banner.
 */
package com.welvilix.teachercast.homepage.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class CusConvenientBanner<T> extends ConvenientBanner {
    private ViewGroup mView;

    /**
     * setParentView must be called before touches arrive; while mView is null, no request is made.
     */
    public void setParentView(ViewGroup view){
        mView = view;
    }

    public CusConvenientBanner(Context context) {
        super(context);
    }

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP)
            mView.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP)
            mView.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP)
            mView.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }


}
