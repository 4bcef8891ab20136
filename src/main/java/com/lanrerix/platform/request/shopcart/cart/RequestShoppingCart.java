/*
 * Loads the cart contents for a shop type and weid and rebuilds them as two levels: one
 * ShoppingCartGroup per entry of the "data|wechats" list, each holding one ShoppingCartChild per
 * entry of its own "goods" list. Cart-wide totals come from "data|total" and "data|money". weid
 * and shoptype are static fields read when buildParams runs, so they are shared by every instance
 * and must be set first.
 */
package com.lanrerix.platform.request.shopcart.cart;

import com.lanrerix.client.model.ShoppingCartChild;
import com.lanrerix.client.model.ShoppingCartGroup;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.cart.data.ShoppingCartImte;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取购物车
 *
 */
public class RequestShoppingCart extends BaseRequest<ShoppingCartImte> {

	public static String weid;
	public static String shoptype;
	
	public RequestShoppingCart(IReturnCallback<ShoppingCartImte> callback) {
		super(callback);
	}

	@Override
	protected ShoppingCartImte getResultObj() {
		return new ShoppingCartImte();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "display");
		request.addParam("shop_type", shoptype);
		request.addParam("weid", weid);
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(ShoppingCartImte resultObj, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem Data = (BaseItem) response.getResultData();

			resultObj.code = Data.getInt("code");
			resultObj.msg = Data.getString("msg");
			// Keys joined by "|" are passed whole to BaseItem; the totals and the wechats list use
			// the data prefix, while code and msg are read without it.
			resultObj.total = Data.getString("data|total");
			resultObj.money = Data.getString("data|money");

			List<BaseItem> wechats = Data.getItems("data|wechats");
			// The list is created before the null check, unlike addresslist in RequestAddressList,
			// so a reply without wechats still gives an empty, non-null list.
			resultObj.cartgrouplist = new ArrayList<ShoppingCartGroup>();
			if (wechats != null) {
				ShoppingCartGroup group; 
				for (BaseItem wechatsData : wechats) {
					group = new ShoppingCartGroup();
					group.setWeid(wechatsData.getString("weid"));
					group.setTitle(wechatsData.getString("title"));
					group.setMoney(wechatsData.getString("money"));
					group.setTotal(wechatsData.getString("total"));

					List<BaseItem> goods = wechatsData.getItems("goods");
					// A group whose goods list is missing is still added below, just with no
					// children.
					if (goods != null) {
						ShoppingCartChild child ;
						for (BaseItem goodsData : goods) {
							child = new ShoppingCartChild();
							// Every child field is copied as a string, prices and counts included,
							// so callers parse them if they need numbers.
							child.setId(goodsData.getString("id"));
							child.setWeid(goodsData.getString("weid"));
							child.setGoodsid(goodsData.getString("goodsid"));
							child.setGoodstype(goodsData.getString("goodstype"));
							child.setFrom_user(goodsData.getString("from_user"));
							child.setTotal(goodsData.getString("total"));
							child.setOptionid(goodsData.getString("optionid"));
							child.setMarketprice(goodsData.getString("marketprice"));
							child.setShop_type(goodsData.getString("shop_type"));
							child.setTitle(goodsData.getString("title"));
							child.setThumb(goodsData.getString("thumb"));
							child.setUnit(goodsData.getString("unit"));
							child.setTotalprice(goodsData.getString("totalprice"));
							child.setStatus(goodsData.getString("status"));
							
							group.addChildrenItem(child);
						}
					}

					// Groups are appended in reply order, each after all its children are
					// attached.
					resultObj.cartgrouplist.add(group);
				}

			}

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=mycard&";
	}

}
