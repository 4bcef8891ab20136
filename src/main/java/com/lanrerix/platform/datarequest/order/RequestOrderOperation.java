/*
 * Sends an order change to the business endpoint with op=post. The caller sets the target id and
 * the new status, and may set a remark, express company and express number. buildParams sends
 * these with the member_token setting. parseData reads back code, msg and the info string stored
 * under data|info.
 */
package com.lanrerix.platform.datarequest.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.order.data.OrderOpResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestOrderOperation extends BaseRequest<OrderOpResult> {

	/**
	 * All five fields are read when buildParams runs and none has a default, so each must be set
	 * beforehand to send a value.
	 */
	public String status;
	public String id;
	public String remark;
	public String expresscom;
	public String expresssn;

	public RequestOrderOperation(IReturnCallback<OrderOpResult> callback) {
		super(callback);
	}

	@Override
	protected OrderOpResult getResultObj() {
		return new OrderOpResult();
	}

	@Override
	protected void buildParams() {

		request.setUrl("http://203.0.113.10/business.php" + getTypeURL());

		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);// json形式的传参数方式

		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		request.addParam("op", "post");
		request.addParam("token", PlatformConfig.getString("member_token"));
		request.addParam("status", status);
		request.addParam("id", id);
		request.addParam("remark", remark);
		request.addParam("expresscom", expresscom);
		request.addParam("expresssn", expresssn);
	}

	@Override
	protected void parseData(OrderOpResult result, IResponseItem item) {

		// A reply whose data is not a BaseItem leaves code, msg and info untouched.
		if (item.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) item.getResultData();
			result.code = data.getInt("code");
			result.msg = data.getString("msg");
			result.info = data.getString("data|info");
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=orderdetail&";
	}

}
