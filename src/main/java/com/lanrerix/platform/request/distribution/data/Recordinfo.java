package com.lanrerix.platform.request.distribution.data;

/**
 * 一条提现记录
 */
public class Recordinfo {
	public String ordertime;
	/** 话币数 */
	public String coin;
	public String money;
	public String status;
	public String id;
	public String weid;
	public String createtime;
	public String top_id;
	public String note;
	public String starttime;
	public String endtime;
	public String paytype;
	public String type;
	public String account_id;
	public String account_desc;
	public String take_moneyReal;
	public String source_table;
	public String statusStr;
	public String status_str;
	public String real_take_money;
}
