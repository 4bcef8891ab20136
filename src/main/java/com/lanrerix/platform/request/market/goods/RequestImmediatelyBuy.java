/*
 * Builds the checkout request for buying or exchanging one item from its detail page, and maps the
 * reply into an OrderSettlementItem. The caller sets op, id, itemid and, if needed, grade_id
 * before the request runs. buildParams reads those fields together with the token and sale_weid
 * from PlatformConfig. parseData then fills the result from a single reply, reading the address,
 * cart totals, order overview, delivery methods, per-merchant order groups with their goods,
 * exchange goods and bank cards through paths whose keys are joined by |.
 */
package com.lanrerix.platform.request.market.goods;

import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.client.model.ChangeGoodsModel;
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
 * 商品详情立即购买
 * 
 */
public class RequestImmediatelyBuy extends BaseRequest<OrderSettlementItem> {

	/**
	 * Only these two values pick a spec parameter in buildParams; with any other value op is still
	 * sent, but neither itemid nor optionid is.
	 */
	public String op; // display 为购买操作 change_display 为兑换操作
	public String id; // 商品 id
	/**
	 * Starts as an empty string, so a caller that never sets it sends grade_id as empty rather
	 * than null.
	 */
	public String grade_id = ""; // 层级
	public String itemid; // 商品属性 id 购买时属性为 itemid 兑换时属性为 optionid

	public RequestImmediatelyBuy(IReturnCallback<OrderSettlementItem> callback) {
		super(callback);
	}

	@Override
	protected OrderSettlementItem getResultObj() {
		// Supplies a fresh, empty OrderSettlementItem, the type that parseData fills.
		return new OrderSettlementItem();
	}

	@Override
	protected void buildParams() {
		// The endpoint is joined with the act=checkout query string from getTypeURL; every other
		// value goes in through addParam.
		request.setUrl("http://203.0.113.1/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("sale_weid", PlatformConfig.getString("wedid"));
		// 这个属性是区分购买与兑换的
		if (op.equals("display")) {
			// Example: op = display with itemid = 12 sends itemid=12.
			request.addParam("itemid", itemid);
		} else if (op.equals("change_display")) {
			// For an exchange the same itemid value is sent under the name optionid, so op =
			// change_display with itemid = 12 sends optionid=12.
			request.addParam("optionid", itemid);
		}

		request.addParam("op", op);
		request.addParam("id", id);
		request.addParam("grade_id", grade_id);

	}

	@Override
	protected void parseData(OrderSettlementItem result,
			IResponseItem responseItem) {
		// Only a BaseItem reply is mapped; for any other result data the fields stay as
		// getResultObj created them.
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem resultBase = (BaseItem) responseItem.getResultData();
			result.code = resultBase.getInt("code");
			result.msg = resultBase.getString("msg");
			// Each path lists nested keys joined by |, so these address fields are read from the
			// address block under data.
			result.id = resultBase.getString("data|address|id");
			result.weid = resultBase.getString("data|address|weid");
			result.openid = resultBase.getString("data|address|openid");
			result.realname = resultBase.getString("data|address|realname");
			result.mobile = resultBase.getString("data|address|mobile");
			result.province = resultBase.getString("data|address|province");
			result.city = resultBase.getString("data|address|city");
			result.area = resultBase.getString("data|address|area");
			result.address = resultBase.getString("data|address|address");
			result.isdefault = resultBase.getString("data|address|isdefault");
			result.deleted = resultBase.getString("data|address|deleted");
			// Cart total and money come from data|cart, the same block whose wechats array is read
			// into the order groups below.
			result.total = resultBase.getString("data|cart|total");
			result.money = resultBase.getString("data|cart|money");
			// 积分
			result.points = resultBase.getString("data|orderOverview|points");
			// 余额
			result.is_use_commission = resultBase.getString("data|fans|is_use_commission");
			result.commission_note = resultBase.getString("data|fans|note");
			// 总费用
			result.order_totalmoney = resultBase.getString("data|orderOverview|orderTotal");
			// 订单总商品数
			result.order_ProductTotal = resultBase.getString("data|orderOverview|orderProductTotal");
			// 总配送费
			result.order_dispatchpriceTotal = resultBase.getString("data|orderOverview|dispatchpriceTotal");
			// 商品总数量
			result.order_totalNumber = resultBase.getString("data|orderOverview|totalNumber");

			// 积分抵扣比例
			result.points_money_percent_pay = resultBase.getString("data|orderOverview|points_money_percent_pay");
			// 积分最大抵用金额
			result.points_maxuse_desc = resultBase.getString("data|orderOverview|points_maxuse_desc");

			// 配送方式集合
			result.sendtypelist = new ArrayList<>();
			// sendtypelist is created before this lookup, so a reply without data|sendtype leaves
			// an empty list rather than no list.
			List<BaseItem> sendlist = resultBase.getItems("data|sendtype");
			if (sendlist != null) {
				for (BaseItem baseItem : sendlist) {
					SendTypeModel base = new SendTypeModel();
					base.sendid = baseItem.getString("sendid");
					base.sendname = baseItem.getString("sendname");
					result.sendtypelist.add(base);
				}
			}
			// 按商户分组的订单数据
			result.orderaddresslist = new ArrayList<>();
			// Each entry of data|cart|wechats becomes one OrderWechatsModel group with its own
			// totals, deduction values and dispatch price, plus a nested goods array.
			List<BaseItem> orderList = resultBase.getItems("data|cart|wechats");
			if (orderList != null) {
				for (BaseItem baseItem : orderList) {

					OrderWechatsModel base = new OrderWechatsModel();
					base.weid = baseItem.getString("weid");
					base.title = baseItem.getString("title");
					base.money = baseItem.getString("money");
					base.total = baseItem.getString("total");
					base.max_phone_fee = baseItem.getString("max_phone_fee");
					base.proportion_money = baseItem
							.getString("proportion_money");
					base.unit = baseItem.getString("unit");
					base.dikou_money = baseItem.getString("dikou_money");
					base.is_valid = baseItem.getString("is_valid");
					base.dikou_money_msg = baseItem.getString("dikou_money_msg");
					base.dispatchprice = baseItem.getString("dispatchprice");
					// 订单包含的商品集合
					List<BaseItem> orderGoodslist = baseItem.getItems("goods");
					// Every group gets its own list, created even when goods is absent, so
					// ordergoodslist exists for each group that is parsed.
					base.ordergoodslist = new ArrayList<>();
					if (orderGoodslist != null) {
						for (BaseItem baseItem2 : orderGoodslist) {
							OrderGoodsModel model = new OrderGoodsModel();
							model.id = baseItem2.getString("id");
							model.weid = baseItem2.getString("weid");
							model.goodsid = baseItem2.getString("goodsid");
							model.goodstype = baseItem2.getString("goodstype");
							model.from_user = baseItem2.getString("from_user");
							model.total = baseItem2.getString("total");
							model.optionid = baseItem2.getString("optionid");
							model.marketprice = baseItem2.getString("marketprice");// 购买规格单价
							model.shop_type = baseItem2.getString("shop_type");
							model.optionname = baseItem2.getString("optionname");// 规格名
							model.title = baseItem2.getString("title"); // 名称
							model.thumb = baseItem2.getString("thumb"); // 缩略图
							model.unit = baseItem2.getString("unit"); // 单位
							model.totalprice = baseItem2.getString("totalprice"); // 总价
							base.ordergoodslist.add(model);
						}
					}
					// The group is added only after its goods are filled, so the group order
					// follows the reply's wechats order.
					result.orderaddresslist.add(base);
				}
			}

			// Exchange goods are read into changelist, which, like sendtypelist and
			// orderaddresslist, is created whether or not the array is present.
			List<BaseItem> changeList = resultBase.getItems("data|changeGoods");

			result.changelist = new ArrayList<>();
			if (changeList != null) {
				for (BaseItem baseItem : changeList) {
					ChangeGoodsModel change = new ChangeGoodsModel();
					change.id = baseItem.getString("id");
					change.weid = baseItem.getString("weid");
					change.credit = baseItem.getString("credit");
					change.title = baseItem.getString("title");
					change.thumb = baseItem.getString("thumb");
					change.type = baseItem.getString("type");
					change.description = baseItem.getString("description");
					change.marketprice = baseItem.getString("marketprice");
					change.productprice = baseItem.getString("productprice");
					change.viewcount = baseItem.getString("viewcount");
					change.recount = baseItem.getString("recount");
					change.shop_type = baseItem.getString("shop_type");
					change.sendtype = baseItem.getString("sendtype");
					change.belong_to_weid = baseItem
							.getString("belong_to_weid");
					change.optionname = baseItem.getString("optionname");
					change.optionid = baseItem.getString("optionid");
					result.changelist.add(change);
				}

			}
		
			// 银行卡列表
			List<BaseItem> bankList = resultBase.getItems("data|bank_list");
			// Unlike the three lists above, banklist is assigned only when data|bank_list exists;
			// otherwise it stays as getResultObj left it, and callers must allow for that.
			if (bankList != null) {
				result.banklist = new ArrayList<BankCardModel>();
				for (BaseItem baseItem : bankList) {
					BankCardModel model = new BankCardModel();
					model.id = baseItem.getString("id");
					model.type = baseItem.getString("type");
					model.name = baseItem.getString("name");
					model.thumb = baseItem.getString("thumb");
					model.card_id = baseItem.getString("card_id");
					model.last_number = baseItem.getString("last_number");
					result.banklist.add(model);
				}
			}

		}
	}

	@Override
	protected String getTypeURL() {
		// Supplies the act=checkout query string that buildParams appends to the endpoint.
		return "?act=checkout&";
	}

}
