/*
 * Declares another set of platform requests, covering recommendations, home and member data, bank
 * cards, orders, payments and recharges, all returning void. incallad, sharemsg, requestPayType
 * and requestPalyMoney match IUserLogic methods by name and parameter types, so a class
 * implementing both interfaces supplies each of them once.
 */
package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

public interface INewPlatFormLogic extends IBaseLogic{
	void incallad(String type);
	void requestCode();
	void requestRecommend();
	void requestMine();
	void requestSetting();
	void requestAccomplishments(String user_id, String user_grade);
	void requestHome(String areaName);
	void requesGetOrder(String user_id);
	void resquesGoodsDetail(String goodsId,String giftCardKey);
	void requestDetermineOrder(String pay_type, String addressid, String goodsid,
			String cardkey);
	void requestJuYuangChongZhi(String user_key, String phone,
			String parValue, String type);
	void requestMember();
	void requestAddBankCard(String card_id, String bank_code, String mobile,
			String idcode, String realname);
	void requestBankCardList(String user_key);
	void sharemsg();
	void requestMessage();
	/**
	 * recordMinid and records are Strings too, so numeric values must arrive already formatted.
	 */
	void requestBankCardListOrder(String user_key, String mark, String recordMinid,
			String records);
	void requestPayType(String viporder_id,String type);
	void requestPalyMoney(String viporder_id);
	void requestChongZhiOther(String user_key, String yingkaAmount, String type);
	void requestCheckCashPayOrder(String viporder_id, String txtuser_key);
	void requestCashPayOrders(String user_key);
}
