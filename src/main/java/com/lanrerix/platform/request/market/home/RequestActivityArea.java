/*
 * Requests one page of the activity-zone goods and maps the reply into an ActivityAreaItem whose
 * arealist holds one ActivityAreaModel per entry. The filters weid, shoptype, field and page are
 * static, so every instance shares them and they must be set before buildParams runs. The current
 * city from PlatformConfig is encoded and sent as address with each request.
 */
package com.lanrerix.platform.request.market.home;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.home.data.ActivityAreaItem;
import com.lanrerix.platform.utils.Base64_change;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动专区
 * 
 */
public class RequestActivityArea extends BaseRequest<ActivityAreaItem> {
	/**
	 * Static, so setting it on the class affects every later request of this type.
	 */
	public static String weid;
	public static String shoptype;
	public static String field;
	public static String page;

	public RequestActivityArea(IReturnCallback<ActivityAreaItem> callback) {
		super(callback);
	}

	@Override
	protected ActivityAreaItem getResultObj() {
		return new ActivityAreaItem();
	}

	@Override
	protected void buildParams() {

		request.setUrl("http://203.0.113.1/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("weid", weid);
		request.addParam("shop_type", shoptype);
		request.addParam("field", field);
		request.addParam("page", page);
		request.addParam("token", PlatformConfig.getString("token"));
		// The current city string is turned into bytes with the platform default charset, then
		// passed through Base64_change.encode before being sent as address.
		request.addParam("address", Base64_change.encode((PlatformConfig
				.getString("current_city")).getBytes()));

	}

	@Override
	protected void parseData(ActivityAreaItem result, IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem resultBase = (BaseItem) responseItem.getResultData();
			result.code = resultBase.getInt("code");
			result.msg = resultBase.getString("msg");
			// Here the goods array is data itself, not a key nested under data.
			List<BaseItem> aclist = resultBase.getItems("data");
			if (aclist != null) {
				// arealist is created only when data holds an array; otherwise it stays as
				// getResultObj created it.
				result.arealist = new ArrayList<ActivityAreaModel>();
				for (BaseItem baseItem : aclist) {
					ActivityAreaModel model = new ActivityAreaModel();
					model.id = baseItem.getString("id");
					model.credit = baseItem.getString("credit");
					model.title = baseItem.getString("title");
					model.thumb = baseItem.getString("thumb");
					model.description = baseItem.getString("description");
					model.marketprice = baseItem.getString("marketprice");
					// productprice from the reply is stored as privateprice.
					model.privateprice = baseItem.getString("productprice");
					model.viewcount = baseItem.getString("viewcount");
					model.recount = baseItem.getString("recount");
					model.shop_type = baseItem.getString("shop_type");
					// isdiscount and isnew are read only here, not by the category goods list
					// parser.
					model.isdiscount = baseItem.getString("isdiscount");
					model.isnew = baseItem.getString("isnew");
					model.sales = baseItem.getString("sales");
					model.max_commission = baseItem
							.getString("max_commission");
					model.max_phone_fee = baseItem.getString("max_phone_fee");
					model.dikouMoney = baseItem.getString("dikouMoney");
					model.comment_rank_avg = baseItem
							.getString("comment_rank_avg");
					model.total = baseItem.getString("total");
					model.use_huafei = baseItem.getString("use_huafei");

					result.arealist.add(model);
				}
			}

		}
	}

	@Override
	protected String getTypeURL() {
		// Selects the goods_special action for this request.
		return "?act=goods_special&";
	}

}
