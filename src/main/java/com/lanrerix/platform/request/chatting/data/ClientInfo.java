package com.lanrerix.platform.request.chatting.data;

/**
 * 客服
 */
public class ClientInfo {
	/** 客服号码 */
	public String sender;
	public String sender_name;
}
