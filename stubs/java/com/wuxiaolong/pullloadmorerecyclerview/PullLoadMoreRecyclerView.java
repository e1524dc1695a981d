// Stand-in for the outside library "PullLoadMoreRecyclerView" (com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView).
// A working replacement written for this project over the support library's SwipeRefreshLayout and RecyclerView.
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout holding a RecyclerView: pulling down calls onRefresh, scrolling to the
 * last item calls onLoadMore. The caller ends either with setPullLoadMoreCompleted().
 */
public class PullLoadMoreRecyclerView extends SwipeRefreshLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final RecyclerView mRecyclerView;
    private PullLoadMoreListener mPullLoadMoreListener;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private boolean pushRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLoadMore || mPullLoadMoreListener == null) {
                    setRefreshing(false);
                    return;
                }
                isRefresh = true;
                mPullLoadMoreListener.onRefresh();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // (0, 0) comes after a layout that moved the items, e.g. scrollToPosition.
                if (dy >= 0) {
                    checkLoadMore();
                }
            }
        });
    }

    /** One vertical column. */
    public void setLinearLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /** A vertical grid of spanCount columns. */
    public void setGridLayout(int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    /** false: pulling down no longer refreshes. */
    public void setPullRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    /** false: scrolling to the end no longer loads more. */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    /** Ends a refresh or a load-more. */
    public void setPullLoadMoreCompleted() {
        isRefresh = false;
        isLoadMore = false;
        setRefreshing(false);
    }

    private void checkLoadMore() {
        if (!pushRefreshEnable || mPullLoadMoreListener == null || isRefresh || isLoadMore || isRefreshing()) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (adapter == null || adapter.getItemCount() == 0 || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Fires once the list has been scrolled (there is an end to reach) and its last item shows.
        if (lastVisible >= adapter.getItemCount() - 1 && mRecyclerView.canScrollVertically(-1)) {
            isLoadMore = true;
            mPullLoadMoreListener.onLoadMore();
        }
    }
}
