package com.lanrerix.client.model;

/**
 * Bank card entry. All fields are strings, and status "1" marks an opened card.
 */
public class BankCardModel {

    /** 银行卡id*/
	public String id;

    /** 对应表shop_franchisee_bank的id */
	public String card_id;

    /**用户付加标识 */
	public String type;

    /** 银行卡对应银行代码 */
	public String code;

    /** 银行缩写 */
	public String name;

    /** 银行图标 */
	public String thumb;

    /** 是否已开通，1为开通 */
	public String status;

    /** 银行卡后四位 */
	public String last_number;

}
