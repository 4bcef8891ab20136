package com.lanrerix.platform.request.setting.data;

import com.lanrerix.platform.base.data.CommonResult;

public class InfoResult extends CommonResult {
    public String version;
    public String title;
    public String content;
}
