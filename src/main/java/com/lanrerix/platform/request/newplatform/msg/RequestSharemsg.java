/*
 * Fetches share settings with a GET to act=share_cat and copies code, msg and four data strings
 * into a ShareItem. No token or weid is sent, so the request depends only on the fixed parameters
 * in buildParams.
 */
package com.lanrerix.platform.request.newplatform.msg;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.msg.data.ShareItem;

public class RequestSharemsg extends BaseRequest<ShareItem> {

	public RequestSharemsg(IReturnCallback<ShareItem> callback) {
		super(callback);
	}

	@Override
	protected ShareItem getResultObj() {
		return new ShareItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834woda");
		// The category is always the literal "5", and callers have no field through which to
		// choose another.
		request.addParam("cate_id","5");
	}

	@Override
	protected void parseData(ShareItem resultObj, IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem resp = (BaseItem) responseItem.getResultData();
			resultObj.code = resp.getInt("code");
			resultObj.msg = resp.getString("msg");
			// The four strings weixin, weibo, friends and message come from the data object. If a
			// key is missing, its field gets whatever BaseItem.getString returns.
			resultObj.weixin=resp.getString("data|weixin");
			resultObj.weibo=resp.getString("data|weibo");
			resultObj.friends=resp.getString("data|friends");
			resultObj.message=resp.getString("data|message");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=share_cat&";
	}
}
