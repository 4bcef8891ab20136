/*
 * Plain data holder for balance and phone-fee settings: amounts, minimums, scales and fees, plus a
 * list of AccountDetail entries. Every value except code is kept as a string.
 */
package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.request.comment.data.CommentResult;

import java.util.ArrayList;

public class GoldBackConfig extends CommentResult {
    public int code;
    public String msg;
    public String money;
    public String money_balance;
    public String money_balance_min;
    public String phone_fee;
    public String phone_fee_min;
    public String money_balance_scale;
    public String phone_fee_scale;
    public String phone_fee_percentFee;// 手续费百分比
    public String max_takecash_phonefee;// 电费兑换等值电费上限
    public String tiMoney_msg;//提金币提示
    public String tiPhonefee_msg;//提电费提示
    public String cost_fee; //资费
    public String takecash_fee;//实际单笔提现手续费
    public String ticket_fee;//小费
    /**
     * Created empty at construction, so readers can iterate over it without a null check.
     */
    public ArrayList<AccountDetail> accountdetailList = new ArrayList<>();
}
