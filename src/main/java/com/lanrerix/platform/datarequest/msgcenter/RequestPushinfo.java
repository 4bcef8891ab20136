/*
 * Sends a push message: the caller fills sender, sendername, title and content. buildParams turns
 * those fields and the stored token into GET parameters on the webapi endpoint with the push act.
 * parseData copies only code and msg back into a PushResult.
 */
package com.lanrerix.platform.datarequest.msgcenter;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.msgcenter.data.PushResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestPushinfo extends BaseRequest<PushResult> {

	/**
	 * These four fields are read by buildParams when it runs, so they must be set before then.
	 */
	public String sender;
	public String sendername;
	public String title;
	public String content;

	public RequestPushinfo(IReturnCallback<PushResult> callback) {
		super(callback);
	}

	@Override
	protected PushResult getResultObj() {
		return new PushResult();
	}

	@Override
	protected void buildParams() {

		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());

		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);// json形式的传参数方式

		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("sender", sender);
		request.addParam("sendername", sendername);
		request.addParam("title", title);
		request.addParam("content", content);
	}

	@Override
	protected void parseData(PushResult result, IResponseItem item) {

		// If the result data is not a BaseItem, the PushResult keeps the state that getResultObj
		// gave it.
		if (item.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) item.getResultData();
			result.code = data.getInt("code");
			result.msg = data.getString("msg");
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=impushmsg&";
	}
}
