package com.lanrerix.platform.request.business.data;

/**
 * 商家详情
 */
public class BusinessDetail {
	public String belong_to_weid;
	public String uid;
	public String name;
	public String thumb;
	public String displayorder;
	public String status;
	public String city;
	public String address;
	/** 星级 */
	public String star;
	public String consumer_price;
	public String distance;
	public String area;
	public String businessarea;
	public String areaName;
	public String phone;
	public String provinceName;
	public String cityName;
	/** 经纬度 */
	public String lng;
	public String lat;
	/** 商圈名 */
	public String businessareaName;
}
