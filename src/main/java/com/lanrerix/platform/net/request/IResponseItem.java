package com.lanrerix.platform.net.request;

/**
 * 网络请求的回应:JSON请求为BaseItem,其它为字符串
 */
public interface IResponseItem {
	Object getResultData();

	long getTotalSize();

	long getCompleteSize();
}
