package com.lanrerix.client.model;

/**
 * 首页专区
 */
public class HomeSpecialModel {
	public String weid;
	/** 专区名，如 freemall */
	public String advname;
	public String thumb;
	public String type;
	public String url;
	public String title;
}
