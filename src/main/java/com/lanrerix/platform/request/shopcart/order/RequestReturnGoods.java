/*
 * Files a return or after-sales request for the given order items and reports the server's code,
 * message and info text. The four public fields must be set before the request is built. Each is
 * sent with the session token as a GET parameter under the order_back act.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.ReturnGoodsResult;

public class RequestReturnGoods extends BaseRequest<ReturnGoodsResult> {
	public String items_id;
	public String case_type;
	public String service_type;
	public String note;

	public RequestReturnGoods(IReturnCallback<ReturnGoodsResult> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected ReturnGoodsResult getResultObj() {
		return new ReturnGoodsResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// items_id goes out under the name items; the other fields keep their own names and are
		// passed to addParam unchanged, null included.
		request.addParam("items", items_id);
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("case_type", case_type);
		request.addParam("service_type", service_type);
		request.addParam("note", note);

	}

	@Override
	protected void parseData(ReturnGoodsResult result, IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem json = (BaseItem) responseItem.getResultData();
			result.code = json.getInt("code");
			result.msg = json.getString("msg");
			// The info text sits inside the nested data object, addressed with a '|'-joined key.
			result.info = json.getString("data|info");
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=order_back&";
	}

}
