package com.lanrerix.platform.datarequest.goods.data;

/**
 * 商品分类
 */
public class GoodsCatagory {
	public String id;
	public String weid;
	public String name;
	public String thumb;
}
