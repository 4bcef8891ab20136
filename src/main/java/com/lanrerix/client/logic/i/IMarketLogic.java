/*
 * Declares the market-side operations a logic class must offer: searching, ads, classifications,
 * comments, shops and goods, cart and address handling, orders, payments, recharges and login.
 * Every method returns void, so no result comes back from the call itself, and the interface also
 * inherits whatever IBaseLogic requires. Almost all arguments are Strings, including page indexes,
 * sizes, prices and amounts, so callers format numbers themselves; page 2 of 20 items is passed as
 * "2" and "20".
 */
package com.lanrerix.client.logic.i;

import com.lanrerix.platform.base.logic.IBaseLogic;

public interface IMarketLogic extends IBaseLogic{
	void search(String search);
	void requestAdTop();
	void requestActivityArea(String userId, String pageIndex, String pageSize, String searchKey);
	void requestClassifyTop();
	void requestAllComment(String type, String pageIndex, String pageSize);
	void requestSubComment(String type, String userId, String commentContent, String pageIndex, String pageSize);
	void requestSubClassify(String gt);
	void requestDetail(String type);
	void requestShopHome(String shopId, String pageIndex, String pageSize, String areaId);
	void requesGoodsList(String userId, String shopId, String searchKey);
	void requestPriceScreening(String minPrice, String maxPrice, String shopId);
	void requestShpMy();
	void requestInteraction();
	void requestinteractionnew();
	void requestHappyShopping(String shopId, String pageIndex,
							  String pageSize, String userid, String branchId, String search);
	void requestAllClassify();
	void requestMerchantList(String productId, String pageIndex,
							 String pageSize, String shopid);
	void requestShop(String productId, String orderId);
	void requestLike();
	void requestWX();
	void requestfreeexchange(String productId, String userId, String classifyId, String score, String pageIndex, String pageSize);
	void requestbusinessProfile(String shop_id, String pageIndex,
			String pageSize);
	void requestAddMerchant();
	void requestbusinessGoods(String shop_id, String pageIndex);
	void requestJiTuan(String subcategoryId, String pageIndex, String pageSize, String userId, String search);
	void requestJiTuanPage(String subcategoryId, String pageIndex, String pageSize, String userId, String search);
	void requestList(String pageIndex, String pageSize);
	void resquestCashPay(String orderNumber, String cashNumber, String remark);
	void requestWXPlay(String orderNumber);
	void requestWXPlayBack(String orderNumber);
	void requestFreeExchangeSearch(String productKey, String userId);
	void requestSubmitFreeExchangeOrder(String vipid, String produkey, String cellphone ,String addressInfo);
	void requestExchangeCharges(String phone, String fPrice, String userid,
			String consumecard, String zhengjian);
	void requestPayDiscounts(String orderid);
	void shopLogin();
	void requestWodaShopCharge(String yoncard, String money, String pwd,String shopId);
	void requestRecommendedBusinesses(String id);
	void requestReceivedGoods(String orderid, String vipkey);
	/**
	 * The public modifier changes nothing, since interface methods are public anyway.
	 */
	public void requestRegShop(String bussinessName, String name, String phone);
	void requestShopAd();
	/**
	 * Unlike the rest of this interface, the two ids here are longs rather than Strings.
	 */
	void requestCreateOrder(long goodsid,long usersId);
	void requestAddressList();
	/**
	 * These are seven String parameters in a row, so the compiler cannot catch arguments swapped
	 * between them; keep the order exactly as declared.
	 */
	void requestAddOrEditAddress(String  addressType,String orderNum,String msgType,
			String cardType,String address,String code,String phone);
	void requestDeleteAddress(String id);//删除选中地址item 上对应的id
	void requestDefaultAdderss(String orderNum);
	void requestImmediatelyBuy(String vipKey, String user_key, String addressId, String paytype);
	void requestGetMyOrderList(String vipKey, String orderStated, String distributionstated);
	void requestOrderDetails(String vipKey, String user_key);
	void requestAddShoppingCart( String  orderNum, String msgType,String cardType);
	void resquesShoppingCart( String productId,String pageIndex);
	/**
	 * This has the same name and parameter types as a method in INewPlatFormLogic, so a class
	 * implementing both interfaces fulfils both with one method.
	 */
	void resquesGoodsDetail(String goodsId,String productId);
	void requestDeleteShopingCart(String orderNum);
	void requestCleanShoppingCart();
	void requestUpdataShoppCartNum(String orderNum,String msgType);
	void requestReturnGoods(String vipkey, String orderid, String reason,String address);
	void requestOrderSettlement(String orderSet);
	void requestGoldDetails(String pageIndex, String pageSize,
			String orderType);
	/**
	 * These are ten String parameters, and swapping any two still compiles, so match each argument
	 * to its name when calling or implementing.
	 */
	void requestSubmitOrders(String backCode, String addressId,
			String total_money, String cartIds, String shippingPaymentId,
			String shopId, String total_quantity, String totalPrice,
			String vat, String pickUp);
	void requestExpress(String orderid);
	void requestLoginMarket(String userName, String password);
	void resquestDepositRecharge(String money);
	void resquestHuaFeiPay(String phone, String money, String payType);
	void resquestRechargePay(String user_key, String phone, String money,
			String payType, String type, String remark);
}
