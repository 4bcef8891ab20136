/*
 * Submits the promote action with op=post for a merchant weid and reads back a single info string
 * from the reply. It shares act=promote with RequestPromoter but adds the op parameter and sends
 * no page.
 */
package com.lanrerix.platform.request.exchange;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.exchange.data.BePromoterResult;

/**
 * 成为推广员
 */

public class RequestBePromoter extends BaseRequest<BePromoterResult> {
	/**
	 * Merchant id set by the caller before the request is built and sent unchanged as weid.
	 */
	public String weid;
	
	public RequestBePromoter(IReturnCallback<BePromoterResult> cb) {
		super(cb);
	}

	@Override
	protected BePromoterResult getResultObj() {
		return new BePromoterResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("weid", weid);  // 商家
		request.addParam("op", "post");
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(BePromoterResult dataResult, IResponseItem result) {
		// A null or non-BaseItem reply leaves code, msg and info unset.
		if (result.getResultData() == null
				|| !(result.getResultData() instanceof BaseItem)) {
			return;
		}
		BaseItem item = (BaseItem) result.getResultData();
		dataResult.code = item.getInt("code");
		dataResult.msg = item.getString("msg");

		// info is the only payload field, read from its data| prefixed key.
		dataResult.info = item.getString("data|info");
	}

	@Override
	protected String getTypeURL() {
		return "?act=promote&";
	}

}
