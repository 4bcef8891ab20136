/*
 * Fetches a page of orders, filtered by status and shop type, from the business endpoint and turns
 * the JSON reply into a MyOrderListResult. buildParams reads the public fields into GET
 * parameters. parseData then walks the data array. It maps each entry to a MyOrder and each
 * entry's goodsList to MyOrderChildren.
 */
package com.lanrerix.platform.datarequest.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;

import java.util.ArrayList;
import java.util.List;

public class RequestOrderClass extends BaseRequest<MyOrderListResult> {

	public String status;
	/**
	 * Defaults to an empty string, so a page value is sent even if the caller never sets it.
	 * status and shop_type start as null.
	 */
	public String page = "";
	public String shop_type;

	public RequestOrderClass(IReturnCallback<MyOrderListResult> callback) {
		super(callback);
	}

	@Override
	protected MyOrderListResult getResultObj() {
		return new MyOrderListResult();
	}

	@Override
	protected void buildParams() {

		// The address is the business endpoint plus the order act from getTypeURL. The
		// op=statusSearch parameter below separates this call from RequestOrderList, which uses
		// the same act on the webapi endpoint with op=display.
		request.setUrl("http://203.0.113.10/business.php" + getTypeURL());

		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);// json形式的传参数方式

		request.setMethod(DataType.HttpMethod.GET);

		request.addParam("submodule", "8834woda");
		request.addParam("op", "statusSearch");
		// Uses the member_token setting, while RequestOrderList and RequestSearchOrder send the
		// token setting.
		request.addParam("token", PlatformConfig.getString("member_token"));
		request.addParam("status", status);
		request.addParam("page", page);
		request.addParam("shop_type", shop_type);
    }

	@Override
	protected void parseData(MyOrderListResult result, IResponseItem item) {

		// If the result data is not a BaseItem, code, msg and myOrderlist stay as a fresh
		// MyOrderListResult has them.
		if (item.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) item.getResultData();
			result.code = data.getInt("code");
			result.msg = data.getString("msg");

			List<BaseItem> data1 = data.getItems("data");
			// The list is created before the null check. So whenever the reply is a BaseItem,
			// callers get a non-null list, which is empty when getItems returns null.
			result.myOrderlist = new ArrayList<MyOrder>();

			if (null != data1) {

				// Each order field is copied by getString under a key of the same name. No value
				// is parsed or checked here, so prices and counts stay strings.
				for (BaseItem item1 : data1) {
					MyOrder myOrder = new MyOrder();
					myOrder.id = item1.getString("id");
					myOrder.weid = item1.getString("weid");
					myOrder.from_user = item1.getString("from_user");
					myOrder.ordersn = item1.getString("ordersn");
					myOrder.totalFee = item1.getString("totalFee");
					myOrder.price = item1.getString("price");
					myOrder.status = item1.getString("status");
					myOrder.sendtype = item1.getString("sendtype");
					myOrder.paytype = item1.getString("paytype");
					myOrder.transid = item1.getString("transid");
					myOrder.goodstype = item1.getString("goodstype");
					myOrder.remark = item1.getString("remark");
					myOrder.addressid = item1.getString("addressid");
					myOrder.expresscom = item1.getString("expresscom");
					myOrder.expresssn = item1.getString("expresssn");
					myOrder.express = item1.getString("express");
					myOrder.goodsprice = item1.getString("goodsprice");
					myOrder.dispatchprice = item1.getString("dispatchprice");
					myOrder.dispatch = item1.getString("dispatch");
					myOrder.createtime = item1.getString("createtime");
					myOrder.shop_type = item1.getString("shop_type");
					myOrder.wechatsName = item1.getString("wechatsName");
					myOrder.statusDesc = item1.getString("statusDesc");
					myOrder.belong_to_weid = item1.getString("belong_to_weid");
					myOrder.exchange_code = item1.getString("exchange_code");
					myOrder.is_exchange = item1.getString("is_exchange");
					myOrder.sent_number = item1.getString("sent_number");
					myOrder.delay = item1.getString("delay");
					myOrder.username = item1.getString("username");
					myOrder.mobile = item1.getString("mobile");
					myOrder.top_id = item1.getString("top_id");
					myOrder.confirmtime = item1.getString("confirmtime");


					List<BaseItem> childrenList = item1.getItems("goodsList");
					// Like the outer list, childrenlist is always set, so an order without
					// goodsList gets an empty list. For example, a reply with two orders, the
					// first with three goodsList entries and the second with none, gives
					// childrenlist sizes 3 and 0.
					myOrder.childrenlist = new ArrayList<MyOrderChildren>();

					if (null != childrenList) {
						for (BaseItem childrenitem1 : childrenList) {
							MyOrderChildren myorderchildren = new MyOrderChildren();
							myorderchildren.id = childrenitem1
									.getString("id");
							myorderchildren.weid = childrenitem1
									.getString("weid");
							myorderchildren.orderid = childrenitem1
									.getString("orderid");
							myorderchildren.goodsid = childrenitem1
									.getString("goodsid");
							myorderchildren.price = childrenitem1
									.getString("price");
							myorderchildren.total = childrenitem1
									.getString("total");
							myorderchildren.optionid = childrenitem1
									.getString("optionid");
							myorderchildren.createtime = childrenitem1
									.getString("createtime");
							myorderchildren.optionname = childrenitem1
									.getString("optionname");
							myorderchildren.title = childrenitem1
									.getString("title");
							myorderchildren.thumb = childrenitem1
									.getString("thumb");
							myorderchildren.shop_type = childrenitem1
									.getString("shop_type");
							myOrder.childrenlist.add(myorderchildren);
						}
					}
					// Orders are appended in reply order, so list position matches the server's
					// array.
					result.myOrderlist.add(myOrder);

				}

			}

		}

	}

	@Override
	protected String getTypeURL() {
		// RequestOrderList uses the same act. The two requests differ in endpoint and op
		// parameter.
		return "?act=order&";
	}
}
