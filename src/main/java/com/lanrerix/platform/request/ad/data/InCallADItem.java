package com.lanrerix.platform.request.ad.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 来电广告列表
 */
public class InCallADItem extends CommonResult {
	public ArrayList<InCallADModel> calladlist;
}
