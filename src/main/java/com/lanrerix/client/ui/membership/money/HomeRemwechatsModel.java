package com.lanrerix.client.ui.membership.money;

/**
 * 推荐商家
 */
public class HomeRemwechatsModel {
	public String belong_to_weid;
	public String uid;
	public String name;
	public String thumb;
	public String displayorder;
	public String weid;
}
