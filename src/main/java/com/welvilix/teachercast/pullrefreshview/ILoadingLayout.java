package com.welvilix.teachercast.pullrefreshview;

public interface ILoadingLayout {
	/**
	 * 状态
	 */
	public enum State {
		/**
		 * 无状态
		 */
		NONE,

		/**
		 * 重置
		 */
		RESET,

		/**
		 * 下拉刷新
		 */
		PULL_TO_REFRESH,

		/**
		 * 松开刷新
		 */
		RELEASE_TO_REFRESH,

		/**
		 * 刷新中
		 */
		REFRESHING,

		/**
		 * Explicitly set LoadingLayout to State.REFRESHING. This is different
		 * to State.REFRESHING, at it is not triggered by scrolling. If this
		 * state is used when Scrolling, it will be interrupted.
		 */
		@Deprecated
		LOADING,

		/**
		 * 无更多数据
		 */
		NO_MORE_DATA;
	}

	/**
	 * 设置状态
	 */
	public void setState(State state);

	/**
	 * 获取状态
	 */
	public State getState();

	/**
	 * 在下拉时，滚动的值
	 */
	public void onPull(float scrollValue);

	/**
	 * 获取内容展示宽/高 orientation决定
	 */
	public int getContentSize();


}
