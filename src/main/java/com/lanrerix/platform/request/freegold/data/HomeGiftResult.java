package com.lanrerix.platform.request.freegold.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 首页领取礼包的返回
 */
public class HomeGiftResult extends CommonResult {
	/** 提示 */
	public String data;
}
