/*
 * Submits a fast top-up for the number in phone, using the card number and password held in ka and
 * mima. It then copies code, msg and the data info, pass and weid values from the JSON reply into
 * a QuickCZInfo.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.QuickCZInfo;

/**
 * 快速充值接口数据请求类
 * @item 数据解析类
 * */
public class QuickCZRequest extends BaseRequest<QuickCZInfo> {
	/**
	 * phone, ka and mima are read in buildParams and sent as mobile, ka_number and ka_pass, so
	 * they must be set before the request starts.
	 */
	public String phone;  //需要充值的电话号码
	public String ka;  //充值卡信息
	public String mima; //充值卡密码
	public QuickCZRequest(IReturnCallback<QuickCZInfo> cb) {
		super(cb);
	}

	@Override
	protected QuickCZInfo getResultObj() {
		return new QuickCZInfo();
	}

	@Override
	protected void buildParams() {
		// TODO 添加参数
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		
		request.addParam("weid", PlatformConfig.getString("wedid"));
		request.addParam("mobile", phone);
		request.addParam("ka_number", ka);
		request.addParam("ka_pass", mima);
	}

	@Override
	protected void parseData(QuickCZInfo item, IResponseItem httpResultItem) {
		// TODO 数据解析方法
		if(httpResultItem.getResultData() instanceof BaseItem){
			BaseItem info = (BaseItem) httpResultItem.getResultData();
			// The values under data are read as strings through pipe-separated paths. A result
			// that is not a BaseItem leaves every field at its default.
			item.code =  info.getInt("code");
			item.msg =  info.getString("msg");
			item.info =  info.getString("data|info");
			item.pass =  info.getString("data|pass");
			item.weid =  info.getString("data|weid");
		}
	}

	@Override
	protected String getTypeURL() {
		// TODO 数据的URI
		return "?act=chongzhi_fast&";
	}

}
