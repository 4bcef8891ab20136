package com.lanrerix.platform.request.comment.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 物流查询结果
 */
public class ExpressQueryResult extends CommonResult {
	/** 运单号 */
	public String number;
	/** 快递公司 */
	public String com;
	public String thumb;
	public String goodscount;
	public ArrayList<ExpressDetail> expresstList;
}
