/*
 * Describes a JSON GET call that reads the wechats_config settings with op display and fills a
 * SystemParameterItem from the reply. buildParams assembles the URL, method, submodule, the token
 * from PlatformConfig and op. parseData copies code, msg and the four data| settings.
 * RequestSetSystemParameter uses the same act with op post to write these values.
 */
package com.lanrerix.platform.datarequest.system;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.system.data.SystemParameterItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestGetSystemParameter extends BaseRequest<SystemParameterItem> {

	public RequestGetSystemParameter(IReturnCallback<SystemParameterItem> ircb) {
		super(ircb);
	}

	@Override
	protected SystemParameterItem getResultObj() {
		return new SystemParameterItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));

		request.addParam("op","display");

	}

	@Override
	protected void parseData(SystemParameterItem result, IResponseItem responseItem) {
		BaseItem sitem = null;
		// A reply whose data is not a BaseItem leaves result as it was created by getResultObj.
		if (responseItem.getResultData() instanceof BaseItem) {

			sitem = (BaseItem) responseItem.getResultData();

			result.code = sitem.getInt("code");
			result.msg = sitem.getString("msg");
			// These setting keys carry a download_ prefix here, while the write request sends them
			// as give, share_get and give_expire_time.
			result.discount = sitem.getString("data|discount");
			result.download_give = sitem.getString("data|download_give");
			result.download_share_get = sitem.getString("data|download_share_get");
			result.download_give_expire_time = sitem.getString("data|download_give_expire_time");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=wechats_config&";
	}

}
