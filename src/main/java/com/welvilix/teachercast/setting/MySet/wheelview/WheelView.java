/*
 * Draws a vertical wheel of adapter item views and turns it by drag, fling or tap. The only turn
 * state is `position`, a pixel offset in which item i sits in the middle row at i × row height.
 * Drags move it through setPosition, which clamps it and makes the nearest row the current item.
 * Flings and taps hand it to the Scroller, whose frames computeScroll feeds back through
 * setPosition. When a turn ends, settle snaps onto a row and tells the scroll listeners. The row
 * height and the item views are cached and cleared when the adapter or its data changes.
 */
package com.welvilix.teachercast.setting.MySet.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.welvilix.teachercast.setting.MySet.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: a vertical wheel of the item views given by a {@link WheelViewAdapter}, showing
 * {@link #setVisibleItems(int)} rows with the current item in the middle between two lines.
 * A drag or fling turns it and it comes to rest on an item; a tap on a row turns it to that row.
 * <p>
 * Listeners: {@link OnWheelChangedListener} whenever the current item changes (by a turn or by
 * setCurrentItem), {@link OnWheelScrollListener} when the user starts turning it and when it has
 * come to rest.
 */
public class WheelView extends View {

    /**
     * Row count used when setVisibleItems is never called; onMeasure asks for this many rows of
     * height.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for the Scroller turns that settle started by settle and onTap use.
     */
    private static final int SETTLE_DURATION = 250;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem = 0;
    /** The turn of the wheel in pixels: item i is in the middle at i * itemHeight. */
    private float position = 0;
    /**
     * Zero means not yet measured; getItemHeight fills it from the first item, and setViewAdapter
     * resets it.
     */
    private int itemHeight = 0;

    /**
     * Views keyed by item index, handed back to the adapter for reuse on each draw.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Scroller scroller;
    private final Paint linePaint = new Paint();
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * True from the first notifyScrollingStarted until notifyScrollingFinished, so each turn
     * reports one start and one finish. An ACTION_UP while it is set settles instead of counting
     * as a tap.
     */
    private boolean scrollingPerformed;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Cached views may show items that no longer exist, so all are dropped and made again
            // on the next draw.
            itemViews.clear();
            // Clamps the current item to the new count: with 10 items and current 7, shrinking to
            // 5 gives setCurrentItem(4). With no items the argument is 0 and setCurrentItem
            // returns at once.
            setCurrentItem(Math.min(currentItem, Math.max(0, getItemsCount() - 1)));
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(0xFFDDDDDD);
        // Turns 1 dp into pixels for the width of the two middle lines.
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setVisibleItems(int count) {
        // Counts below 1 become 1, so the measured height is never only padding.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter must stop calling dataObserver, or its changes would reset this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // A running turn is in pixels of the old rows, so it is stopped before the height changes.
        scroller.forceFinished(true);
        itemViews.clear();
        // Forces getItemHeight to measure the new adapter's first item.
        itemHeight = 0;
        int count = getItemsCount();
        // Sets the field directly, so no changing listener hears of it; current 7 with 3 new items
        // gives 2.
        currentItem = count == 0 ? 0 : Math.min(currentItem, count - 1);
        position = currentItem * (float) getItemHeight();
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Turns the wheel to index at once (clamped to the items); the changing listeners hear of a
     * new current item.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        // Stops a fling or settle, or computeScroll would move position away from the new row on
        // the next frame.
        scroller.forceFinished(true);
        position = index * (float) getItemHeight();
        // Changing listeners fire only when the clamped index differs from the current item.
        updateCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void updateCurrentItem(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates a copy, so a listener may add listeners while being told without breaking
            // the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /**
     * The item view for index, made by the adapter (reusing the one made before) and laid out to
     * the wheel's width and the item height.
     */
    private View getItemView(int index) {
        View old = itemViews.get(index);
        // The previous view for this index is passed for reuse, with a null parent.
        View view = viewAdapter.getItem(index, old, null);
        // A null view is not cached; onDraw leaves that row blank.
        if (view == null) {
            return null;
        }
        itemViews.put(index, view);
        // The view fills the width inside the horizontal padding, never less than 0.
        int width = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getItemHeight(), MeasureSpec.EXACTLY));
        // Laid out at the origin; onDraw moves the canvas to the row's place before drawing it.
        view.layout(0, 0, width, getItemHeight());
        return view;
    }

    /**
     * The height of one row: that of the first item view as it measures itself, else 40 dp.
     */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (getItemsCount() > 0) {
            View first = viewAdapter.getItem(0, itemViews.get(0), null);
            if (first != null) {
                itemViews.put(0, first);
                if (first.getLayoutParams() == null) {
                    first.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Measured with no limits, so the row height is the first item's natural height.
                first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = first.getMeasuredHeight();
            }
        }
        // With no items or a zero height, 40 dp is returned but not cached, so the next call
        // measures again.
        if (itemHeight <= 0) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 40 px rows × 5 + 10 + 10 padding = 220 px, which resolveSize then fits to
        // the parent's spec.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int h = getItemHeight();
        // Top of the middle row within the padded area: height 220, padding 10 and 10, h 40 gives
        // 10 + (200 − 40) / 2 = 90.
        float centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2f;
        if (count > 0) {
            // First and last rows in view, with one extra row on each side, clamped to the items.
            // With position 80 and centerTop 90: floor(−10/40) − 1 = −2, clamped to 0; last =
            // ceil(210/40) + 1 = 7.
            int first = Math.max(0, (int) Math.floor((position - centerTop) / h) - 1);
            int last = Math.min(count - 1, (int) Math.ceil((position + getHeight() - centerTop) / h) + 1);
            for (int i = first; i <= last; i++) {
                View view = getItemView(i);
                if (view == null) {
                    continue;
                }
                // Item 2 at position 80 gets top 90 + 80 − 80 = 90, the middle row.
                float top = centerTop + i * h - position;
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel gets the default View handling and keeps no touch state.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a fling where it is; scrollingPerformed stays set, so lifting the
                // finger settles the wheel.
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical gesture away from the
                    // wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only past the touch slop. lastY is reset so the slop distance does
                // not become a jump.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                    notifyScrollingStarted();
                }
                if (dragging) {
                    // Moving the finger up makes lastY − y positive, turning toward later items.
                    setPosition(position + (lastY - event.getY()));
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // Finger velocity is downward-positive, so it is negated to move position
                        // toward earlier items. The fling is bounded to 0..maxPosition and
                        // advanced by computeScroll.
                        scroller.fling(0, Math.round(position), 0, -velocity, 0, 0, 0, maxPosition());
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else if (scrollingPerformed) {
                    // A touch that stopped a turn: let the wheel come to rest on an item.
                    settle();
                } else {
                    onTap(event.getY());
                }
                releaseVelocityTracker();
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled plain touch does nothing; only a drag or an interrupted turn is
                // brought to rest.
                if (dragging || scrollingPerformed) {
                    settle();
                }
                releaseVelocityTracker();
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void onTap(float y) {
        int h = getItemHeight();
        float centerTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2f;
        // Row offset from the middle row: with centerTop 90 and h 40, y 150 gives floor(60/40) =
        // +1 and y 50 gives −1.
        int index = currentItem + (int) Math.floor((y - centerTop) / h);
        // Taps above the first item or below the last are ignored; a tap on the middle row gives
        // the current item, and nothing happens.
        if (index < 0 || index >= getItemsCount()) {
            return;
        }
        if (index != currentItem) {
            notifyScrollingStarted();
            // Animates from the current position to the tapped row; computeScroll calls settle at
            // the end to report the finish.
            scroller.startScroll(0, Math.round(position), 0, Math.round(index * (float) h - position), SETTLE_DURATION);
            postInvalidateOnAnimation();
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int maxPosition() {
        // Position of the last item: 10 items of 40 px give 360; no items give 0.
        return Math.max(0, (getItemsCount() - 1) * getItemHeight());
    }

    private void setPosition(float newPosition) {
        // Clamped so a drag or fling cannot turn past the first or last item.
        position = Math.max(0, Math.min(newPosition, maxPosition()));
        // The nearest row becomes current while turning, so changing listeners fire mid-drag: 59 /
        // 40 rounds to 1 and 61 / 40 to 2.
        updateCurrentItem(Math.round(position / getItemHeight()));
        invalidate();
    }

    /**
     * Turns the wheel the rest of the way onto the nearest item, or ends the turn if it is on one.
     */
    private void settle() {
        // Nearest row: position 59 with h 40 gives target 40 and distance −19.
        float target = Math.round(position / getItemHeight()) * (float) getItemHeight();
        int distance = Math.round(target - position);
        if (distance != 0) {
            scroller.startScroll(0, Math.round(position), 0, distance, SETTLE_DURATION);
            postInvalidateOnAnimation();
        } else {
            // Snaps exactly onto the row; the scroll listeners hear of the finish only here.
            position = target;
            invalidate();
            notifyScrollingFinished();
        }
    }

    @Override
    public void computeScroll() {
        // Called on every draw, so it returns when no turn is running.
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            setPosition(scroller.getCurrY());
            if (scroller.isFinished()) {
                // A fling can stop between rows, so its last frame is followed by settle; a settle
                // turn ends on a row and finishes.
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        } else {
            settle();
        }
    }

    private void notifyScrollingStarted() {
        // Keeps a tap or a new drag during a turn from reporting a second start.
        if (scrollingPerformed) {
            return;
        }
        scrollingPerformed = true;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        // Without a started turn there is nothing to report.
        if (!scrollingPerformed) {
            return;
        }
        scrollingPerformed = false;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }
}
