package com.lanrerix.platform.request.ad.data;

/**
 * 一条广告。广告接口（XML）与商城广告接口（JSON）都填这个类，各自只填自己有的字段。
 */
public class AdItem {
	public String id;
	/** 微店id */
	public String weid;
	/** 后台管理的广告id */
	public String advertid;
	public String name;
	public String title;
	public String detail;
	public String detailurl;
	/** 图标地址及其id */
	public String icon;
	public String iconid;
	/** 点击打开的地址 */
	public String url;
	/** 广告图片 */
	public String imgurl;
	/** 缩略图 */
	public String thumb;
	public String audio;
	public String displayorder;
	/** 商城广告的类型、打开方式、子类型，原样保存为字符串 */
	public String typestr;
	public String open_typestr;
	public String stypestr;
	public String stt;
	public String platform;
	/** 打开方式：2 为内置浏览器打开 */
	public int opentype;
	/** 广告位置 */
	public int type;
	public int stype;
	public int atype;
	public int state;
	public double score;
	public double unit;
}
