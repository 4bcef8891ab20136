/*
 * Requests a validation code for a phone number with an act parameter and the phone field. It sets
 * no URL, method or data type here, and getTypeURL supplies null.
 */
package com.lanrerix.platform.request.user;

import android.util.Log;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

public class UserCode extends BaseRequest<UserAuthResult> {

	public UserCode(IReturnCallback<UserAuthResult> callback) {
		super(callback);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}
	
	public String phone;
	
	@Override
	protected void buildParams() {
		request.addParam("act"	, "send_valid_code");
		request.addParam("phone", phone);
	}

	@Override
	protected void parseData(UserAuthResult result, IResponseItem responseObj) {
		// The result data is cast to String and only logged, so the UserAuthResult passed in stays
		// as getResultObj made it.
		Log.i("tag", (String) responseObj.getResultData());
	
	}

	@Override
	protected String getTypeURL() {
		return null;
	}
}
