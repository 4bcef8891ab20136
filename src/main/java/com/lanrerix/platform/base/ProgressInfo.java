package com.lanrerix.platform.base;

/**
 * 上传、下载进度
 */
public class ProgressInfo {
	public long totalSize;
	public long completeSize;

	@Override
	public String toString() {
		return "totalSize=" + totalSize + " completeSize=" + completeSize;
	}
}
