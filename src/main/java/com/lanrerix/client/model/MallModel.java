package com.lanrerix.client.model;

/**
 * 商城分类（模拟数据）
 */
public class MallModel {
	private String name;
	private int resid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResid() {
		return resid;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}
}
