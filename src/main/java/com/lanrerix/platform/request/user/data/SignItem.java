package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class SignItem extends CommonResult {
    public String info;
    public String id;
    public String signStr;
    public String signDays;
}
