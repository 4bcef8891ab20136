package com.lanrerix.client.model;

/**
 * 话币明细的一条记录
 */
public class GoldDetailsModel {
	public String id;
	public String weid;
	public String from_user;
	public String card_type;
	public String card_no;
	/** 时间 */
	public String m_time;
	public String act_type;
	public String note;
	public String flow_num;
	public String top_id;
	public String fee_type;
	/** 说明 */
	public String desc;
	/** 收支 */
	public String income;
}
