package com.lanrerix.platform.request.market.product.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class ProductResult extends CommonResult {
    public ArrayList<Product> productList;
}
