package com.lanrerix.platform.request.balance.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 充值列表
 */
public class PaylistResult extends CommonResult {
	public ArrayList<PayListItem> array;
	/** 提示 */
	public String tip;
}
