/*
 * Holds the fields of a pay or recharge response as public strings, plus an int code, on top of
 * what CommonResult provides; it has no behaviour of its own, so whichever request parses the
 * response fills these fields directly.
 */
package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

public class PayTypeItem extends CommonResult {

	public String weid;
	public String title;
	public String sign_type;
	public String sign;
	public String act_type;
	public String app_sdk_sign;
	public String ali_partner;
	public String ali_seller_id;
	public String ali_private_key;
	public String ali_notify_url;
	public String mer_id;
	/**
	 * The only numeric field; every other value is kept as a String, so amounts such as total and
	 * price must be parsed before any arithmetic.
	 */
	public int code;
	public String msg;
	public String desc;
	public String order_id;
	public String total;
	public String token;
	public String mer_date;
	public String merCustId;
	public String card_type;
	public String card_no;
	public String trade_no;
	public String out_trade_no;
	public String ret_code;
	public String ret_msg;
	public String m_time;
	public String prikey;
	public String wx_mch_id;
	public String wx_appid;
	public String wx_appsecret;
	public String wx_key;
	public String trade_state;
	public String trade_type;
	public String version;
	public String return_code;
	public String return_msg;
	public String result_code;
	public String prepay_id;
	public String nonce_str;
	public String wx_confirmpay_url;
	public String note;
	public String id;
	public String price;
	public String paytypeid;
	public String from_user;
	public String commission_balance;
	public String phone_fee_balance;
	public String flow_num_commission;
	public String top_id;
	public String flow_num;
	public String discount_pay_id;
	public String fee_type;

}
