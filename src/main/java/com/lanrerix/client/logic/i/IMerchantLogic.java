package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * 商家:订单、店铺、商品、提现、系统参数、钱包
 */
public interface IMerchantLogic extends IBaseLogic {
	void requestOrder(String page);
	void requestMimeInfo();
	void requestOrderClass(String status, String page, String shop_type);
	void requestOrderSearch(String keyword, String page);
	void requestStore();
	void requestPushMsg(String sender, String sendername, String title, String content);
	void requestTakeCash(String op, String account_id, String take_money, String valid_code);
	void requestMyStore();
	void requestGoods(String shop_type, String page);
	void requestGoodsByCondition(String pcate, String keyword, String shop_type, String page);
	void requestGoodsDetail(String id);
	void EditOrAddGoods(String id, String title, String pcate, String unit, String marketprice,
			String productprice, String commission, String credit, String sales, String total,
			String dispatchprice, String max_phone_fee, String status, String type);
	void requestOrderOp(String id, String status, String remark, String expresscom, String expresssn);
	void requestSetSystemParameter(String discount, String give, String share_get, String give_expire_time);
	void requestGetSystemParameter();
	void requestMyWallet();
}
