/*
 * Describes a JSON GET call for the storehome action and fills a StoreinfoResult from the reply.
 * buildParams combines the base URL with getTypeURL and adds the fixed submodule and the token
 * read from PlatformConfig; unlike RequestMyStore, it sends no op parameter. parseData reads code
 * and msg at the top level, and the store name, status, counters and two URLs from data|-prefixed
 * keys.
 */
package com.lanrerix.platform.datarequest.store;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.store.data.StoreinfoResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

/**
 * FileName: RequestStoreInfo.java Description: 获取店铺信息
 * 
 */
public class RequestStoreInfo extends BaseRequest<StoreinfoResult> {

	public RequestStoreInfo(IReturnCallback<StoreinfoResult> ircb) {
		super(ircb);
	}

	@Override
	protected StoreinfoResult getResultObj() {
		return new StoreinfoResult();
	}

	@Override
	protected void buildParams() {
		// 拼接url
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The token is read from PlatformConfig each time the params are built, so a token changed
		// after construction is still picked up.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(StoreinfoResult result, IResponseItem responseItem) {
		BaseItem sitem = null;
		// Only a BaseItem reply is parsed; any other result data leaves every field of result
		// untouched.
		if (responseItem.getResultData() instanceof BaseItem) {
			sitem = (BaseItem) responseItem.getResultData();
			result.code = sitem.getInt("code");
			result.msg = sitem.getString("msg");
			result.storename = sitem.getString("data|storename");
			result.thumb = sitem.getString("data|thumb");
			result.verify = sitem.getString("data|verify");
			// The counters and income are kept as the strings getString returns; nothing is
			// converted to a number here.
			result.collection_count = sitem.getString("data|collection_count");
			result.visit_count = sitem.getString("data|visit_count");
			result.income = sitem.getString("data|income");
			result.neworders = sitem.getString("data|neworders");
			result.waitingSentGoodsCount = sitem.getString("data|waitingSentGoodsCount");
			result.backnumber = sitem.getString("data|backnumber");
			result.sender = sitem.getString("data|sender");
			result.sendername = sitem.getString("data|sendername");
			result.huafei_url=sitem.getString("data|huafei_url");
			result.phonefee_url=sitem.getString("data|phonefee_url");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=storehome&";
	}

}
