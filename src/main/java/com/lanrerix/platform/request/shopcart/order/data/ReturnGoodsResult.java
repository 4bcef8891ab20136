package com.lanrerix.platform.request.shopcart.order.data;

import com.lanrerix.platform.base.data.CommonResult;

public class ReturnGoodsResult extends CommonResult {
    public String info;
}
