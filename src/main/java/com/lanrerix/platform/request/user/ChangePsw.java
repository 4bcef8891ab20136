/*
 * Sends a password change as a GET carrying the phone number, new password and old password from
 * the public fields, then reads code and msg from the JSON reply into a UserAuthResult.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/***
 * 修改密码接口数据请求类
 * @item 数据解析类
 * */
public class ChangePsw extends BaseRequest<UserAuthResult> {
	/**
	 * phoneNO, newPsw and oldPsw are read in buildParams, so all three must be set before the
	 * request starts. They are sent as phone, password and old_password.
	 */
	public String phoneNO;  //电话号码
	public String newPsw;  //修改后的新密码
	public String oldPsw;  //当前密码
	public ChangePsw(IReturnCallback<UserAuthResult> cb) {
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
		
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		
		request.addParam("weid", "19");
		request.addParam("phone", phoneNO);
		request.addParam("password", newPsw);
		request.addParam("old_password", oldPsw);
	}

	@Override
	protected void parseData(UserAuthResult item, IResponseItem httpResultItem) {
		// TODO 数据解析方法
		if(httpResultItem.getResultData() instanceof BaseItem){
			BaseItem info = (BaseItem) httpResultItem.getResultData();
			// Only code and msg are filled. A result that is not a BaseItem leaves code at 0 and
			// msg null.
			item.code =  info.getInt("code");
			item.msg =  info.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		// TODO 数据的URI
		return "?act=update_pwd&";
	}

}
