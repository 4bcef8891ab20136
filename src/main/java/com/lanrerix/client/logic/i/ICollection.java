package com.lanrerix.client.logic.i;

/**
 * 弹出菜单里"收藏"的回调
 */
public interface ICollection {
	void collection();
}
