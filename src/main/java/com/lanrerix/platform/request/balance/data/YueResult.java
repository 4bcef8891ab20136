package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 余额
 */
public class YueResult extends CommonResult {
	/** 金币余额 */
	public String phone_fee;
	/** 套餐到期时间 */
	public String phone_expired_time;
	public String expired_time;
	public String user_fee;
	/** 话费余额 */
	public String chat_time_balance;
	public String chat_expired_time;
	/** 积分 */
	public String points;
}
