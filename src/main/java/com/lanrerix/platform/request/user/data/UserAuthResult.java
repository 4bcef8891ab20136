package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class UserAuthResult extends CommonResult {
    public String is_verify;
    public String id;
    public String token;
    public String phone_fee;
    public String phone_expired_time;
    public String expired_time;
    public String weid;
    public String number;
    public String account;
}
