package com.lanrerix.client.model;

/**
 * 商家列表中的一个商家
 */
public class WechatsListModel {
	public String belong_to_weid;
	public String uid;
	public String name;
	public String thumb;
	public String displayorder;
	public String status;
	public String city;
	public String address;
	/** 星级 */
	public String star;
	public String consumer_price;
	/** 1 为是 */
	public String is_credit;
	public String max_phone_fee;
	public String proportion_money;
	public String is_dikou;
	public String is_discount;
	public String distance;
	public String goods_title;
	public String goods_marketprice;
	public String goods_productprice;
	public String goods_credit;
	/** 商圈 */
	public String businessArea;
}
