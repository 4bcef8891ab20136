package com.lanrerix.platform.request.history.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 通话记录
 */
public class CallHistoryResult extends CommonResult {
	public ArrayList<CallItem> callList;
}
