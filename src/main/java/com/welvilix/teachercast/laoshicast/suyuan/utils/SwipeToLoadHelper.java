package com.welvilix.teachercast.laoshicast.suyuan.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上拉加载更多 for a RecyclerView whose adapter is wrapped in an {@link AdapterWrapper}: when a
 * scroll comes to rest on the last row, the wrapper's load-more row is shown and
 * {@link LoadMoreListener#onLoad()} is called once; {@link #setLoadMoreFinish()} hides the row
 * and allows the next load.
 */
public class SwipeToLoadHelper extends RecyclerView.OnScrollListener {

    /**
     * 加载更多的回调
     */
    public interface LoadMoreListener {
        void onLoad();
    }

    private final RecyclerView mRecyclerView;
    private final AdapterWrapper mAdapterWrapper;
    private LoadMoreListener mListener;
    private boolean mLoading = false;

    public SwipeToLoadHelper(RecyclerView recyclerView, AdapterWrapper adapterWrapper) {
        mRecyclerView = recyclerView;
        mAdapterWrapper = adapterWrapper;
        mRecyclerView.addOnScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * The page has loaded: hides the load-more row.
     */
    public void setLoadMoreFinish() {
        mLoading = false;
        mAdapterWrapper.setLoadItemVisibility(false);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || mLoading || mListener == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int lastVisible;
        if (manager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // With the wrapper on the list its own load row is the last; the rows before it count.
        int lastRow = adapter == mAdapterWrapper ? adapter.getItemCount() - 2 : adapter.getItemCount() - 1;
        if (lastRow >= 0 && lastVisible >= lastRow) {
            mLoading = true;
            mAdapterWrapper.setLoadItemVisibility(true);
            mListener.onLoad();
        }
    }
}
