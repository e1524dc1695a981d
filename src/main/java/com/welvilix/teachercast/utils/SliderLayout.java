/*
 * Draws one filled rectangle whose left edge and width follow a tab view in the first child of the
 * given XTabLayout. follow() stores the tab layout, page and offset and redraws. onDraw blends the
 * current tab's edge and width toward the next tab's and maps the result into this view's
 * coordinates.
 */
package com.welvilix.teachercast.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.androidkun.xtablayout.XTabLayout;
import com.welvilix.teachercast.R;

import java.lang.ref.WeakReference;

/**
 * The sliding bar that marks the current tab of an XTabLayout. It sits next to the tab layout
 * (e.g. above it) and follows the ViewPager through {@link SliderOnPageChangeListener}: the bar
 * lies under the tab of the current page and moves with the swipe, also when the tab strip
 * itself scrolls.
 */
public class SliderLayout extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3 dp in pixels, the height used unless the parent fixes or caps it.
     */
    private final int defaultHeight;
    /**
     * Reused window positions, so onDraw allocates nothing per frame.
     */
    private final int[] tabLocation = new int[2];
    private final int[] ownLocation = new int[2];

    private XTabLayout tabLayout;
    private int position;
    /**
     * Fraction 0..1 of the swipe from page position toward position + 1.
     */
    private float positionOffset;

    // The tab strip may scroll or be laid out again (tabs added) without a page event.
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            invalidate();
        }
    };
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            invalidate();
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        defaultHeight = ScreenUtil.dip2px(context, 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = defaultHeight;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // EXACTLY takes the given size and AT_MOST caps the default, e.g. 6 px at density 2 under
        // a 4 px limit gives 4. Any other mode keeps the default.
        if (mode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach so the view tree stops calling into a view that is no longer shown.
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    /**
     * Puts the bar under page position of tab, moved offset (0..1) of the way to the next one.
     */
    void follow(XTabLayout tab, int position, float offset) {
        this.tabLayout = tab;
        this.position = position;
        this.positionOffset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until follow() has run and the tab layout's first child is a ViewGroup
        // holding the tab views.
        if (tabLayout == null || tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        // A page index beyond the tab count, e.g. more pages than tabs, leaves the bar undrawn.
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        View current = strip.getChildAt(position);
        float left = current.getLeft();
        float width = current.getWidth();
        // Interpolates toward the next tab: current left 0 and width 100, next left 100 and width
        // 140, at offset 0.25, give left 25 and width 110. The last tab has no next one and is
        // drawn as it is.
        if (positionOffset > 0 && position + 1 < strip.getChildCount()) {
            View next = strip.getChildAt(position + 1);
            left += (next.getLeft() - left) * positionOffset;
            width += (next.getWidth() - width) * positionOffset;
        }
        if (width <= 0) {
            return;
        }
        tabLayout.getLocationInWindow(tabLocation);
        getLocationInWindow(ownLocation);
        // Adds the window offset between the two views and the strip's left, minus the tab
        // layout's horizontal scroll. With both views at window x 0, strip left 0, scroll 50 and
        // tab left 200, the bar starts at x 150.
        float x = tabLocation[0] - ownLocation[0] + strip.getLeft() - tabLayout.getScrollX() + left;
        canvas.drawRect(x, 0, x + width, getHeight(), paint);
    }

    /**
     * Moves the slider with the pages of a ViewPager whose tabs are in tabLayout.
     */
    public static class SliderOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Weak references, so a listener still held by the ViewPager does not keep the tab layout
         * and slider alive; events after they are collected are dropped.
         */
        private final WeakReference<XTabLayout> tabRef;
        private final WeakReference<SliderLayout> sliderRef;

        public SliderOnPageChangeListener(XTabLayout tabLayout, SliderLayout sliderLayout) {
            tabRef = new WeakReference<>(tabLayout);
            sliderRef = new WeakReference<>(sliderLayout);
            if (tabLayout != null && sliderLayout != null) {
                // Places the bar under the first tab before any page event arrives.
                sliderLayout.follow(tabLayout, 0, 0);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            move(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            move(position, 0);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        private void move(int position, float offset) {
            XTabLayout tab = tabRef.get();
            SliderLayout slider = sliderRef.get();
            if (tab != null && slider != null) {
                slider.follow(tab, position, offset);
            }
        }
    }
}
