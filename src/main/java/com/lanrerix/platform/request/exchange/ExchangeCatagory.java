package com.lanrerix.platform.request.exchange;

/**
 * 兑换首页的专区
 */
public class ExchangeCatagory {
	public String id;
	public String thumb;
	public String link;
	/** 专区名，如 freemall */
	public String field;
	public String title;
}
