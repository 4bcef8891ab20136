/*
 * Fetches the profile of the account stored in PlatformConfig. buildParams posts a JSON body that
 * holds only that account, wrapped under a request key in a map. parseData copies each profile
 * field, including code, from the nested result object into a fresh UserInfoResult. It uses the
 * same field names that UpdateUserInfo sends.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserInfoResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends BaseRequest<UserInfoResult> {

	public UserInfoRequest(IReturnCallback<UserInfoResult> callback) {
		super(callback);
	}

	@Override
	protected UserInfoResult getResultObj() {
		return new UserInfoResult();
	}
	
	@Override
	protected void buildParams() {
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.POST);
		Map<String,Object> params = new HashMap<String,Object>();   
	    JSONObject param = new JSONObject();
	    try {
			param.accumulate("account", PlatformConfig.getString("user_account"));
			params.put("request", param);
			// The map's toString form is posted, with the JSON text after request= inside braces,
			// e.g. {request={"account":"x"}}. On JSONException nothing is posted.
			String str = params.toString();
			request.setPostJson(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}  
	}

	@Override
	protected void parseData(UserInfoResult result,
			IResponseItem responseObj) {
		if(responseObj.getResultData() instanceof BaseItem){
			// Only the nested result item is read here. Unlike UpdateUserImageRequest, code also
			// comes from inside it rather than from the top level.
			BaseItem resultitem = (BaseItem) ((BaseItem)responseObj.getResultData()).get("result");
			result.region	= resultitem.getString("region");
			result.birthday	= resultitem.getString("birthday");
			result.sex	    = resultitem.getString("sex");
			result.nick		= resultitem.getString("nick");
			result.msisdn	= resultitem.getString("msisdn");
			result.sing		= resultitem.getString("sing");
			result.account	= resultitem.getString("account");
			result.head		= resultitem.getString("head");
			result.code		= resultitem.getString("code");
		}
	}

	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/user.do";
	}
	
}
