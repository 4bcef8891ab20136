/*
 * Result of the WX configuration request, holding string values parsed from the response's data
 * section.
 */
package com.lanrerix.platform.request.wx.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 获取配置信息返回结果
 */

public class WXinfo extends CommonResult {
    public String wx_appid;
    public String wx_appsecret;
    public String wx_key;
    public String qq_appid;

    public String disable_fenxiao;
    public String money_to_phonefee;

    public String global_paytype;
}
