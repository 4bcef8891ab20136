/*
 * Requests one page of goods for a category and maps the reply into a GoodsListItem holding the
 * category menu and the goods. The query values typeid, page and shoptype are static, so they
 * belong to the class and are shared by every instance. They must be assigned before buildParams
 * runs, and a later assignment changes what the next request sends. parseData fills menuList from
 * data|category and goodsList from data|goods_list.
 */
package com.lanrerix.platform.request.market.goods;

import android.util.Log;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.goods.data.GoodsListItem;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class RequsetGoodsList extends BaseRequest<GoodsListItem> {
	/**
	 * Sent under the parameter name id, not typeid.
	 */
	public static String typeid;
	public static String page; // 页码
	public static String shoptype;

	public RequsetGoodsList(IReturnCallback<GoodsListItem> callback) {
		super(callback);
	}

	@Override
	protected GoodsListItem getResultObj() {
		return new GoodsListItem();
	}

	@Override
	protected void buildParams() {

		request.setUrl("http://203.0.113.1/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("id", typeid);
		request.addParam("page",page);
		request.addParam("token", PlatformConfig.getString("token"));
		// The static shoptype is sent under the name shop_type.
		request.addParam("shop_type",shoptype);
		Log.i("tag",typeid+"ww===");

	}

	@Override
	protected void parseData(GoodsListItem result, IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem resultBase = (BaseItem) responseItem.getResultData();
			result.code = resultBase.getInt("code");
			result.msg = resultBase.getString("msg");
			// 列表头部目录
			List<BaseItem> filist = resultBase.getItems("data|category");
			// menuList is assigned only when data|category is present; otherwise it stays as
			// getResultObj created it.
			if (filist != null) {
				result.menuList = new ArrayList<FreeExchangeMenu>();
				for (BaseItem baseItem : filist) {
					FreeExchangeMenu model = new FreeExchangeMenu();
					model.id = baseItem.getString("id");
					// The menu title comes from the server's name key, not a title key.
					model.title = baseItem.getString("name");
					result.menuList.add(model);
				}
			}
			// 商品集合
			List<BaseItem> goodlist = resultBase.getItems("data|goods_list");
			// Like menuList, goodsList is created only when data|goods_list is present.
			if (goodlist != null) {
				result.goodsList = new ArrayList<ActivityAreaModel>();
				for (BaseItem baseItem : goodlist) {
					ActivityAreaModel model = new ActivityAreaModel();
					model.id = baseItem.getString("id");
					model.weid = baseItem.getString("weid");
					model.credit = baseItem.getString("credit");
					model.title = baseItem.getString("title");
					model.thumb = baseItem.getString("thumb");
					model.description = baseItem.getString("description");
					model.marketprice = baseItem.getString("marketprice");
					// The reply's productprice is stored in privateprice, so the two names differ
					// between the server and the model.
					model.privateprice = baseItem.getString("productprice");
					model.viewcount = baseItem.getString("viewcount");
					model.recount = baseItem.getString("recount");
					model.shop_type = baseItem.getString("shop_type");
					model.sales = baseItem.getString("sales");
					model.max_commission = baseItem
							.getString("max_commission");
					model.max_phone_fee = baseItem.getString("max_phone_fee");
					model.dikouMoney = baseItem.getString("dikouMoney");
					model.total = baseItem.getString("total");
					model.comment_rank_avg = baseItem
							.getString("comment_rank_avg");
					model.use_huafei = baseItem.getString("use_huafei");

					result.goodsList.add(model);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		// Selects the cate_children action for this request.
		return "?act=cate_children&";
	}

}
