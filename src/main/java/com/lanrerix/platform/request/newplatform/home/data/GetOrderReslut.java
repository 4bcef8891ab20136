/*
 * Result fields filled from a response: a numeric code, message text, and the order_id and realpay
 * strings.
 */
package com.lanrerix.platform.request.newplatform.home.data;

import com.lanrerix.platform.base.data.CommonResult;

public class GetOrderReslut extends CommonResult {
    public int code;
    public String msg;
    public String order_id;
    public String realpay;
}
