package com.lanrerix.client.component.upgrade;

/**
 * 升级包下载进度与结果
 */
public interface IUpgradeListener {
	/** 下载完成,filePath为本地文件 */
	void onResult(String filePath, boolean isNew);

	void onProcess(long current, long total);

	/** code为DownloadManager给出的失败原因 */
	void onError(int code, Throwable ex);
}
