package com.lanrerix.platform.request.newplatform.msg.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class MessageItem extends CommonResult {
    public ArrayList<MessageModel> msglist;
}
