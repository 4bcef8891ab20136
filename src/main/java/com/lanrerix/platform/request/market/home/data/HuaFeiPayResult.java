/*
 * Holds a reply that carries only a response code and its message.
 */
package com.lanrerix.platform.request.market.home.data;

import com.lanrerix.platform.request.comment.data.CommentResult;

public class HuaFeiPayResult extends CommentResult{
    public int code;//response operate code
    public String msg;
}
