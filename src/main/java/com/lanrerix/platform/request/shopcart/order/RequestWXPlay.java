/*
 * Requests prepay data for an existing order and fills a SubmitOrdersItem, the same result type
 * the order submission uses. buildParams sends the order id as out_trade_no, with the token, under
 * the weixin_pay op of the checkout act. parseData copies the general order fields and the prepay
 * and signing fields from the nested data object.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;

public class RequestWXPlay extends BaseRequest<SubmitOrdersItem> {
	/**
	 * Set this before the request is built; it is passed unchanged as the out_trade_no parameter.
	 */
	public String orderid;

	public RequestWXPlay(IReturnCallback<SubmitOrdersItem> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected SubmitOrdersItem getResultObj() {
		// Each request gets a fresh SubmitOrdersItem, so fields this class does not parse keep
		// their default values.
		return new SubmitOrdersItem();
	}

	@Override
	protected void buildParams() {

		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "weixin_pay");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("out_trade_no", orderid);

	}
	@Override
	protected void parseData(SubmitOrdersItem result, IResponseItem responseItem) {

		if(responseItem.getResultData() instanceof BaseItem){
			BaseItem json=(BaseItem)responseItem.getResultData();
			result.code=json.getInt("code");
			result.msg=json.getString("msg");
			// Only the general and prepay groups of SubmitOrdersItem are filled here. The price
			// details and the liandongData values that RequestSubmitOrders reads are left unset.
			result.total = json.getString("data|total");
			result.ids = json.getString("data|ids");
			result.ordersn = json.getString("data|ordersn");
			result.from_user = json.getString("data|from_user");
			result.paytype = json.getString("data|paytype");
			result.weid = json.getString("data|weid");
			result.top_id = json.getString("data|top_id");
			result.title = json.getString("data|title");
			result.notify_url = json.getString("data|notify_url");
			result.partner = json.getString("data|partner");
			result.seller_id = json.getString("data|seller_id");
			result.private_key = json.getString("data|private_key");
			result.body = json.getString("data|body");

			// The prepay and signing fields are read with the same keys as in RequestSubmitOrders,
			// so both requests fill these fields identically from matching replies.
			result.appid = json.getString("data|appid");
			result.mch_id = json.getString("data|mch_id");
			result.nonce_str = json.getString("data|nonce_str");
			result.prepay_id = json.getString("data|prepay_id");
			result.result_code = json.getString("data|result_code");
			result.return_code = json.getString("data|return_code");
			result.return_msg = json.getString("data|return_msg");
			result.sign = json.getString("data|sign");
			result.trade_type = json.getString("data|trade_type");
			result.appsecret = json.getString("data|appsecret");
			result.key = json.getString("data|key");
			result.confirmpay_url = json.getString("data|confirmpay_url");

		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=checkout&";
	}

}
