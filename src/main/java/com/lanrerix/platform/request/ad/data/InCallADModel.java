package com.lanrerix.platform.request.ad.data;

/**
 * 一条来电广告，字段都按字符串保存
 */
public class InCallADModel {
	public String id;
	public String weid;
	public String title;
	public String url;
	public String thumb;
	public String displayorder;
	public String type;
	/** 打开方式 */
	public String open_type;
	public String stype;
	public String stt;
	public String platform;
}
