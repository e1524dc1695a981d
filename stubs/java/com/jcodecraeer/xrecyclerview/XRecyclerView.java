// Stand-in for the outside library "XRecyclerView" (com.jcodecraeer.xrecyclerview.XRecyclerView).
// A working replacement written for this project over the support library's RecyclerView.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * RecyclerView with pull-down refresh and load-more at the end of the list.
 * <ul>
 * <li>Pulling down while the list is at its top (and refresh is enabled) calls onRefresh; the
 * caller ends it with refreshComplete().</li>
 * <li>Scrolling to the last item (and load-more is enabled, no load running, not setNoMore(true))
 * calls onLoadMore; the caller ends it with loadMoreComplete() or setNoMore(true).</li>
 * </ul>
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing = false;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;

    private float downY = -1;
    private final int pullDistance;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pull of about 3 touch slops (in px) counts as a refresh gesture.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingData = false;
        }
    }

    /** Style of the refresh indicator; the indicator is not drawn. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Style of the load-more indicator; the indicator is not drawn. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Arrow drawable of the pull header; the header is not drawn. */
    public void setArrowImageView(int resId) {
    }

    /** Ends a refresh; the list may load more again. */
    public void refreshComplete() {
        isRefreshing = false;
        setNoMore(false);
    }

    /** Ends a load-more. */
    public void loadMoreComplete() {
        isLoadingData = false;
    }

    /** true: the list has reached its last page, so scrolling to the end loads nothing more. */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (downY != -1 && ev.getRawY() - downY > pullDistance && !canScrollVertically(-1)) {
                    startRefresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        if (pullRefreshEnabled && !isRefreshing && mLoadingListener != null) {
            isRefreshing = true;
            mLoadingListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // (0, 0) comes after a layout that moved the items, e.g. scrollToPosition.
        if (dy >= 0 && dx >= 0) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (mLoadingListener == null || !loadingMoreEnabled || isLoadingData || isNoMore || isRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int lastVisible = lastVisiblePosition(layoutManager);
        // Fires once the list has been scrolled (there is an end to reach) and its last item shows.
        if (lastVisible >= adapter.getItemCount() - 1 && (canScrollVertically(-1) || canScrollHorizontally(-1))) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }
}
