package com.welvilix.teachercast.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with pull-down-to-refresh and load-more at the end.
 * <p>
 * Pulling the list down at its top opens the header ({@link ILoadingLayout.State#PULL_TO_REFRESH},
 * then RELEASE_TO_REFRESH once it is fully out); letting go then starts a refresh
 * (REFRESHING, {@link OnRefreshListener#onPullDownToRefresh}). Scrolling to the last row starts a
 * load (the footer shows LOADING, {@link OnRefreshListener#onPullUpToRefresh}) unless
 * {@link #setHasMoreData(boolean)} said there is nothing more (NO_MORE_DATA). The owner calls
 * {@link #onRefreshComplete()} when its data has arrived.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 刷新和加载更多的回调
     */
    public interface OnRefreshListener {
        void onPullDownToRefresh(PullToRefreshListView refreshView);

        void onPullUpToRefresh(PullToRefreshListView refreshView);
    }

    /** The finger moves this much for each pixel the header opens. */
    private static final float OFFSET_RATIO = 2.0f;

    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final LinearLayout headerContainer;
    private OnRefreshListener refreshListener;
    private OnScrollListener scrollListener;
    private float lastY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerLayout = new LoadingLayout(context, false);
        headerContainer = new LinearLayout(context);
        headerContainer.setGravity(Gravity.BOTTOM);
        headerContainer.addView(headerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerLayout.getContentSize()));
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerContainer, null, false);

        footerLayout = new LoadingLayout(context, true);
        LinearLayout footerContainer = new LinearLayout(context);
        footerContainer.addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerLayout.getContentSize()));
        addFooterView(footerContainer, null, false);

        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Ends a refresh or a load: the header closes, the footer hides (unless there is no more data).
     */
    public void onRefreshComplete() {
        if (headerLayout.getState() != ILoadingLayout.State.RESET) {
            headerLayout.setState(ILoadingLayout.State.RESET);
            setHeaderHeight(0);
        }
        if (footerLayout.getState() == ILoadingLayout.State.LOADING) {
            footerLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    /**
     * false: the end of the list says so and scrolling to it loads nothing more.
     */
    public void setHasMoreData(boolean hasMoreData) {
        footerLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int visible = headerContainer.getLayoutParams().height;
                if (headerLayout.getState() != ILoadingLayout.State.REFRESHING && isAtTop() && (visible > 0 || deltaY > 0)) {
                    pullHeader(visible + deltaY / OFFSET_RATIO);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                releaseHeader();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = getChildAt(0);
        return first == null || first.getTop() >= getListPaddingTop();
    }

    private void pullHeader(float height) {
        int h = Math.max(0, (int) height);
        setHeaderHeight(h);
        headerLayout.onPull(h / (float) headerLayout.getContentSize());
        if (h >= headerLayout.getContentSize()) {
            headerLayout.setState(ILoadingLayout.State.RELEASE_TO_REFRESH);
        } else if (h > 0) {
            headerLayout.setState(ILoadingLayout.State.PULL_TO_REFRESH);
        } else {
            headerLayout.setState(ILoadingLayout.State.RESET);
        }
        setSelection(0);
    }

    private void releaseHeader() {
        ILoadingLayout.State state = headerLayout.getState();
        if (state == ILoadingLayout.State.RELEASE_TO_REFRESH) {
            headerLayout.setState(ILoadingLayout.State.REFRESHING);
            setHeaderHeight(headerLayout.getContentSize());
            if (refreshListener != null) {
                refreshListener.onPullDownToRefresh(this);
            }
        } else if (state == ILoadingLayout.State.PULL_TO_REFRESH) {
            headerLayout.setState(ILoadingLayout.State.RESET);
            setHeaderHeight(0);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && refreshListener != null
                && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && headerLayout.getState() != ILoadingLayout.State.REFRESHING
                && footerLayout.getState() != ILoadingLayout.State.LOADING
                && footerLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            footerLayout.setState(ILoadingLayout.State.LOADING);
            refreshListener.onPullUpToRefresh(this);
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * The header / footer row: a spinner and a text that tell the state.
     */
    static class LoadingLayout extends LinearLayout implements ILoadingLayout {

        private final TextView hintView;
        private final ProgressBar progressBar;
        private final int contentSize;
        private final boolean hideWhenIdle;
        private State state = State.RESET;

        LoadingLayout(Context context, boolean hideWhenIdle) {
            super(context);
            this.hideWhenIdle = hideWhenIdle;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            contentSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setVisibility(GONE);
            addView(progressBar);
            hintView = new TextView(context);
            hintView.setPadding(contentSize / 5, 0, 0, 0);
            addView(hintView);
            if (hideWhenIdle) {
                setVisibility(GONE);
            }
        }

        @Override
        public void setState(State state) {
            this.state = state;
            progressBar.setVisibility(state == State.REFRESHING || state == State.LOADING ? VISIBLE : GONE);
            switch (state) {
                case PULL_TO_REFRESH:
                    hintView.setText("下拉刷新");
                    break;
                case RELEASE_TO_REFRESH:
                    hintView.setText("松开刷新");
                    break;
                case REFRESHING:
                    hintView.setText("正在刷新...");
                    break;
                case LOADING:
                    hintView.setText("正在加载...");
                    break;
                case NO_MORE_DATA:
                    hintView.setText("没有更多数据了");
                    break;
                default:
                    hintView.setText("");
                    break;
            }
            // The footer is shown only while it has something to say.
            if (hideWhenIdle) {
                setVisibility(state == State.LOADING || state == State.NO_MORE_DATA ? VISIBLE : GONE);
            }
        }

        @Override
        public State getState() {
            return state;
        }

        @Override
        public void onPull(float scrollValue) {
            hintView.setAlpha(Math.min(1f, Math.max(0.3f, scrollValue)));
        }

        @Override
        public int getContentSize() {
            return contentSize;
        }
    }
}
