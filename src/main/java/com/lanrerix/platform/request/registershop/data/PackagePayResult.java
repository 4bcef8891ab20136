package com.lanrerix.platform.request.registershop.data;

import com.lanrerix.platform.base.data.CommonResult;

public class PackagePayResult extends CommonResult {
    public String title;
    public String desc;
    public String price;
    public String ali_partner;
    public String ali_seller_id;
    public String ali_private_key;
    public String ali_notify_url;
    public String out_trade_no;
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
}
