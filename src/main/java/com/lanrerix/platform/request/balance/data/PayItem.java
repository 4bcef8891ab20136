package com.lanrerix.platform.request.balance.data;

/**
 * 充值列表中的一项
 */
public class PayItem {
	public String title;
	/** 类型 */
	public int itemType;
	/** 充值金额 */
	public String money;
	/** 到账金额 */
	public String destmoney;
	public String url;
}
