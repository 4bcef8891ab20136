package com.lanrerix.client.model;

/**
 * 商品列表中的一件商品
 */
public class GoodsListModel {
	public String id;
	public String title;
	public String thumb;
	/** 原价 */
	public String privateprice;
	/** 会员价 */
	public String marketprice;
	public String credit;
	public String sales;
	public String max_commission;
}
