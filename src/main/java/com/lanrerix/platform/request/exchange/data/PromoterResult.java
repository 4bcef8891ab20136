package com.lanrerix.platform.request.exchange.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 可推广的商家列表
 */
public class PromoterResult extends CommonResult {
	public ArrayList<PromoterDetail> promoterList;
}
