package com.lanrerix.client.model;

/**
 * 首页分类
 */
public class HomeCategoryModel {
	public String id;
	public String weid;
	public String name;
	public String title;
	public String descriptions;
	public String enabled;
	public String isrecommand;
	public String parentid;
	public String shop_type;
	public String thumb;
	public String url;
	/** 本地图片资源id，大于 0 时用它代替 thumb */
	public int resid;
}
