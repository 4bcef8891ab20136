package com.lanrerix.platform.datarequest.order.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 订单操作的返回
 */
public class OrderOpResult extends CommonResult {
	/** 操作结果的提示 */
	public String info;
}
