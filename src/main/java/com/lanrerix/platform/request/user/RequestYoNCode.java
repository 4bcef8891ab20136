/*
 * Asks the register_page action whether registration needs a verification code, sending only the
 * submodule and the stored weid. It copies code, msg and data|is_verify into a UserAuthResult.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/***
 * 需要验证码方法
 * @item 数据解析类
 * */
public class RequestYoNCode extends BaseRequest<UserAuthResult> {
	public RequestYoNCode(IReturnCallback<UserAuthResult> cb) {
		super(cb);
	}

	@Override
	protected UserAuthResult getResultObj() {
		return new UserAuthResult();
	}

	@Override
	protected void buildParams() {
		// TODO 添加参数
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// This request sends no token, only the weid from PlatformConfig.
		request.addParam("weid", PlatformConfig.getString("wedid"));
	}

	@Override
	protected void parseData(UserAuthResult item, IResponseItem httpResultItem) {
		// TODO 数据解析方法
		if(httpResultItem.getResultData() instanceof BaseItem){
			BaseItem info = (BaseItem) httpResultItem.getResultData();
			item.code =  info.getInt("code");
			item.msg =  info.getString("msg");
			// is_verify stays the string as received, so callers must compare it themselves. It is
			// null when the result is not a BaseItem.
			item.is_verify =  info.getString("data|is_verify");
		}
	}

	@Override
	protected String getTypeURL() {
		// TODO 数据的URI
		return "?act=register_page&";
	}

}
