/*
 * Fetches gift data: buildParams sends the gift_type and weid fields with the stored token as a
 * GET request to the act=gift endpoint. parseData stores the reply's code, msg and data value in a
 * HomeGiftResult.
 */
package com.lanrerix.platform.request.freegold;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.freegold.data.HomeGiftResult;

/**
 * 首页礼品 接口
 */
public class RequestHomeGift extends BaseRequest<HomeGiftResult> {

	public RequestHomeGift(IReturnCallback<HomeGiftResult> callback) {
		super(callback);
	}

	@Override
	protected HomeGiftResult getResultObj() {
		return new HomeGiftResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		// Unlike the other requests here, no op parameter is sent; gift_type and weid must be set
		// before the parameters are built.
		request.addParam("gift_type", gift_type);
		request.addParam("weid", weid);
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(HomeGiftResult result, IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) responseItem.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			// data is read as a single string, not as nested fields.
			result.data = baseItem.getString("data");

		}
	}

	@Override
	protected String getTypeURL() {
		// The request therefore ends in ?act=gift& rather than the act=flow used by the flow
		// requests.
		return "?act=gift&";
	}

	public String gift_type;
	public String weid;

}
