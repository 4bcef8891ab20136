package com.lanrerix.client.model;

/**
 * 联系人的一个号码
 */
public class NumberModel {
	public String number;
	/** 号码类型 */
	public int type;
}
