/*
 * Sends a phone-fee payment or exchange for an order and keeps only the code and message from the
 * reply. The type field decides the path: buildParams and getTypeURL both test it with
 * StringUtil.isEmpty, so the endpoint and the extra parameters always agree. Set orderid, and type
 * with addressid if needed, before the request runs.
 */
package com.lanrerix.platform.request.market.home;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.home.data.HuaFeiPayResult;
import com.lanrerix.platform.utils.StringUtil;

/**
 * 支付话费
 * 
 */
public class ResquestHuaFeiPay extends BaseRequest<HuaFeiPayResult> {
	public String orderid;
	public String type; // 不为空时走话费兑换接口，并附带地址 id

	public String addressid; // 充值地址 id

	public ResquestHuaFeiPay(IReturnCallback<HuaFeiPayResult> callback) {
		super(callback);
	}

	@Override
	protected HuaFeiPayResult getResultObj() {
		return new HuaFeiPayResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.1/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834wodapay");
		request.addParam("id", orderid);
		request.addParam("token", PlatformConfig.getString("token"));
		// When type is set, for example to a non-empty value, the request goes to
		// wechats_huafeiexchange and also carries type and addressid; when type is null or empty
		// it goes to wechats_huafeipay with only id and token.
		if (!StringUtil.isEmpty(type)) {
			request.addParam("type", type);
			// addressid is added whenever type is set, whether or not the caller has assigned it.
			request.addParam("addressid", addressid);
		}
	}

	@Override
	protected void parseData(HuaFeiPayResult result,
			IResponseItem responseItem) {
		// The reply is reduced to code and msg; nothing under data is read.
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem resultBase = (BaseItem) responseItem.getResultData();
			result.code = resultBase.getInt("code");
			result.msg = resultBase.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		// getTypeURL is called at the start of buildParams, so type must already hold its final
		// value when buildParams runs.
		if (!StringUtil.isEmpty(type))
			return "?act=wechats_huafeiexchange&";
		else
			return "?act=wechats_huafeipay&";
	}

}
