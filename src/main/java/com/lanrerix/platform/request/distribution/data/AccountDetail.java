package com.lanrerix.platform.request.distribution.data;

/**
 * 提现账户
 */
public class AccountDetail {
	public String id;
	/** 账号 */
	public String account_no;
	/** 开户行或账户名 */
	public String account_name;
	/** 1 银行、2 支付宝、3 微信 */
	public String account_type;
	public String realname;
	/** 说明 */
	public String content;
	public String content_msg;
	public String account_type_name;
}
