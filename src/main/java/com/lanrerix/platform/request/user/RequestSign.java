/*
 * Sends a sign-in for the logged-in user by passing op=post and the stored token to the signed
 * action. It then copies code, msg and the data id, info, signStr and signDays strings into a
 * SignItem.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.SignItem;

/**
 * 用户签到接口数据请求类
 * @item 数据解析类
 * */
public class RequestSign extends BaseRequest<SignItem>{
	public RequestSign(IReturnCallback<SignItem> cb) {
		super(cb);
	}

	@Override
	protected SignItem getResultObj() {
		return new SignItem();
	}

	@Override
	protected void buildParams() {
		// TODO 添加参数
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("op","post");
		// The stored token is the only user identifier sent, and it is read when the params are
		// built.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(SignItem item, IResponseItem httpResultItem) {
		// TODO 数据解析方法
		if(httpResultItem.getResultData() instanceof BaseItem){
			BaseItem info = (BaseItem) httpResultItem.getResultData();
			item.code =  info.getInt("code");
			item.msg =  info.getString("msg");
			
			// signDays arrives as a string, so callers that need a count must parse it themselves.
			item.info =  info.getString("data|info");
			item.id =  info.getString("data|id");
			item.signStr =  info.getString("data|signStr");
			item.signDays =  info.getString("data|signDays");
		}
	}

	@Override
	protected String getTypeURL() {
		// TODO 数据的URI
		return "?act=signed&";
	}

}
