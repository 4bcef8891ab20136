package com.lanrerix.client.component.widget.pullableview;

/**
 * PullToRefreshLayout的内容:是否已到顶(可下拉刷新)、已到底(可上拉加载)
 */
public interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
