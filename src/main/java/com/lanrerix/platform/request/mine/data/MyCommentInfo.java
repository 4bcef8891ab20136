/*
 * Holds one cash-recovery order row, with each value a string as RequestCashPayList copies it from
 * the server.
 */
package com.lanrerix.platform.request.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

public class MyCommentInfo extends CommonResult {
    public int code;
    public String msg,id,name,odr_time,totalmoney,paymoney,odr_no,is_checked,paytype,if_charge,remark;
}
