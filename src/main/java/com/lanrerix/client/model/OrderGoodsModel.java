package com.lanrerix.client.model;

/**
 * 结算单里的一件商品
 */
public class OrderGoodsModel {
	public String id;
	public String weid;
	public String goodsid;
	public String goodstype;
	public String from_user;
	/** 数量 */
	public String total;
	public String optionid;
	public String marketprice;
	public String shop_type;
	/** 规格名 */
	public String optionname;
	public String title;
	public String thumb;
	public String unit;
	public String totalprice;
}
