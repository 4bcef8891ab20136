/*
 * Sends the caller-set profile fields for the stored account as a JSON POST body and reports only
 * the response code. buildParams gathers the seven values into one JSONObject and wraps it under a
 * request key. parseData reads code from the top level of the reply.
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

public class UpdateUserInfo extends BaseRequest<UserInfoResult> {

	public UpdateUserInfo(IReturnCallback<UserInfoResult> callback) {
		super(callback);
	}

	@Override
	protected UserInfoResult getResultObj() {
		return new UserInfoResult();
	}
	
	public String region;
	public String birthday;
	public String sex;
	public String nick;
	public String sing;
	public String head;
	
	@Override
	protected void buildParams() {
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.POST);
		Map<String,Object> params = new HashMap<String,Object>();   
	    JSONObject param = new JSONObject();
	    try {
			// Each key is added only once to a new JSONObject, so accumulate stores a single value
			// per key rather than building arrays.
			param.accumulate("account", PlatformConfig.getString("user_account"));
			param.accumulate("region", region);
			param.accumulate("birthday", birthday);
			param.accumulate("sex", sex);
			param.accumulate("nick", nick);
			param.accumulate("sing", sing);
			param.accumulate("head", head);
			params.put("request", param);
			// The posted text is the HashMap's toString form, so the JSON object's text sits after
			// request= inside braces, for example {request={"nick":"a"}}.
			String str = params.toString();
			request.setPostJson(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}  
	}

	@Override
	protected void parseData(UserInfoResult result, IResponseItem responseObj) {
		if(responseObj.getResultData() instanceof BaseItem){
			BaseItem baseItem =  (BaseItem) responseObj.getResultData();
			result.code	= baseItem.getString("code");
		}
	}

	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/updateUser.do";
	}
}
