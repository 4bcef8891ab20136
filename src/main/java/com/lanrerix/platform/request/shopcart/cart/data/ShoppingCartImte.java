package com.lanrerix.platform.request.shopcart.cart.data;

import com.lanrerix.client.model.ShoppingCartGroup;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class ShoppingCartImte extends CommonResult {
    public String total;
    public String money;
    public ArrayList<ShoppingCartGroup> cartgrouplist;
}
