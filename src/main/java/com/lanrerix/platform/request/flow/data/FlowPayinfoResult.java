package com.lanrerix.platform.request.flow.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 购买流量的订单和支付信息
 */
public class FlowPayinfoResult extends CommonResult {
	public String id;
	public String status;
	public String price;
	/** 支付方式id */
	public String paytype;
	/** 支付宝 */
	public String ali_partner;
	public String ali_seller_id;
	public String ali_private_key;
	public String ali_notify_url;
	public String out_trade_no;
	public String title;
	public String desc;
	/** 微信 */
	public String appid;
	public String mch_id;
	public String nonce_str;
	public String prepay_id;
	public String result_code;
	public String return_code;
	public String return_msg;
	public String sign;
	public String trade_type;
	public String appsecret;
	public String key;
	public String confirmpay_url;
}
