/*
 * Plain data holder for the login request result: every field is public and mutable, and all but
 * code are strings, so numeric values such as points, fees or dates stay as text for callers to
 * parse.
 */
package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 登陆请求返回结果
 */
public class ReauestUserItem  extends CommonResult {

	public String operator;
	public String platform;
	public String mobile;
	public String member_token;
	public String id;
	
	public String from_user;
	
	public String from_user2;
	
	public String top_id;

	public String register_mcids;

	public String points;

	/**
	 * Declares its own int code, which hides any inherited field of the same name; access through
	 * a CommonResult reference reads the other field.
	 */
	public int code;

	public String token;
	public String msg;

	public String expired_time;
	public String createtime;
	public String state;
	public String realname;

	public String signStr;
	public String signDays;
	//版本号
	public String version;

	//省市地区
	public String province;
	public String city;

	public String weid;

	public String about_url ;

	// 我的账单地址
	public String my_bill_url ;

	// 查看订单地址
	public String check_order_url ;

	public String discount_pay_notice ;

	// 我的卡片地址
	public String my_card_url ;

	public String help_address ;
	
	public String user_fee;
	
	public String brand;
	
	public String salt;
	
	public String phone_expired_time;
	
	public String phone_fee;
	
	public String phone_expired_fee;
	
	public String flow_num;
	
	public String flow_expire_time;

	public String private_transfer_ratio;

	// 当前等级
	public String levle;
}
