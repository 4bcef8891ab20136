package com.lanrerix.platform.request.distribution.data;

/**
 * 分销等级
 */
public class Gradinfo {
	public String id;
	/** 等级代码 */
	public String code;
	public String name;
	public String thumb;
	/** 各级佣金 */
	public String commission1;
	public String commission2;
	public String commission3;
	public String goldcoin;
	public String invitationcoin;
	public String flow_num;
	public String phone_num;
	public String isbecomebusiness;
	public String desc;
	/** 每月赠送话费分钟数 */
	public String every_monty_give_time;
	public String get_phone_fee;
	public String need_pay_money;
	public String goodsThumb;
	public String goods_id;
	public String productprice;
	/** 会员等级说明和特权 */
	public String grade_desc;
	public String vip_desc;
}
