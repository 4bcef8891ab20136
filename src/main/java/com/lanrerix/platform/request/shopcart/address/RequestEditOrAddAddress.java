/*
 * Saves a delivery address through op "post", sending the recipient name, phone, province, city,
 * area, street address and id with the stored token. Callers fill these static fields before
 * buildParams runs; being static, they are shared by every instance and keep their values until
 * overwritten, so a later request resends any field left unchanged. The reply supplies code, msg
 * and info.
 */
package com.lanrerix.platform.request.shopcart.address;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.address.data.EditorAddAddressItem;

/**
 * 编辑或添加收货地址
 *
 */
public class RequestEditOrAddAddress extends BaseRequest<EditorAddAddressItem>{

	/**
	 * Sent as the "id" param; buildParams uses the same op "post" whatever this holds.
	 */
	public static String id;
	
	public static String realname;//收货人
	public static String mobile;//电话号码
	public static String province;//省份
	public static String city;//城市
	public static String area;//区/县
	public static String address;//详细地址
	
	public RequestEditOrAddAddress(IReturnCallback<EditorAddAddressItem> callback) {
		super(callback);
	}
	@Override
	protected EditorAddAddressItem getResultObj() {
		return new EditorAddAddressItem();
	}
	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "post");
		request.addParam("realname", realname);
		request.addParam("mobile", mobile);
		request.addParam("province", province);
		request.addParam("city", city);
		request.addParam("area", area);
		request.addParam("address", address);
		request.addParam("id", id);
		request.addParam("token", PlatformConfig.getString("token"));
		
	}

	@Override
	protected void parseData(EditorAddAddressItem resultObj, IResponseItem response) {
		// If the result data is not a BaseItem, code, msg and info keep their defaults.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();
			resultObj.code = data.getInt("code");
			resultObj.msg = data.getString("msg");
			resultObj.info = data.getString("info");
		}
	}


	@Override
	protected String getTypeURL() {
		return "?act=address&";
	}

}
