/*
 * Sends a GET request that acts on one cash-recovery order, chosen by the op and id fields the
 * caller sets, and reports back only the server's code and msg. buildParams appends the act value
 * from getTypeURL to the endpoint and adds the parameters, and parseData copies the reply onto a
 * fresh MyCommentResult.
 */
package com.lanrerix.platform.request.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.mine.data.MyCommentResult;

/**
 * Description:核对现金找回订单
 */
public class CheckCashPayOrder extends BaseRequest<MyCommentResult> {
	/**
	 * Both must be set before the parameters are built, because buildParams sends them unchanged
	 * as the op and id values.
	 */
	public String op,id;

	public CheckCashPayOrder(IReturnCallback<MyCommentResult> callback) {
		super(callback);
	}

	@Override
	protected MyCommentResult getResultObj() {
		return new MyCommentResult();
	}

	@Override
	protected void buildParams() {
		// RequestCashPayList uses the same act value, so the two requests differ only by the op
		// they send.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// token and weid are read from PlatformConfig when the request is built, so they take
		// whatever values are stored at that moment.
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("op", op);
		request.addParam("id", id);
		request.addParam("weid",PlatformConfig.getString("business_weid"));
	}

	@Override
	protected void parseData(MyCommentResult result, IResponseItem iResponseItem) {
		BaseItem item;
		// When the response data is not a BaseItem, the result keeps the state getResultObj gave
		// it.
		if (iResponseItem.getResultData() instanceof BaseItem) {
			item = (BaseItem) iResponseItem.getResultData();
			result.code = item.getInt("code");
			result.msg = item.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=discountpay_order&";
	}
}
