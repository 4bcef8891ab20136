package com.lanrerix.platform.request.shopcart.cart.data;

import com.lanrerix.platform.base.data.CommonResult;

public class AddShoppCartItem extends CommonResult {
    public String result;
    public String total;
}
