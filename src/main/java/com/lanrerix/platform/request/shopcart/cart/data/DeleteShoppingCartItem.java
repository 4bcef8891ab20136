package com.lanrerix.platform.request.shopcart.cart.data;

import com.lanrerix.platform.base.data.CommonResult;

public class DeleteShoppingCartItem extends CommonResult {
    public String result;
}
