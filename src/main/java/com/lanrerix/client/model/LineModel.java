package com.lanrerix.client.model;

/**
 * 上线专区（模拟数据）
 */
public class LineModel {
	private int id;
	private int resid;

	public void setId(int id) {
		this.id = id;
	}

	public int getResid() {
		return resid;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}
}
