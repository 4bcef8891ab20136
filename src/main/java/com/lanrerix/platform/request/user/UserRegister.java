/*
 * Registers an account by GET to a fully built URL. It sends account as mobile, password as pass,
 * the caller's verification code, fixed submodule and version values, empty brand and platform,
 * and the stored wedid as weid. parseData reads code and msg from the top level and the token
 * through the data|token key.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

public class UserRegister extends BaseRequest<UserAuthResult> {

	public UserRegister(IReturnCallback<UserAuthResult> callback) {
		super(callback);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}
	
	public String account;
	public String password;
	public String code;
	
	@Override
	protected void buildParams() {
		// getTypeURL returns the act=register query part ending in '&', which is joined directly
		// to the base address. The three public fields must be set before buildParams reads them.
		request.setUrl( "http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("mobile", account);
		request.addParam("pass", password);
		request.addParam("version", "5.0");
		request.addParam("brand", "");
		request.addParam("code", code);
		request.addParam("platform","");
		request.addParam("weid", PlatformConfig.getString("wedid"));
		
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem responseObj) {
		if(responseObj.getResultData() instanceof BaseItem){
			BaseItem baseItem =  (BaseItem) responseObj.getResultData();
			result.code	= baseItem.getInt("code");
			result.msg	= baseItem.getString("msg");
			result.token= baseItem.getString("data|token");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=register&";
	}
}
