/*
 * Asks the back_pwd action to recover the password for the number in msisdn, with weid read from
 * the stored config, and copies code and msg from the JSON reply into a UserPswInfo.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserPswInfo;

/***
 * 找回密码接口数据请求类
 * @item 数据解析类
 * */
public class FindPsw extends BaseRequest<UserPswInfo> {
	/**
	 * Must be set before the request starts, because buildParams reads it and sends it as phone.
	 */
	public String msisdn; //查找的用户电话号码
	public FindPsw(IReturnCallback<UserPswInfo> cb) {
		super(cb);
	}

	@Override
	protected UserPswInfo getResultObj() {
		return new UserPswInfo();
	}

	@Override
	protected void buildParams() {
		// TODO 添加参数
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("phone", msisdn);
		request.addParam("weid", PlatformConfig.getString("wedid"));
	}

	@Override
	protected void parseData(UserPswInfo item, IResponseItem httpResultItem) {
		// TODO 数据解析方法
		if(httpResultItem.getResultData() instanceof BaseItem){
			BaseItem info = (BaseItem) httpResultItem.getResultData();
			// If the result is not a BaseItem, code stays 0 and msg stays null, so code alone
			// cannot tell that case apart from a reply whose code is 0.
			item.code =  info.getInt("code");
			item.msg =  info.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		// TODO 数据的URI
		return "?act=back_pwd&";
	}

}
