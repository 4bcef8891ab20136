package com.lanrerix.platform.request.flow.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 流量信息和流量包列表
 */
public class FlowResult extends CommonResult {
	public String flow_num;
	public String phone_area;
	public String flow_expire_time;
	public String flow_title;
	public ArrayList<FlowDetail> flowList;
}
