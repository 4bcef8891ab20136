/*
 * Recharges a phone with a card: buildParams sends op=recharge, the stored token and the public
 * phone, card_no and card_pass fields as a GET request to the act=flow endpoint. parseData keeps
 * only the reply's code and msg. All three fields must be assigned before the parameters are
 * built.
 */
package com.lanrerix.platform.request.flow;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.flow.data.FlowResult;

public class RequestFlowCardRecharge extends BaseRequest<FlowResult> {

	public RequestFlowCardRecharge(IReturnCallback<FlowResult> callback) {
		super(callback);
	}

	@Override
	protected FlowResult getResultObj() {
		return new FlowResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php"
				+ getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		// op is fixed here, while the query requests in this package take it from a field.
		request.addParam("op", "recharge");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("phone", phone);
		request.addParam("card_no", card_no);
		request.addParam("card_pass", card_pass);
	}

	@Override
	protected void parseData(FlowResult result, IResponseItem responseItem) {
		// Only code and msg are read; any data block in the reply is ignored.
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) responseItem.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=flow&";
	}
	
	public String phone;
	public String card_no;
	public String card_pass;

}
