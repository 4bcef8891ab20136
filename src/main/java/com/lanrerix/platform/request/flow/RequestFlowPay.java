/*
 * Starts payment for a chosen flow package: buildParams sends op=checkout, the token and the
 * public id, phone and paytypeid fields as a GET request to the act=flow endpoint. parseData
 * copies the order and payment details of the reply into a FlowPayinfoResult. id, phone and
 * paytypeid must be set before the parameters are built. The result holds two groups of payment
 * fields, read from keys prefixed ali_ and wx_, alongside order fields shared by both.
 */
package com.lanrerix.platform.request.flow;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.flow.data.FlowPayinfoResult;

/**
 * 流量支付 接口
 */
public class RequestFlowPay extends BaseRequest<FlowPayinfoResult> {

	public RequestFlowPay(IReturnCallback<FlowPayinfoResult> callback) {
		super(callback);
	}

	@Override
	protected FlowPayinfoResult getResultObj() {
		return new FlowPayinfoResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("op", "checkout");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("id", id);
		request.addParam("phone", phone);
		request.addParam("paytypeid", paytypeid);
	}

	@Override
	protected void parseData(FlowPayinfoResult result, IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) responseItem.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			// Several result fields are named differently from their reply keys: status comes from
			// data|state, price from data|my_price and paytype from data|paytypeid.
			result.id=baseItem.getString("data|id");
			result.status=baseItem.getString("data|state");
			result.price=baseItem.getString("data|my_price");
			result.paytype=baseItem.getString("data|paytypeid");
			
			result.ali_partner=baseItem.getString("data|ali_partner");
			result.ali_seller_id=baseItem.getString("data|ali_seller_id");
			result.ali_private_key=baseItem.getString("data|ali_private_key");
			result.ali_notify_url=baseItem.getString("data|ali_notify_url");
			result.out_trade_no=baseItem.getString("data|out_trade_no");
			result.title=baseItem.getString("data|title");
			result.desc=baseItem.getString("data|desc");
			
			// The wx_ prefix is dropped on the result side (appid, mch_id, appsecret, key,
			// confirmpay_url), return_msg comes from data|msg and trade_type from data|type. Each
			// field is read whether or not this reply's pay type uses it.
			result.appid=baseItem.getString("data|wx_appid");
			result.mch_id=baseItem.getString("data|wx_mch_id");
			result.nonce_str=baseItem.getString("data|nonce_str");
			result.prepay_id=baseItem.getString("data|prepay_id");
			result.result_code=baseItem.getString("data|result_code");
			result.return_code=baseItem.getString("data|return_code");
			result.return_msg=baseItem.getString("data|msg");
			result.sign=baseItem.getString("data|sign");
			result.trade_type=baseItem.getString("data|type");
			result.appsecret=baseItem.getString("data|wx_appsecret");
			result.key=baseItem.getString("data|wx_key");
			result.confirmpay_url=baseItem.getString("data|wx_confirmpay_url");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=flow&";
	}
	
	public String id;
	public String phone;
	public String paytypeid;

}
