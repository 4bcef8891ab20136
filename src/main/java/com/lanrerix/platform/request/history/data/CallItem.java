package com.lanrerix.platform.request.history.data;

/**
 * 一条通话记录
 */
public class CallItem {
	/** 被叫号码 */
	public String callednum;
	public String starttime;
	/** 通话时长 */
	public String billsec;
	/** 费用 */
	public String cost;
}
