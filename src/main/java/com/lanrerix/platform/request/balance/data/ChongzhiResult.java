package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 充值卡充值的返回
 */
public class ChongzhiResult extends CommonResult {
	/** 充值结果的提示 */
	public String info;
	public String weid;
}
