/*
 * Plain holder for wallet figures, a name and id, and an int code with a message, mostly kept as
 * strings and extending CommonResult.
 */
package com.lanrerix.platform.datarequest.business.data;

import com.lanrerix.platform.base.data.CommonResult;

public class MyWalletInFo extends CommonResult {
    public String money;
    public String remain;
    public String points;
    public int    code;
    public String cost_money;
    public String msg;
    public String money_balance;
    public String weid;
    public String name;
}
