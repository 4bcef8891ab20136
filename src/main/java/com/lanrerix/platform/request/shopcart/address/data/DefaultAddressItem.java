package com.lanrerix.platform.request.shopcart.address.data;

import com.lanrerix.platform.base.data.CommonResult;

public class DefaultAddressItem extends CommonResult {
}
