/*
 * Builds a GET request for the member's wallet and maps the JSON reply into a MyWalletInFo. It
 * overrides BaseRequest's hooks: getResultObj supplies an empty result, buildParams sets the URL,
 * JSON types and parameters on the inherited request, and parseData copies reply fields into the
 * result.
 */
package com.lanrerix.platform.datarequest.business;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.business.data.MyWalletInFo;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

/**
 * 钱包
 */
public class RequestMyWallet extends BaseRequest<MyWalletInFo> {

	public RequestMyWallet(IReturnCallback<MyWalletInFo> callback) {
		super(callback);
	}

	@Override
	protected MyWalletInFo getResultObj() {
		return new MyWalletInFo();
	}

	@Override
	protected void buildParams() {
		// The base URL gets getTypeURL's query prefix, act=wallet followed by '&'.
		request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// Sends the stored member token under the parameter name held in USERTOLEN, which is
		// token.
		request.addParam(PlatformConfig.USERTOLEN, PlatformConfig.getString(PlatformConfig.MEMBERTOKEN));

	}

	@Override
	protected void parseData(MyWalletInFo result, IResponseItem responseItem) {
		Object obj = responseItem.getResultData();
		// Any other result type leaves every field of result at its initial value.
		if (obj instanceof BaseItem) {
			BaseItem item = (BaseItem) obj;
			result.code = item.getInt("code");
			result.msg = item.getString("msg");
			// Wallet fields are read from keys prefixed with data|, while code and msg are read
			// from top-level keys.
			result.weid = item.getString("data|weid");
			result.name = item.getString("data|name");
			result.money_balance = item.getString("data|money_balance");
			result.money = item.getString("data|money");
			result.points = item.getString("data|points");
			result.remain = item.getString("data|remain");
			result.cost_money = item.getString("data|cost_money");
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=wallet&";
	}

}
