package com.lanrerix.client.model;

/**
 * 兑换商品（模拟数据）
 */
public class ExchangeGoodsModel {
	private int resid;
	private String goodsname;
	private String price;

	public void setResid(int resid) {
		this.resid = resid;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
