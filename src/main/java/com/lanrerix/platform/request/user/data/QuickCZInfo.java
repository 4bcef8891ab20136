package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class QuickCZInfo extends CommonResult {
    public String info;
    public String pass;
    public String weid;
}
