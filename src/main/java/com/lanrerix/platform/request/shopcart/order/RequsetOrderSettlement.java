/*
 * Builds the checkout-page GET request for one item and turns the JSON reply into an
 * OrderSettlementItem. Callers set the static itemid first. buildParams then sends it with the
 * stored session token, and getTypeURL supplies the act=checkout part of the query. parseData
 * copies address, cart and order-overview values as strings. It also converts three nested arrays
 * into model lists: delivery types, per-account carts with their goods, and bank cards. Nothing is
 * written unless the response data is a BaseItem.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.client.model.OrderGoodsModel;
import com.lanrerix.client.model.OrderWechatsModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.OrderSettlementItem;
import com.lanrerix.platform.request.shopcart.order.data.SendTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单接结算页接口数据请求类
 * @item 数据解析类
 * */
public class RequsetOrderSettlement extends BaseRequest<OrderSettlementItem>{
	/**
	 * Static, so every instance shares one value. It must be set before buildParams runs, because
	 * it is read there and sent as the itemid parameter. A value set for one checkout stays in
	 * place for the next unless it is reassigned.
	 */
	public static String itemid;
	public RequsetOrderSettlement(IReturnCallback<OrderSettlementItem> cb) {
		super(cb);
	}

	@Override
	protected OrderSettlementItem getResultObj() {
		// Returns a fresh, empty result on each call. parseData fills an item of this type and
		// leaves it unchanged when the response is not a BaseItem.
		return new OrderSettlementItem();
	}

	@Override
	protected void buildParams() {
		// TODO 添加参数
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		// parseData only handles the JSON reply when it arrives as a BaseItem, so the data type
		// must stay JSON.
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("op","display");
		// The token is read from PlatformConfig when the params are built, so a login that stores
		// a new token has to finish before this request starts.
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("itemid", itemid);
	}

	@Override
	protected void parseData(OrderSettlementItem item, IResponseItem httpResultItem) {
		// TODO 数据解析方法
		if(httpResultItem.getResultData() instanceof BaseItem){
			// Reached only for a BaseItem result. For any other data, every field keeps its
			// default: code 0, and null strings and lists.
			BaseItem baseItem = (BaseItem) httpResultItem.getResultData();
			//添加属性
			item.code =  baseItem.getInt("code");
			item.msg =  baseItem.getString("msg");
			item.id =  baseItem.getString("data|address|id");
			item.weid =  baseItem.getString("data|address|weid");
			item.openid =  baseItem.getString("data|address|openid");
			item.realname =  baseItem.getString("data|address|realname");
			item.mobile =  baseItem.getString("data|address|mobile");
			item.province =  baseItem.getString("data|address|province");
			item.city =  baseItem.getString("data|address|city");
			item.area =  baseItem.getString("data|address|area");
			item.address =  baseItem.getString("data|address|address");
			item.isdefault =  baseItem.getString("data|address|isdefault");
			item.deleted =  baseItem.getString("data|address|deleted");
			
			// Totals come from three sections: cart totals from data|cart, points and order sums
			// from data|orderOverview, and commission values from data|fans.
			item.total =  baseItem.getString("data|cart|total");
			item.money =  baseItem.getString("data|cart|money");
			
			item.points =  baseItem.getString("data|orderOverview|points");
			item.is_use_commission =  baseItem.getString("data|fans|is_use_commission");

			item.commission_note =  baseItem.getString("data|fans|note"); //基础信息
            item.order_totalmoney =  baseItem.getString("data|orderOverview|orderTotal"); //基础信息
            item.order_ProductTotal =  baseItem.getString("data|orderOverview|orderProductTotal"); //基础信息
            item.order_dispatchpriceTotal =  baseItem.getString("data|orderOverview|dispatchpriceTotal"); //基础信息
            item.order_totalNumber =  baseItem.getString("data|orderOverview|totalNumber"); //基础信息
            item.points_money_percent_pay =  baseItem.getString("data|orderOverview|points_money_percent_pay"); //基础信息
            item.points_maxuse_desc =  baseItem.getString("data|orderOverview|points_maxuse_desc"); //基础信息
			
			//sendtypelist:配送方式
			item.sendtypelist = new ArrayList<SendTypeModel>();
			// The list is created before the lookup, so an absent or empty data|sendtype leaves
			// sendtypelist empty rather than null.
			List<BaseItem> sendtypeItem = baseItem.getItems("data|sendtype");
			if(sendtypeItem != null && sendtypeItem.size()>0){
				for(BaseItem base:sendtypeItem){
					SendTypeModel sendTypeModel = new SendTypeModel();
					sendTypeModel.sendid =  base.getString("sendid"); 
					sendTypeModel.sendname =  base.getString("sendname"); 
					item.sendtypelist.add(sendTypeModel);
				}
			}
			
			//orderaddresslist
			item.orderaddresslist = new ArrayList<OrderWechatsModel>();
			// Each entry of data|cart|wechats becomes one OrderWechatsModel with its own money,
			// dispatch price and goods, so two entries give two groups with separate goods lists.
			List<BaseItem> wechatsItem = baseItem.getItems("data|cart|wechats");
			if(wechatsItem != null && wechatsItem.size()>0){
				for (BaseItem base : wechatsItem) {
					OrderWechatsModel wechatsModel = new OrderWechatsModel();
					wechatsModel.weid =  base.getString("weid");
					wechatsModel.title =  base.getString("title");
					wechatsModel.money =  base.getString("money");
					wechatsModel.total =  base.getString("total");
					wechatsModel.max_phone_fee =  base.getString("max_phone_fee");
					wechatsModel.proportion_money =  base.getString("proportion_money");
					wechatsModel.unit =  base.getString("unit");
					wechatsModel.dikou_money =  base.getString("dikou_money");
					wechatsModel.is_valid =  base.getString("is_valid");
					wechatsModel.dikou_money_msg =  base.getString("dikou_money_msg");
					wechatsModel.dispatchprice =  base.getString("dispatchprice");
					
					List<BaseItem> goodsItem = base.getItems("goods");
					// Assigned before the null check, so every group has a list, which is empty
					// when its goods array is missing.
					wechatsModel.ordergoodslist = new ArrayList<OrderGoodsModel>();
					if (goodsItem != null && goodsItem.size()>0) {
						for(BaseItem baseItem2 : goodsItem){
							OrderGoodsModel orderGoodsModel = new OrderGoodsModel();
							orderGoodsModel.id =  baseItem2.getString("id");
							orderGoodsModel.weid =  baseItem2.getString("weid");
							orderGoodsModel.goodsid =  baseItem2.getString("goodsid");
							orderGoodsModel.goodstype =  baseItem2.getString("goodstype");
							orderGoodsModel.from_user =  baseItem2.getString("from_user");
							orderGoodsModel.total =  baseItem2.getString("total");
							orderGoodsModel.optionid =  baseItem2.getString("optionid");
							orderGoodsModel.marketprice =  baseItem2.getString("marketprice");
							orderGoodsModel.shop_type =  baseItem2.getString("shop_type");
							orderGoodsModel.optionname =  baseItem2.getString("optionname");
							orderGoodsModel.title =  baseItem2.getString("title");
							orderGoodsModel.thumb =  baseItem2.getString("thumb");
							orderGoodsModel.unit =  baseItem2.getString("unit");
							orderGoodsModel.totalprice =  baseItem2.getString("totalprice");
							wechatsModel.ordergoodslist.add(orderGoodsModel);
						}
					}
					item.orderaddresslist.add(wechatsModel);
				}
			} 
			//银行列表
            List<BaseItem> changelist = baseItem.getItems("data|bank_list");
            // Unlike the two lists above, banklist is created only when data|bank_list is present
            // and otherwise stays null. An empty array gives an empty list.
            if (changelist != null) {
                item.banklist = new ArrayList<BankCardModel>();
                for (BaseItem subitem : changelist) {
                    BankCardModel model = new BankCardModel();
                    model.id = subitem.getString("id");
                    model.type = subitem.getString("type");
                    model.name = subitem.getString("name");
                    model.thumb = subitem.getString("thumb");
                    model.card_id = subitem.getString("card_id");
                    item.banklist.add(model);
                }
            }

		}
	}

	/**
	 * Appended to the base URL in buildParams to select the checkout action.
	 */
	@Override
	protected String getTypeURL() {
		// TODO 数据的URI
		return "?act=checkout&";
	}

}
