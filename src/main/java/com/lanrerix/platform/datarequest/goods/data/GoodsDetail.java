package com.lanrerix.platform.datarequest.goods.data;

/**
 * 店铺的一件商品
 */
public class GoodsDetail {
	public String id;
	public String title;
	/** 分类id */
	public String pcate;
	public String thumb;
	public String unit;
	public String marketprice;
	public String productprice;
	/** 佣金 */
	public String commission;
	public String sales;
	public String total;
	public String dispatchprice;
	public String max_phone_fee;
	public String type;
	/** 上下架状态 */
	public String status;
}
