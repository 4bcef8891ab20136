package com.lanrerix.platform.request.contact.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 平台热线
 */
public class LineItem extends CommonResult {
	public String id;
	public String weid;
	public String name;
	public String displayorder;
	public String status;
	public String thumb;
	public String type;
	/** 热线号码 */
	public ArrayList<String> liststr;
}
