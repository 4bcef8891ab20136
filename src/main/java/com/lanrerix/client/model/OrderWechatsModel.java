package com.lanrerix.client.model;

import java.util.ArrayList;

/**
 * 结算单里一个商家的商品组
 */
public class OrderWechatsModel {
	public String weid;
	public String title;
	public String money;
	public String total;
	public String max_phone_fee;
	public String proportion_money;
	public String unit;
	/** 可抵扣金额 */
	public String dikou_money;
	/** 能否抵扣：1 能，0 不能 */
	public String is_valid;
	public String dikou_money_msg;
	/** 运费 */
	public String dispatchprice;
	/** 是否选了抵扣：1 选中 */
	public int ischeck;
	public ArrayList<OrderGoodsModel> ordergoodslist;
}
