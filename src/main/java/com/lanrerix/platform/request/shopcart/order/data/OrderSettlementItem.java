/*
 * Result holder for the checkout page, filled by the settlement request's parseData with address,
 * cart and order-overview strings and the model lists. Only code is numeric; money, counts and
 * flags are strings as received.
 */
package com.lanrerix.platform.request.shopcart.order.data;

import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.client.model.ChangeGoodsModel;
import com.lanrerix.client.model.OrderWechatsModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class OrderSettlementItem extends CommonResult{
	
	public int code;
	public String msg;
	public String total;
	public String money;
	public String id;
	public String weid;
	public String openid;
	public String realname;
	public String mobile;
	public String province;
	public String city;
	public String area;
	public String address;
	public String isdefault;
	public String deleted;
	
    public String points;
    public String is_use_commission;
    public String commission_note;
    public String order_totalmoney;
    public String order_ProductTotal;
    public String order_dispatchpriceTotal;
    public String order_totalNumber;
    public String points_money_percent_pay; //积分抵现参数
    public String points_maxuse_desc; //积分抵现参数
    /**
     * Stays null when the reply has no bank_list, while a JSON parse always sets sendtypelist and
     * orderaddresslist.
     */
    public ArrayList<BankCardModel> banklist;
    public ArrayList<ChangeGoodsModel> changelist;
    public ArrayList<SendTypeModel> sendtypelist;
    public ArrayList<OrderWechatsModel> orderaddresslist;

}
