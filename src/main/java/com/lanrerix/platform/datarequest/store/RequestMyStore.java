/*
 * Describes a JSON GET call for the my_shop action and fills a StoreinfoResult from the reply.
 * getResultObj supplies a fresh result. buildParams assembles the URL, method and params from a
 * fixed submodule, the token stored in PlatformConfig and op display. parseData copies the code,
 * msg and data|-prefixed fields into the result.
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
 * 我的店铺
 * 
 */
public class RequestMyStore extends BaseRequest<StoreinfoResult> {

	public RequestMyStore(IReturnCallback<StoreinfoResult> ircb) {
		super(ircb);
	}

	@Override
	protected StoreinfoResult getResultObj() {
		return new StoreinfoResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("op", "display");
	}

	@Override
	protected void parseData(StoreinfoResult result, IResponseItem responseItem) {
		BaseItem sitem = null;
		// If the response data is not a BaseItem, nothing is set and result keeps the values it
		// had from getResultObj.
		if (responseItem.getResultData() instanceof BaseItem) {
			sitem = (BaseItem) responseItem.getResultData();
			result.code = sitem.getInt("code");
			result.msg = sitem.getString("msg");
			// Unlike RequestStoreInfo, the name comes from data|name and verify from data|status,
			// so the same StoreinfoResult fields are read from different keys depending on the
			// action.
			result.storename = sitem.getString("data|name");
			result.thumb = sitem.getString("data|thumb");
			result.regionArea = sitem.getString("data|regionArea");
			result.address = sitem.getString("data|address");
			result.artificial_person = sitem.getString("data|artificial_person");
			result.username = sitem.getString("data|username");
			result.idcardno = sitem.getString("data|idcardno");
			result.verify = sitem.getString("data|status");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=my_shop&";
	}

}
