/*
 * Fetches one page of the user's gold log entries and turns the reply into a list of
 * GoldDetailsModel objects. Callers set type, page and optionally weid before the request is
 * built. buildParams sends them with the token as GET parameters under the cardlog op. parseData
 * copies the code, the msg and each element of the data array into result.gdlist.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.GoldDetailsItem;
import com.lanrerix.platform.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RequestGoldDetails extends BaseRequest<GoldDetailsItem> {
	/**
	 * Public inputs read by buildParams; type goes out under the name act_type.
	 */
	public String type;
	public String page;
	public String weid;

	public RequestGoldDetails(IReturnCallback<GoldDetailsItem> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected GoldDetailsItem getResultObj() {
		return new GoldDetailsItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "cardlog");
		request.addParam("token", PlatformConfig.getString("token"));
		// page and act_type are added even when unset; only weid is conditional.
		request.addParam("page", page);
		request.addParam("act_type", type);
		// weid is sent only when StringUtil.isEmpty reports it as non-empty, so an unset filter is
		// left out of the query.
		if (!StringUtil.isEmpty(weid)) {
			request.addParam("weid", weid);
		}

	}

	@Override
	protected void parseData(GoldDetailsItem result, IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem json = (BaseItem) responseItem.getResultData();
			result.code = json.getInt("code");
			result.msg = json.getString("msg");
			List<BaseItem> items = json.getItems("data");
			// The list is created before the null check, so a BaseItem reply without a data array
			// yields an empty gdlist rather than null. A reply that is not a BaseItem leaves
			// gdlist unset.
			result.gdlist = new ArrayList<GoldDetailsModel>();
			if (items != null) {
				// Each element becomes one model, copied field by field as strings, in the order
				// the server returned them.
				for (BaseItem item : items) {
					GoldDetailsModel gd = new GoldDetailsModel();
					gd.id = item.getString("id");
					gd.weid = item.getString("weid");
					gd.from_user = item.getString("from_user");
					gd.card_type = item.getString("card_type");
					gd.card_no = item.getString("card_no");
					gd.m_time = item.getString("m_time");
					gd.act_type = item.getString("act_type");
					gd.note = item.getString("note");
					gd.flow_num = item.getString("flow_num");
					gd.top_id = item.getString("top_id");
					gd.fee_type = item.getString("fee_type");
					gd.desc = item.getString("desc");
					gd.income = item.getString("income");
					result.gdlist.add(gd);
				}
			}

		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=user&";
	}

}
