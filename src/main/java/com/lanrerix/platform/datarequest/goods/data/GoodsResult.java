package com.lanrerix.platform.datarequest.goods.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 商品列表、详情与编辑的返回
 */
public class GoodsResult extends CommonResult {
	public ArrayList<GoodsCatagory> catagoryList;
	public ArrayList<GoodsDetail> goodsList;
	/** 商品图片地址 */
	public ArrayList<String> picstr;
	/** 编辑后的提示 */
	public String info;
}
