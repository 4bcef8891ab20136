package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class UserImage extends CommonResult {
    public String code;
    public String file;
}
