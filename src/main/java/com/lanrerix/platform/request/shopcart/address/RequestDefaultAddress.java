/*
 * Marks one saved address as the default by sending op "default" with its id and the stored token,
 * and reads back only the status code and message. Callers set adressid before buildParams runs;
 * it is an instance field, so each request object carries its own id.
 */
package com.lanrerix.platform.request.shopcart.address;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.address.data.DefaultAddressItem;

/**
 * 设置默认收货地址
 *
 */
public class RequestDefaultAddress extends BaseRequest<DefaultAddressItem>{

	/**
	 * Sent as the "id" param; it stays null if the caller never sets it.
	 */
	public String adressid;
	
	public RequestDefaultAddress(IReturnCallback<DefaultAddressItem> callback) {
		super(callback);
	}
	@Override
	protected DefaultAddressItem getResultObj() {
		return new DefaultAddressItem();
	}
	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("id", adressid);
		request.addParam("op", "default");
		request.addParam("token", PlatformConfig.getString("token"));
		
	}

	@Override
	protected void parseData(DefaultAddressItem resultObj, IResponseItem response) {
		// If the result data is not a BaseItem, code and msg keep their defaults.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();
			resultObj.code = data.getInt("code");
			resultObj.msg = data.getString("msg");
		}
		
	}

	@Override
	protected String getTypeURL() {
		return "?act=address&";
	}

}
