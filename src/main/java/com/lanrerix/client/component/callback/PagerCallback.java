package com.lanrerix.client.component.callback;

/**
 * 轮播页点击回调,参数为页的位置
 */
public interface PagerCallback {
	void onClick(int position);
}
