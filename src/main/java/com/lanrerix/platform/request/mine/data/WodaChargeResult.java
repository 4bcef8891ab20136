/*
 * Collects the payment settings parsed by RequestPayDiscount. Each figure stays a string, and
 * banklist is null until a bank_list array is returned.
 */
package com.lanrerix.platform.request.mine.data;

import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class WodaChargeResult extends CommonResult {
    public int code;
    public String msg,discount,name,backcoin_rate,phone_fee_scale,phone_fee,
            phone_fee_money,huafei_rate,remain_money,remain_pay_coin,remain_pay_huafei;
    public ArrayList<BankCardModel> banklist;
}
