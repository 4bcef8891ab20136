/*
 * Reads sign-in information: buildParams sends the op field and the stored token as a GET request
 * to the act=signed endpoint, and parseData fills a SigninfoResult. The same op value controls
 * both the request and the parsing. It must therefore be set before the request is built and still
 * hold when the reply is parsed. The share fields and choujiang_url are read for every op; the
 * other fields depend on whether op is detail.
 */
package com.lanrerix.platform.request.freegold;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.freegold.data.SigninfoResult;

/**
 * 签到信息 接口
 */
public class RequestSigninfo extends BaseRequest<SigninfoResult> {

	public RequestSigninfo(IReturnCallback<SigninfoResult> callback) {
		super(callback);
	}

	@Override
	protected SigninfoResult getResultObj() {
		return new SigninfoResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		request.addParam("op", op);
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(SigninfoResult result, IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) responseItem.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			result.choujiang_url = baseItem.getString("data|choujiang_url");
			result.url = baseItem.getString("data|share|url");
			result.title=baseItem.getString("data|share|title");
			result.desc=baseItem.getString("data|share|desc");
			result.thumb=baseItem.getString("data|share|thumb");
			// For op detail, info is set to the marker 1, and the day and month blocks are read
			// only when present. Any other op reads info from data|info instead.
			if (op.equals("detail")){  //查看签到详情
				result.info="1";
				if (baseItem.getItems("data|day")!=null){
				result.day_type = baseItem.getString("data|day|type");
				result.day_signDays = baseItem.getString("data|day|signDay");
				result.day_signstr = baseItem.getString("data|day|signStr");
				// Writes the three day values to the Android log at info level.
				Log.i("tag","====>"+result.day_type+"====>"+result.day_signDays+"====>"+result.day_signstr);
			}
				if (baseItem.getItems("data|month")!=null){
				result.month_type = baseItem.getString("data|month|type");
				result.month_signDays = baseItem.getString("data|month|signDay");
				result.month_signstr = baseItem.getString("data|month|signStr");
			}
			}else {
				// info is read only when the reply has a data block; otherwise it keeps its
				// default.
				if (baseItem.getItems("data")!=null){
					result.info = baseItem.getString("data|info");
				}
			}

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=signed&";
	}

	public String op;

}
