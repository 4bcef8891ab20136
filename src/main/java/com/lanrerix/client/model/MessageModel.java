package com.lanrerix.client.model;

import com.lanrerix.platform.request.message.data.MessageItem;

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

	public MessageModel() {
	}

	/** 由服务器下发的消息生成，未读 */
	public MessageModel(MessageItem item) {
		id = item.id;
		title = item.title;
		content = item.content;
		date = item.date;
		icon = item.icon;
		img = item.img;
		instroduction = item.instroduction;
		url = item.url;
		type = item.type;
	}
}
