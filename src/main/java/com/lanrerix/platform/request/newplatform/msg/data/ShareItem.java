package com.lanrerix.platform.request.newplatform.msg.data;

import com.lanrerix.platform.base.data.CommonResult;

public class ShareItem extends CommonResult {
    public String weixin;
    public String weibo;
    public String friends;
    public String message;
}
