/*
 * Fetches the user's saved delivery addresses and turns the JSON reply into an AddressListItem.
 * BaseRequest drives it: getResultObj supplies an empty result, buildParams fills the inherited
 * request with a GET to the fixed endpoint plus the path from getTypeURL, and parseData copies
 * code, msg and one AdressListModel per entry of the reply's "data" array. The only
 * caller-supplied identity is the token read from PlatformConfig.
 */
package com.lanrerix.platform.request.shopcart.address;

import com.lanrerix.client.model.AdressListModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.address.data.AddressListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title:查询所有收货地址
 */
public class RequestAddressList extends BaseRequest<AddressListItem> {

	public RequestAddressList(IReturnCallback<AddressListItem> callback) {
		super(callback);
	}

	@Override
	protected AddressListItem getResultObj() {
		return new AddressListItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The op value picks the action within the address path; the other address requests share
		// this path and differ only in op and their extra params.
		request.addParam("op", "display");
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(AddressListItem resultObj, IResponseItem response) {
		// If the result data is not a BaseItem, resultObj keeps its defaults, so code, msg and
		// addresslist stay unset.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();
			resultObj.code = data.getInt("code");
			resultObj.msg = data.getString("msg");

			List<BaseItem> Resuldata = data.getItems("data");
			// addresslist is created only when "data" is present: a missing array leaves it null,
			// while an empty array gives an empty list.
			if (Resuldata != null) {
				AdressListModel model;
				resultObj.addresslist = new ArrayList<AdressListModel>();
				for (BaseItem info : Resuldata) {
					model = new AdressListModel();
					// Every field is copied as a string, including flags such as isdefault and
					// deleted, so callers compare text values.
					model.id = info.getString("id");
					model.weid = info.getString("weid");
					model.openid = info.getString("openid");
					model.realname = info.getString("realname");
					model.mobile = info.getString("mobile");
					model.province = info.getString("province");
					model.city = info.getString("city");
					model.area = info.getString("area");
					model.address = info.getString("address");
					model.isdefault = info.getString("isdefault");
					model.deleted = info.getString("deleted");
					
					resultObj.addresslist.add(model);
				}

			}

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=address&";
	}

}
