/*
 * Logs in with a phone number and password by GET to a fully built URL and fills a UserAuthResult
 * from the reply. msisdn is sent as mobile and password as pass, along with fixed submodule,
 * version, weid and top_id values. parseData reads code and msg from the top level, and the token,
 * fee and expiry times through data| keys.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

public class UserLogin extends BaseRequest<UserAuthResult> {

	public UserLogin(IReturnCallback<UserAuthResult> callback) {
		super(callback);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}
	
	public String msisdn;
	public String password;
	
	@Override
	protected void buildParams() {
		// The act=login query part from getTypeURL ends in '&' and is appended straight to the
		// base address.
		request.setUrl( "http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("mobile", msisdn);
		request.addParam("pass", password);
		request.addParam("version", "5.0");
		request.addParam("weid", "19");
		request.addParam("top_id", "11");
		
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem responseObj) {
		if(responseObj.getResultData() instanceof BaseItem){
			BaseItem baseItem =  (BaseItem) responseObj.getResultData();
			result.code	= baseItem.getInt("code");
			result.msg	= baseItem.getString("msg");
			// Keys such as data|token are passed to BaseItem.getString exactly as written.
			result.token= baseItem.getString("data|token");
			result.phone_fee= baseItem.getString("data|phone_fee");
			result.phone_expired_time= baseItem.getString("data|phone_expired_time");
			result.expired_time= baseItem.getString("data|expired_time");
			result.weid	= baseItem.getString("data|weid");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=login&";
	}

}
