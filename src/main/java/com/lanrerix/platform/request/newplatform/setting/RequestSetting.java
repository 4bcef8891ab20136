/*
 * Loads system settings with a GET to act=systemsetting, passing weid from PlatformConfig, and
 * copies code, msg and seven data strings into a SettingItem. getResultObj, buildParams and
 * parseData follow the same pattern as the other requests in this package.
 */
package com.lanrerix.platform.request.newplatform.setting;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.setting.data.SettingItem;

public class RequestSetting extends BaseRequest<SettingItem> {

	public RequestSetting(IReturnCallback<SettingItem> callback) {
		super(callback);
	}

	@Override
	protected SettingItem getResultObj() {
		return new SettingItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834woda");
		// As elsewhere, the weid parameter takes its value from the config key wedid.
		request.addParam("weid", PlatformConfig.getString("wedid"));
	}

	@Override
	protected void parseData(SettingItem resultObj, IResponseItem responseItem) {
		// A reply that is not a BaseItem leaves the SettingItem unfilled, so callers should check
		// code before using the fields.
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem resp = (BaseItem) responseItem.getResultData();
			resultObj.code = resp.getInt("code");
			resultObj.msg = resp.getString("msg");
			resultObj.siteurl=resp.getString("data|siteurl");
			resultObj.tel=resp.getString("data|tel");
			resultObj.android_url=resp.getString("data|android_url");
			resultObj.iphone_url=resp.getString("data|iphone_url");
			// The verion and abount keys must match the server's spelling exactly, so they are not
			// renamed.
			resultObj.verion=resp.getString("data|verion");
			resultObj.abount=resp.getString("data|abount");
			resultObj.help_url=resp.getString("data|help_url");

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=systemsetting&";
	}
}
