/*
 * Holds a deposit recharge reply: the response code and message, a list of recharge cards, the
 * remaining discount and a description.
 */
package com.lanrerix.platform.request.market.home.data;

import com.lanrerix.client.model.RechargeCard;
import com.lanrerix.platform.request.comment.data.CommentResult;

import java.util.ArrayList;

public class DepositRechargeResult extends CommentResult{

    public int code;//response operate code
    public String msg;

    public ArrayList<RechargeCard> cardList;
    public String remain_discount;
    public String desc;
}
