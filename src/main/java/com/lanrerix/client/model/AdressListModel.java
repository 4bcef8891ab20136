package com.lanrerix.client.model;

/**
 * 收货地址
 */
public class AdressListModel {
	public String id;
	public String weid;
	public String openid;
	/** 收货人 */
	public String realname;
	public String mobile;
	public String province;
	public String city;
	public String area;
	public String address;
	/** 是否默认地址，1 为默认 */
	public String isdefault;
	public String deleted;
}
