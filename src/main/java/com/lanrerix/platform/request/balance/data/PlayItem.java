package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 充值套餐列表（按时长、按月）
 */
public class PlayItem extends CommonResult {
	/** 支付宝 */
	public String notify_url;
	public String partner;
	public String seller_id;
	public String private_key;
	public String from_user;
	public String timetitle;
	public String monthtitle;
	public ArrayList<PayMoneyModel> timelist;
	public ArrayList<PayMoneyModel> monthlist;
}
