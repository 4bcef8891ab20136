package com.lanrerix.platform.net.base;

/**
 * 网络任务的事件类型
 */
public class TaskType {
	/** 请求的回应事件 */
	public enum ResponseEvent {
		START, SUCCESS, ERROR, CANCEL, PROGRESS
	}
}
