package com.lanrerix.client.model;

/**
 * 首页顶部广告
 */
public class HomeTopModel {
	public String id;
	public String advname;
	public String link;
	public String thumb;
}
