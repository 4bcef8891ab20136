package com.lanrerix.platform.request.exchange.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 成为推广员的返回
 */
public class BePromoterResult extends CommonResult {
	/** 提示 */
	public String info;
}
