package com.lanrerix.platform.request.message.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class MessageResult extends CommonResult {
    public ArrayList<MessageItem> list;
}
