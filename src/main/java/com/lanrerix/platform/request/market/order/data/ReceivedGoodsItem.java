package com.lanrerix.platform.request.market.order.data;

import com.lanrerix.platform.base.data.CommonResult;

public class ReceivedGoodsItem extends CommonResult {
}
