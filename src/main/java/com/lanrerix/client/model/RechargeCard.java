package com.lanrerix.client.model;

/**
 * 充值历史记录
 */
public class RechargeCard {

    /** 充值ID 子表*/
	public String id;

    /** 充值卡名称 */
	public String title;

    /** 实际支付钱 */
	public String realpay;

    /** 赠送可用余额 */
	public String return_coin;

    /** 赠送话费 无为0*/
	public String return_huafei;

    /** 充值时间 */
	public String createtime;

    /** 充值卡剩余量 */
	public String remain_money;

    /** 状态 1、可用 */
	public String status;

    /** 微商ID */
	public String weid;
}
