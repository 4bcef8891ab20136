package com.lanrerix.platform.request.admin.upload;

/**
 * 后台上传任务结束时的回调
 */
public interface RequestTaskInterface {
	/** result：服务器的返回内容，上传失败时为空串 */
	void postExecute(String result);
}
