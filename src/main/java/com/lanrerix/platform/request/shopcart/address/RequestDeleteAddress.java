/*
 * Removes one saved address by sending op "remove" with the id and the stored token, then copies
 * code, msg, id and info from the reply. The id is a static field, so it is shared by every
 * instance and must be set before buildParams reads it; a value from an earlier call is sent again
 * unless overwritten.
 */
package com.lanrerix.platform.request.shopcart.address;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.address.data.DeleteAddressItem;

/**
 * 删除收货地址
 *
 */
public class RequestDeleteAddress extends BaseRequest<DeleteAddressItem>{
	
	/**
	 * Static, unlike adressid in RequestDefaultAddress, so two deletes prepared at once both send
	 * whichever id was set last.
	 */
	public static String id;
	
	public RequestDeleteAddress(IReturnCallback<DeleteAddressItem> callback) {
		super(callback);
	}
	@Override
	protected DeleteAddressItem getResultObj() {
		return new DeleteAddressItem();
	}
	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("id", id);
		request.addParam("op", "remove");
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(DeleteAddressItem resultObj, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();
			
			resultObj.code = data.getInt("code");
			resultObj.msg = data.getString("msg");
			// id and info are read from the reply's top level, beside code and msg, not from a
			// nested data object.
			resultObj.id = data.getString("id");
			resultObj.info = data.getString("info");
			
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=address&";
	}

}
