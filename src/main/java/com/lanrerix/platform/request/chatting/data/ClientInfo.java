package com.lanrerix.platform.request.chatting.data;

/**
 * 客服
 */
public class ClientInfo {
	/** 客服页面地址 */
	public String sender;
	public String sender_name;
}
