package com.lanrerix.client.component.callback;

/**
 * 自定义选择对话框的回调,参数为选中的第几项(从1起)
 */
public interface CostomDialogCallback {
	void onSelected(int which);
}
