package com.lanrerix.client.model;

/**
 * 头条
 */
public class HeadLineModel {
	public String id;
	public String weid;
	/** 标签 */
	public String sign;
	public String title;
	public String url;
}
