package com.lanrerix.platform.request.history.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 充值记录
 */
public class RechargeHistoryResult extends CommonResult {
	/** 解析时只往里加 */
	public ArrayList<RechargeItem> RechargeList = new ArrayList<RechargeItem>();
}
