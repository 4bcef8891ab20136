package com.lanrerix.platform.request.flow.data;

/**
 * 流量包
 */
public class FlowDetail {
	public String id;
	/** 运营商 */
	public String operators;
	public String my_price;
	public String packet_flow;
}
