package com.lanrerix.platform.request;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.net.base.TaskType;

/**
 * 请求结果回调
 */
public interface IReturnCallback<T extends CommonResult> {
	void onReturn(TaskType.ResponseEvent event, T result);
}
