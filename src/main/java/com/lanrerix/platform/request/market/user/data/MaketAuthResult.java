package com.lanrerix.platform.request.market.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class MaketAuthResult extends CommonResult {
    public String status;
}
