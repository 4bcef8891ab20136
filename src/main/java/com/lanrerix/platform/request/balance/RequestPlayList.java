/*
 * Fetches the packages offered for a payment type. A JSON GET with act=discount_pay sends the
 * fixed submodule, a stored weid, the user's phone number and paytypeid. The reply fills a
 * PlayItem with payment settings and two lists of PayMoneyModel, one under time and one under
 * month.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.PayMoneyModel;
import com.lanrerix.platform.request.balance.data.PlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看套餐
 * 
 */
public class RequestPlayList extends BaseRequest<PlayItem> {
	public RequestPlayList(IReturnCallback<PlayItem> callback) {
		super(callback);
	}

	@Override
	protected PlayItem getResultObj() {
		return new PlayItem();
	}

	/**
	 * Read in buildParams, so it must be set before the request is built.
	 */
	public String paytypeid;

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The config key read is "wedid", while the parameter is sent as "weid".
		request.addParam("weid", PlatformConfig.getString("wedid"));
		request.addParam("phone", PlatformConfig.getString("user_phoneno"));
		request.addParam("paytypeid", paytypeid);
	}

	@Override
	protected void parseData(PlayItem result, IResponseItem item) {
		if (item.getResultData() instanceof BaseItem) {
			BaseItem baseItem = (BaseItem) item.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");

			result.notify_url = baseItem.getString("data|notify_url");
			result.partner = baseItem.getString("data|partner");
			result.seller_id = baseItem.getString("data|seller_id");
			result.private_key = baseItem.getString("data|private_key");
			result.from_user = baseItem.getString("data|from_user");

			result.timetitle = baseItem.getString("data|list|time|title");
			result.monthtitle = baseItem.getString("data|list|month|title");

			// When getItems returns null, timelist is not assigned and keeps whatever PlayItem
			// starts with; an empty list yields an empty ArrayList.
			List<BaseItem> baseItems = baseItem
					.getItems("data|list|time|subdata");
			if (baseItems != null) {
				result.timelist = new ArrayList<PayMoneyModel>();
				// Every field of an entry is copied as a string, including id, real_pay and
				// day_long.
				for (BaseItem it : baseItems) {
					PayMoneyModel model = new PayMoneyModel();
					model.id = it.getString("id");
					model.weid = it.getString("weid");
					model.title = it.getString("title");
					model.real_pay = it.getString("real_pay");
					model.type = it.getString("type");
					model.phone_fee = it.getString("phone_fee");
					model.day_long = it.getString("day_long");
					model.displayorder = it.getString("displayorder");
					model.status = it.getString("status");
					model.thumb = it.getString("thumb");
					result.timelist.add(model);
				}
			}

			// Month entries are mapped with the same ten keys as time entries; a key added to one
			// loop must be added to the other to keep both lists alike.
			List<BaseItem> baseItems2 = baseItem
					.getItems("data|list|month|subdata");
			if (baseItems2 != null) {
				result.monthlist = new ArrayList<PayMoneyModel>();
				for (BaseItem it : baseItems2) {
					PayMoneyModel model = new PayMoneyModel();
					model.id = it.getString("id");
					model.weid = it.getString("weid");
					model.title = it.getString("title");
					model.real_pay = it.getString("real_pay");
					model.type = it.getString("type");
					model.phone_fee = it.getString("phone_fee");
					model.day_long = it.getString("day_long");
					model.displayorder = it.getString("displayorder");
					model.status = it.getString("status");
					model.thumb = it.getString("thumb");
					result.monthlist.add(model);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=discount_pay&";
	}
}
