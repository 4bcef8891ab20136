package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class UserInfoResult extends CommonResult {
    public String code;
    public String region;
    public String birthday;
    public String sex;
    public String nick;
    public String msisdn;
    public String sing;
    public String account;
    public String head;
}
