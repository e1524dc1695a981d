/*
 * Keeps the wrapped adapter's rows at their own positions and appends one extra row at position
 * itemCount, so positions need no translation when changes are passed on. The extra row always
 * exists; setLoadItemVisibility only flips a flag and rebinds that row, which then sets its height
 * to wrap content or to zero. View types and span sizes are decided by comparing a position with
 * the wrapped count or by checking the footer type.
 */
package com.welvilix.teachercast.laoshicast.suyuan.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilix.teachercast.R;

import java.util.List;

/**
 * Wraps a RecyclerView.Adapter and adds one footer row after its items: the load-more row that
 * {@link SwipeToLoadHelper} shows while a next page loads. Changes of the wrapped adapter are
 * passed on. In a GridLayoutManager the footer takes the whole row.
 */
public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter must not use this view type, or its rows would be built and bound as the
     * footer.
     */
    private static final int ITEM_TYPE_LOAD = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter mAdapter;
    /**
     * Starts hidden: the footer row is counted from the first layout but drawn with zero height.
     */
    private boolean mShowLoadItem = false;

    public AdapterWrapper(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Footer rows come after all items, so a wrapped position p is also outer position p and
        // each range is forwarded unchanged.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // RecyclerView can announce a move of one item only, while this callback may carry
                // several, so a full refresh covers any count.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the wrapped count: 10 items give 11 rows with the footer at 10; an empty
        // adapter gives 1 row, the footer at 0.
        return mAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits exactly at the wrapped count; every smaller position keeps the wrapped
        // adapter's own type.
        if (position == mAdapter.getItemCount()) {
            return ITEM_TYPE_LOAD;
        }
        return mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_wrapper_load, parent, false);
            return new LoadItemViewHolder(view);
        }
        // Every type other than the footer's is built by the wrapped adapter.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the holder's class rather than its position, so the footer always binds with the
        // current flag.
        if (holder instanceof LoadItemViewHolder) {
            ((LoadItemViewHolder) holder).bind(mShowLoadItem);
        } else {
            // The raw adapter type is why the call is unchecked.
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof LoadItemViewHolder) {
            ((LoadItemViewHolder) holder).bind(mShowLoadItem);
        } else {
            // Payloads go on so that partial rebinds of the wrapped rows still work.
            mAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read at attach time, so it must be set on the RecyclerView before
        // this adapter, or the footer gets a single span.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == ITEM_TYPE_LOAD) {
                        // With a span count of 3, the footer takes all 3 while other rows keep
                        // what the earlier lookup gave, 1 each by default.
                        return grid.getSpanCount();
                    }
                    return inner.getSpanSize(position);
                }
            });
        }
    }

    /**
     * Shows or hides the load-more row.
     */
    void setLoadItemVisibility(boolean show) {
        // Only a real change rebinds, so repeated calls with the same value cost nothing.
        if (mShowLoadItem != show) {
            mShowLoadItem = show;
            // The wrapped count is the footer's position, so only that row is rebound.
            notifyItemChanged(mAdapter.getItemCount());
        }
    }

    static class LoadItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView loadText;

        LoadItemViewHolder(View itemView) {
            super(itemView);
            loadText = (TextView) itemView.findViewById(R.id.tv_load_more);
        }

        void bind(boolean show) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Inflating with the parent gives the row layout params, so this is normally set;
            // without them only the text is hidden.
            if (lp != null) {
                // Zero height keeps the row in the count while taking no space on screen.
                lp.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                itemView.setLayoutParams(lp);
            }
            loadText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
