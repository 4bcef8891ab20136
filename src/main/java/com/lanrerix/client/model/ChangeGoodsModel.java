package com.lanrerix.client.model;

/**
 * 立即购买时的兑换商品
 */
public class ChangeGoodsModel {
	public String id;
	public String weid;
	public String credit;
	public String title;
	public String thumb;
	public String type;
	public String description;
	public String marketprice;
	public String productprice;
	public String viewcount;
	public String recount;
	public String shop_type;
	public String sendtype;
	public String belong_to_weid;
	public String optionname;
	public String optionid;
}
