/*
 * Submits a shopping-mall order for payment and copies the reply into a HappyShoppingPayItem. The
 * caller sets id, paytype and addressid. buildParams reads them, together with the stored token,
 * to form a GET request whose address is the webapi.php path plus the act string from getTypeURL.
 * parseData then copies the reply into the object returned by getResultObj.
 */
package com.lanrerix.platform.request.newplatform.home;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shop.data.HappyShoppingPayItem;

/**
 * 订单提交(消费商城)
 */
public class CashPay extends BaseRequest<HappyShoppingPayItem> {

	public CashPay(IReturnCallback<HappyShoppingPayItem> backCall) {
		super(backCall);
	}

	@Override
	protected HappyShoppingPayItem getResultObj() {
		// Returns a new, empty result each time, so values from an earlier response do not carry
		// over into parseData.
		return new HappyShoppingPayItem();
	}

	@Override
	protected void buildParams() {
		// The address is built by concatenation, so getTypeURL must return the query part starting
		// with '?'; here the URL becomes webapi.php?act=checkout_pay&.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834wodapay");
		// These three fields are read at build time, so they must be assigned before the request
		// is built; an unset field passes null to addParam.
		request.addParam("id", id);
		request.addParam("paytype", paytype);
		request.addParam("addressId", addressid);
		// The token is read from PlatformConfig under the key 'token' on each build, so a changed
		// token is picked up by the next request.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(HappyShoppingPayItem result, IResponseItem response) {
		// If the response data is not a BaseItem, nothing is copied and the result keeps its
		// initial values.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();

			result.code = data.getInt("code");
			result.msg = data.getString("msg");

			// Each remaining field is copied from the key 'data|' plus a name, so the response
			// field names must match these strings exactly.
			result.total = data.getString("data|total");
			result.ids = data.getString("data|ids");
			result.ordersn = data.getString("data|ordersn");

			result.from_user = data.getString("data|from_user");
			// This is the pay type returned by the server and is stored on the result, separate
			// from the paytype field of this request.
			result.paytype = data.getString("data|paytype");
			result.weid = data.getString("data|weid");
			result.top_id = data.getString("data|top_id");

			result.title = data.getString("data|title");
			result.notify_url = data.getString("data|notify_url");
			result.partner = data.getString("data|partner");
			result.seller_id = data.getString("data|seller_id");
			result.private_key = data.getString("data|private_key");
			result.body = data.getString("data|body");
			
			result.id = data.getString("data|id");
			result.status = data.getString("data|status");
			result.type = data.getString("data|type");
			result.flow_num = data.getString("data|flow_num");
			result.floworderid = data.getString("data|floworderid");
			result.flownote = data.getString("data|flownote");
			result.flowmsg = data.getString("data|flowmsg");
			result.price = data.getString("data|price");
			
			result.commission_price = data.getString("data|commission_price");
			result.dispatchprice = data.getString("data|dispatchprice");
			result.phone_fee_price = data.getString("data|phone_fee_price");
			result.max_phone_fee = data.getString("data|max_phone_fee");
			result.store_phone_fee = data.getString("data|store_phone_fee");
			result.agent_phone_fee = data.getString("data|agent_phone_fee");
			result.proportion_money = data.getString("data|proportion_money");
			result.sendtype = data.getString("data|sendtype");
			result.transid = data.getString("data|transid");
			result.goodstype = data.getString("data|goodstype");
			result.remark = data.getString("data|remark");
			result.addressid = data.getString("data|addressid");
			result.expresscom = data.getString("data|expresscom");
			result.expresssn = data.getString("data|expresssn");
			result.express = data.getString("data|express");
			result.goodsprice = data.getString("data|goodsprice");
			result.dispatch = data.getString("data|dispatch");
			result.createtime = data.getString("data|createtime");
			result.shop_type = data.getString("data|shop_type");
			result.belong_to_weid = data.getString("data|belong_to_weid");
			result.exchange_code = data.getString("data|exchange_code");
			result.is_exchange = data.getString("data|is_exchange");
			result.sent_number = data.getString("data|sent_number");
			result.delay = data.getString("data|delay");
			result.username = data.getString("data|username");
			result.mobile = data.getString("data|mobile");
			result.confirmtime = data.getString("data|confirmtime");
			result.grade_code = data.getString("data|grade_code");
			result.totalCommission = data.getString("data|totalCommission");
			result.points = data.getString("data|points");
			result.seller_remark = data.getString("data|seller_remark");
			result.totalPhone_time = data.getString("data|totalPhone_time");
			result.arrival_store_pay_valid_day = data
					.getString("data|arrival_store_pay_valid_day");
			
			
			result.appid = data.getString("data|appid");
			result.mch_id = data.getString("data|mch_id");
			result.nonce_str = data.getString("data|nonce_str");
			result.prepay_id = data.getString("data|prepay_id");
			result.result_code = data.getString("data|result_code");
			result.return_code = data.getString("data|return_code");
			result.return_msg = data.getString("data|return_msg");
			result.sign = data.getString("data|sign");
			result.trade_type = data.getString("data|trade_type");
			result.appsecret = data.getString("data|appsecret");
			result.key = data.getString("data|key");
			result.confirmpay_url = data.getString("data|confirmpay_url");
		}

	}

	/**
	 * Supplies the act value checkout_pay, which is appended to the webapi.php address in
	 * buildParams.
	 */
	@Override
	protected String getTypeURL() {
		return "?act=checkout_pay&";
	}

	/**
	 * Sent as id, paytype and addressId; addressid is the only one whose parameter name differs in
	 * case from the field name.
	 */
	public String id;
	public String paytype;
	public String addressid;

}
