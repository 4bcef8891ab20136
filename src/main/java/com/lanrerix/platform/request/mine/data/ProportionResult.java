/*
 * Carries the code, the msg and the xiaolu_rate string that RequestWalletProportion reads from the
 * server.
 */
package com.lanrerix.platform.request.mine.data;

import com.lanrerix.platform.request.comment.data.CommentResult;

/**
 * Description:获取消费比例结果
 */
public class ProportionResult extends CommentResult{
    public int code;
    public String msg,xiaolu_rate;
}
