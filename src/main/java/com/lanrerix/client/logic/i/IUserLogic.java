/*
 * Declares the user-side operations a logic class must offer, including login, registration and
 * codes, profile and grade changes, sharing, balance, recharge, cash withdrawal, advertisements
 * and business setup. getWxApi and getSinaApi are the only members that return a value, handing
 * back objects from the WeChat and Weibo SDKs. Every other method returns void, so its results
 * cannot reach callers through the return value.
 */
package com.lanrerix.client.logic.i;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.lanrerix.client.model.UserInfoModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

public interface IUserLogic extends IBaseLogic {
	/**
	 * Returns an IWXAPI from the WeChat open SDK, letting callers use that SDK directly instead of
	 * going through this interface.
	 */
	IWXAPI getWxApi();

	IWeiboShareAPI getSinaApi();

	void validate(String account, String password, String phone, String validator);

	void requestUserdataStep1(String userName,String psw,String telNum, String age, String name, String idcard);

	void login(String userName, String psw);

	void findpassword(String phone);

	void code(String phone, String type);

	void register(String account, String password, String code);

	void requestSign();

	void requestReview();

	void requestUser();

	void updategrade(String user_id, String grade_id);

	void memberstatistics();

	void requestBePromoter(String user_id);

	void requestHomeGift(String user_key, String giftKey);

	void requestPromoter(String user_key, String currentPage);

	void changePassword(String account, String oldPsw, String newPsw);

	void takecash(String user_key, String txtnumber, String txtpassword);

	void UploadImage(String fileName);

	void QueryUserInfo();

	void UpdateUser(UserInfoModel userInfoModel);

	/**
	 * Takes an int rather than a String, unlike most methods here, and this interface does not fix
	 * its allowed values.
	 */
	void share(int type);

	void sign();

	void queryBalance();

	void incallad(String type);

	void ChongzhisuccessAd(String oID);

	void freegold(String user_key);

	void gradeinfo();

	void ChangeShopPsw(String pswAgin);

	void Admin(String username, String password);

	void requestFlow();

	void requestFlowByPhone(String phone, String flowKey);

	void requestFlowCardRecharge(String user_key, String cardnumber, String password);

	void requestFlowPickup(String fid, String user_key);

	void requestFlowPay(String fid, String type, String payType);

	void sharemsg();

	void requestServiceMessage(String kind);

	void queryChargeList();

	void jifenduihuan();

	void SendOpinion(String content, int id);

	void RequestGetRechargeHistory(int position, String startTime,
                                   String endTime);

	void RequestTypeList(String mobile);

	void quickPay(String phone, String txtpay1, String payType);

	void requestPlateMessage();

	void YoNCode();

	/**
	 * The two trailing ints have no descriptive names, so their meaning has to come from the
	 * implementation. The five Strings before them can be swapped without a compile error.
	 */
	void uplodAdvertisement(String userName, String mobile, String phone,
                            String type, String txtprice, int i, int j);

	void RequestGetCallHistory(int position, String startTime,
                               String endTime);

	void requestShoppackage();

	void requestPackagepay(String fid, String payType);

	void requestWalletProportion();

	/**
	 * These nine parameters mix Strings and ints, and Strings swapped among themselves still
	 * compile, so follow the declared order.
	 */
	void updateAdvertisement(String id, String user_key, String userName,
                             String mobile, String phone, int type2, int ggtype,
                             String createDate, String updateDate);

	void requestGoldBackConfig(String user_key);

	void requestGoldTransferfee(String user_key, String txtnumber,
                                String txtpassword);

	void requestGoldSubmit(String user_key, String txtamount, String txtTime,
                           String txtpassword);

	void recharge(String txtmoney1, String type);

	void account(String user_key, String type);

	void cashcode(String user_key, String txtnumber);

	void cashrecord(String user_key, String startTime, String endTime);

	/**
	 * These are eight String parameters in a row, so a swap between any of them compiles silently.
	 */
	void addoreditaccount(String usercard_id, String user_key, String key,
                          String bank_num, String bank_code, String userName, String cellphone,
                          String idcard);

	void collection(String user_key, String key, String type);

	void QHSJFunction(String user_key, String sj);

	void deleteAdvertisement(String user_key, String userName, String mobile);

	void LoadBusiness(String user_key,String id);

	void requestSubmissionProportion(String user_key);

	void requestPalyMoney(String viporder_id);

	void requestPayType(String viporder_id,String type);

	void requestAddMerchant(String bussiness_name, String name);

	void requestBusineseCategory();
}
