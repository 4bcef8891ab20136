/*
 * Fetches the flow overview for the account behind the stored token: buildParams sends op=display
 * and the token as a GET request to the act=flow endpoint, so no fields need setting first.
 * parseData copies flow_num, phone_area, flow_expire_time and flow_title, plus the list of flow
 * packages, into a FlowResult.
 */
package com.lanrerix.platform.request.flow;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.flow.data.FlowDetail;
import com.lanrerix.platform.request.flow.data.FlowResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量信息 接口
 */
public class RequestFlowinfo extends BaseRequest<FlowResult> {

	public RequestFlowinfo(IReturnCallback<FlowResult> callback) {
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
		request.addParam("op", "display");
		// No phone is sent, so the token is the only parameter that identifies the account.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(FlowResult result, IResponseItem responseItem) {
		// A reply that is not a BaseItem leaves the whole result at its defaults.
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) responseItem.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			result.flow_num=baseItem.getString("data|flow_num");
			result.phone_area=baseItem.getString("data|phone_area");
			result.flow_expire_time=baseItem.getString("data|flow_expire_time");
			result.flow_title=baseItem.getString("data|flow_title");
			List<BaseItem> flowlist = baseItem.getItems("data|flow_list");
			
			// Each entry of data|flow_list becomes one FlowDetail in reply order; an absent list
			// leaves flowList unset, while an empty one gives an empty list.
			if (flowlist != null) {
				result.flowList = new ArrayList<FlowDetail>();
				for (BaseItem item : flowlist) {
					FlowDetail flow = new FlowDetail();
					flow.id=item.getString("id");
					flow.operators=item.getString("operators");
					flow.my_price=item.getString("my_price");
					flow.packet_flow=item.getString("packet_flow");
					result.flowList.add(flow);
				}
			}
			
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=flow&";
	}

}
