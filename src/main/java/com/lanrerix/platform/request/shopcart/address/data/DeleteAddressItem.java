package com.lanrerix.platform.request.shopcart.address.data;

import com.lanrerix.platform.base.data.CommonResult;

public class DeleteAddressItem extends CommonResult {
    public String id;
    public String info;
}
