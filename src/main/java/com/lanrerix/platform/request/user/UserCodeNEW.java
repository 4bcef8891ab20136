/*
 * Asks the server to send a validation code to the given phone by GET, then reports the numeric
 * code and message. buildParams builds the full URL itself and adds phone, type and the stored
 * wedid value, sent as weid.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.SignItem;

public class UserCodeNEW extends BaseRequest<SignItem> {

	public UserCodeNEW(IReturnCallback<SignItem> callback) {
		super(callback);
	}

	@Override
	protected SignItem getResultObj() {
		return new SignItem();
	}
	
	public String phone;
	public String type;
	
	@Override
	protected void buildParams() {
		// getTypeURL supplies the act query part ending in '&', and it is joined directly onto the
		// base address.
		request.setUrl( "http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("phone"	, phone);
		request.addParam("type"		, type);
		request.addParam("weid"		, PlatformConfig.getString("wedid"));
		
	}

	@Override
	protected void parseData(SignItem result, IResponseItem responseObj) {
		if(responseObj.getResultData() instanceof BaseItem){
			BaseItem baseItem =  (BaseItem) responseObj.getResultData();
			// code is read as an int here, while the user-info requests read it as a string.
			result.code	= baseItem.getInt("code");
			result.msg	= baseItem.getString("msg");
		}
	
	}

	@Override
	protected String getTypeURL() {
		return "?act=send_valid_code&";
	}
}
