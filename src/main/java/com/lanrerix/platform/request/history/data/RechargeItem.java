package com.lanrerix.platform.request.history.data;

/**
 * 一条充值记录
 */
public class RechargeItem {
	public String acctname;
	public String source;
	public String dest;
	public String money;
	public String paytype;
	public String paytime;
}
