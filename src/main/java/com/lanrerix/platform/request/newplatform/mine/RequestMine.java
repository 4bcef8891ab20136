/*
 * Builds a GET request to the webapi endpoint with act=user and op=detail and the token stored in
 * PlatformConfig, then copies the JSON reply into a MineItem. The overridden hooks split the work.
 * getResultObj supplies an empty MineItem, buildParams configures the inherited request object,
 * and parseData fills that item from the response. Every field except code is read as a string,
 * including ones that hold times or amounts.
 */
package com.lanrerix.platform.request.newplatform.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.mine.data.MineItem;

public class RequestMine extends BaseRequest<MineItem> {

	public RequestMine(IReturnCallback<MineItem> callback) {
		super(callback);
	}

	@Override
	protected MineItem getResultObj() {
		return new MineItem();
	}

	@Override
	protected void buildParams() {
		// The full address is the fixed endpoint plus the query prefix from getTypeURL, so
		// changing the act value only needs that method.
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834woda");
		request.addParam("op","detail");
		// The token is read from PlatformConfig each time buildParams runs, so it has to be stored
		// there beforehand for the request to carry it.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(MineItem item, IResponseItem responseItem) {
		// If the parsed data is not a BaseItem, nothing is copied and the caller gets the MineItem
		// exactly as getResultObj created it.
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem resp = (BaseItem) responseItem.getResultData();
			item.code = resp.getInt("code");
			item.msg = resp.getString("msg");
			// Every field below is read with a data|name key, while code and msg use top-level
			// keys, so a new field has to follow the same data| form.
			item.id = resp.getString("data|id");
			item.weid = resp.getString("data|weid");
			item.from_user = resp.getString("data|from_user");
			item.salt = resp.getString("data|salt");
			item.from_user2 = resp.getString("data|from_user2");
			item.realname = resp.getString("data|realname");
			item.mobile = resp.getString("data|mobile");
			item.token = resp.getString("data|token");
			item.expired_time = resp.getString("data|expired_time");
			item.phone_expired_time = resp.getString("data|phone_expired_time");
			item.register_mcids = resp.getString("data|register_mcids");
			item.flow_num = resp.getString("data|flow_num");
			item.flow_expire_time = resp.getString("data|flow_expire_time");
			item.province = resp.getString("data|province");
			item.city = resp.getString("data|city");
			item.operator = resp.getString("data|operator");
			item.platform = resp.getString("data|platform");
			item.brand = resp.getString("data|brand");
			item.version = resp.getString("data|version");
			item.createtime = resp.getString("data|createtime");
			// The key and field name levle is kept as written because it has to match the reply
			// exactly.
			item.levle = resp.getString("data|levle");
			item.phone_fee = resp.getString("data|phone_fee");
			item.state = resp.getString("data|state");
			item.top_id = resp.getString("data|top_id");
			item.phone_expired_fee = resp.getString("data|phone_expired_fee");
			item.is_verify = resp.getString("data|is_verify");
			item.headimage = resp.getString("data|headimage");
			item.birthday = resp.getString("data|birthday");
			item.sex = resp.getString("data|sex");


			// The lookups are independent, so fields can be added or removed here without
			// affecting the others.
			item.free_group_id = resp.getString("data|free_group_id");
			item.parent_id = resp.getString("data|parent_id");
			item.user_fee = resp.getString("data|user_fee");
			item.help_address = resp.getString("data|help_address");
			item.signDay = resp.getString("data|signDay");
			item.signStr = resp.getString("data|signStr");
			item.official_site = resp.getString("data|official_site");
			item.official_no = resp.getString("data|official_no");
			item.how_minutes = resp.getString("data|how_minutes");

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=user&";
	}
}
