/*
 * Submits a flash-sale order. buildParams sends the item id with the stored token as a GET to
 * webapi.php with act checkout_rob. parseData keeps only code, msg, the created order's id and its
 * total.
 */
package com.lanrerix.platform.request.newplatform.home;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.home.data.GetOrderReslut;

/**
 * 订单提交(抢购)
 * 
 * */
public class GetOrder extends BaseRequest<GetOrderReslut> {

	public GetOrder(IReturnCallback<GetOrderReslut> backCall) {
		super(backCall);
	}

	@Override
	protected GetOrderReslut getResultObj() {
		return new GetOrderReslut();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834wodapay");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("id", id);
	}

	@Override
	protected void parseData(GetOrderReslut result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();
			result.code = data.getInt("code");
			result.msg = data.getString("msg");
			// Response names differ from result names here: data|id becomes order_id and
			// data|total becomes realpay, so callers read order_id and realpay rather than id or
			// total.
			result.order_id = data.getString("data|id");
			result.realpay = data.getString("data|total");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=checkout_rob&";
	}

	/**
	 * Must be set before the request is built; it is the only parameter supplied per request.
	 */
	public String id;

}
