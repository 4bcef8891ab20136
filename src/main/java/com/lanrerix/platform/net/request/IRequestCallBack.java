package com.lanrerix.platform.net.request;

import com.lanrerix.platform.net.base.TaskType;

/**
 * 网络请求的回调
 */
public interface IRequestCallBack {
	void onResponseEvent(TaskType.ResponseEvent responseType, IResponseItem obj);
}
