package com.lanrerix.platform.request.market.exchange.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class ShopListResult extends CommonResult {
    public ArrayList<ShopInfo> shoplist;
}
