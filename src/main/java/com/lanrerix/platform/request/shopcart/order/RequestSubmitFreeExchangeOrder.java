/*
 * Submits an exchange order for a single item and returns the server's code, message, info, order
 * id and exchange code. Callers set the address, dispatch, item and option ids. buildParams sends
 * them with the token using the exchange op of the checkout act, and parseData reads the nested
 * data fields.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.SubmitFreeExchangeOrderItem;

public class RequestSubmitFreeExchangeOrder extends
		BaseRequest<SubmitFreeExchangeOrderItem> {

	/**
	 * Set these before the request runs; each is added to the query under its own name, with no
	 * check for empty values.
	 */
	public String addressid;
	public String dispatchid;
	public String id;
	public String optionid;

	public RequestSubmitFreeExchangeOrder(
			IReturnCallback<SubmitFreeExchangeOrderItem> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected SubmitFreeExchangeOrderItem getResultObj() {
		return new SubmitFreeExchangeOrderItem();
	}

	@Override
	protected void buildParams() {

		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "exchange");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("addressid", addressid);
		request.addParam("dispatchid", dispatchid);
		request.addParam("id", id);
		request.addParam("optionid", optionid);

	}

	@Override
	protected void parseData(SubmitFreeExchangeOrderItem result,
			IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem json = (BaseItem) responseItem.getResultData();
			result.code = json.getInt("code");
			result.msg = json.getString("msg");
			// The three data values come from the nested data object. If the reply is not a
			// BaseItem, none of the result fields are touched, including code and msg.
			result.info = json.getString("data|info");
			result.orderid = json.getString("data|orderid");
			result.exchange_code = json.getString("data|exchange_code");

		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=checkout&";
	}

}
