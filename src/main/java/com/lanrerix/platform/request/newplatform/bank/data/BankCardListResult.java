/*
 * Holds a bank card list reply: the cards in banklist, plus code and msg, on top of CommentResult.
 */
package com.lanrerix.platform.request.newplatform.bank.data;

import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.platform.request.comment.data.CommentResult;

import java.util.ArrayList;

public class BankCardListResult extends CommentResult {
    public ArrayList<BankCardModel> banklist;
    public int code;
    public String msg;
}
