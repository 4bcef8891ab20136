package com.lanrerix.platform.request.business.data;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.client.model.ActivityAreaModel;

import java.util.ArrayList;

/**
 * 商家主页：商家详情和商品
 */
public class BusinessInfoResult extends CommonResult {
	public ArrayList<BusinessDetail> businessdetailList;
	public ArrayList<ActivityAreaModel> productList;
}
