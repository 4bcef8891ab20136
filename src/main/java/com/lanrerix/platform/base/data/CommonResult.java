/*
 * Carries a server reply's status as plain public fields next to the inherited key map. These
 * fields are separate from the map, so get("msg") does not read msg.
 */
package com.lanrerix.platform.base.data;

import com.lanrerix.platform.base.ProgressInfo;

/**
 * 后台返回的通用Model,包含返回码，消息，错误码，服务器端时间
 * 
 */
public class CommonResult extends BaseItem {

	private static final long	serialVersionUID	= 157361925512712103L;

	/* 返回代碼 */
	public int retcode      = 0;

	/**
	 * 消息
	 */
	public String msg;

	/**
	 * 服务器端时间
	 */
	public String datetime;

	/**
	 * 服务器返回的错误码
	 */
	public int code;

	/**
	 * 服务器返回的流水编号
	 */
	public String showno;

	public ProgressInfo progress;

	/** 版本号 */
	public int version = 0;

	/**
	 * Succeeds only when msg equals "ok" in any letter case; a null msg fails.
	 */
	public boolean isSuccess() {
		if (msg == null) {
			return false;
		}

		return "OK".equals(msg.toUpperCase());
	}

	@Override
	public String toString() {
		return "retCode=" + retcode + " msg=" + msg + " datetime=" + datetime + " progress=["
				+ (progress == null ? null : progress.toString()) + "]";
	}
}
