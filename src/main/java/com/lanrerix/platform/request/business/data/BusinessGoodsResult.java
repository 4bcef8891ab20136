package com.lanrerix.platform.request.business.data;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.client.model.ActivityAreaModel;

import java.util.ArrayList;

/**
 * 商家的商品列表
 */
public class BusinessGoodsResult extends CommonResult {
	public ArrayList<ActivityAreaModel> productList;
}
