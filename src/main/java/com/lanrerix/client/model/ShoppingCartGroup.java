package com.lanrerix.client.model;

import java.util.ArrayList;

/**
 * 购物车里一个商家的商品组，selectState：0 未选、1 全选、2 部分选中
 */
public class ShoppingCartGroup {
	private String weid;
	private String title;
	private String money;
	private String total;
	private int selectState;
	private ArrayList<ShoppingCartChild> children;

	public void setWeid(String weid) {
		this.weid = weid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public int getSelectState() {
		return selectState;
	}

	public void setSelectState(int selectState) {
		this.selectState = selectState;
	}

	public ArrayList<ShoppingCartChild> getChildren() {
		return children;
	}

	/** 加入一件商品，第一件时建立列表 */
	public void addChildrenItem(ShoppingCartChild child) {
		if (children == null) {
			children = new ArrayList<ShoppingCartChild>();
		}
		children.add(child);
	}
}
