package com.lanrerix.client.model;

/**
 * 消息
 */
public class MessageModel {
	public int id;
	public String title;
	public String content;
	public String date;
	public String icon;
	public String img;
	public String instroduction;
	public String url;
	/** 6 系统、7 优惠、12 活动、13 客服 */
	public int type;
	/** 0 为未读 */
	public int state;
}
