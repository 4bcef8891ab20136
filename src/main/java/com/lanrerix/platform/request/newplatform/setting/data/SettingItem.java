package com.lanrerix.platform.request.newplatform.setting.data;

import com.lanrerix.platform.base.data.CommonResult;

public class SettingItem extends CommonResult {
    public String siteurl;
    public String tel;
    public String android_url;
    public String iphone_url;
    public String verion;
    public String abount;
    public String help_url;
}
