/*
 * Places an order for the selected goods at checkout and collects, from the reply, the fields the
 * payment step may need. The order inputs are static fields, so all instances share them and they
 * keep their values between requests until a caller overwrites them. buildParams copies them, the
 * token and a configured sale id into GET parameters. parseData then fills one SubmitOrdersItem
 * with general order data, prepay and signing fields, price details and values from the nested
 * liandongData object.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;

public class RequestSubmitOrders extends BaseRequest<SubmitOrdersItem> {
	/**
	 * These are static rather than per instance: a value set for one order stays in place for the
	 * next RequestSubmitOrders unless a caller resets it.
	 */
	public static String addressid;
	public static String dispatchid;
	public static String paytypeid;
	public static String weids;
	public static String goods_num;
	public static String code;
	public static String commission;
	public static String remark;
	public static String jifen;
	public static String card_id;

	public RequestSubmitOrders(IReturnCallback<SubmitOrdersItem> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected SubmitOrdersItem getResultObj() {
		return new SubmitOrdersItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		// Unlike the other order requests, this one uses a different submodule value together with
		// the add op.
		request.addParam("submodule", "8834wodapay");
		request.addParam("op", "add");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("addressid", addressid);
		request.addParam("dispatchid", dispatchid);
		request.addParam("paytypeid", paytypeid);
		request.addParam("platform", "andriod");
		request.addParam("weids", weids);
		request.addParam("goods_num", goods_num);
		request.addParam("code", code);
		request.addParam("commission", commission);
		request.addParam("remark", remark);
		// The field jifen goes out under the name points. sale_weid is read from PlatformConfig at
		// build time rather than from a field.
		request.addParam("points", jifen);
		request.addParam("card_id", card_id);
		request.addParam("sale_weid", PlatformConfig.getString("wedid"));

	}

	@Override
	protected void parseData(SubmitOrdersItem result,
			IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem json = (BaseItem) responseItem.getResultData();
			// The reads fall into groups: general order data, prepay and signing values, price
			// details, and the nested liandongData block. All of them are keyed by '|'-joined
			// paths into data.
			result.code = json.getInt("code");
			result.msg = json.getString("msg");
			result.total = json.getString("data|total");
			result.ids = json.getString("data|ids");
			result.ordersn = json.getString("data|ordersn");
			result.from_user = json.getString("data|from_user");
			result.paytype = json.getString("data|paytype");
			result.weid = json.getString("data|weid");
			result.top_id = json.getString("data|top_id");
			result.title = json.getString("data|title");
			result.notify_url = json.getString("data|notify_url");
			result.partner = json.getString("data|partner");
			result.seller_id = json.getString("data|seller_id");
			result.private_key = json.getString("data|private_key");
			result.body = json.getString("data|body");

			result.appid = json.getString("data|appid");
			result.mch_id = json.getString("data|mch_id");
			result.nonce_str = json.getString("data|nonce_str");
			result.prepay_id = json.getString("data|prepay_id");
			result.result_code = json.getString("data|result_code");
			result.return_code = json.getString("data|return_code");
			result.return_msg = json.getString("data|return_msg");
			result.sign = json.getString("data|sign");
			result.trade_type = json.getString("data|trade_type");
			result.appsecret = json.getString("data|appsecret");
			result.key = json.getString("data|key");
			result.confirmpay_url = json.getString("data|confirmpay_url");

			// Price breakdown values are kept as the strings the server sent; no arithmetic is
			// done on them here.
			result.price = json.getString("data|price");
			result.phone_fee_price = json.getString("data|phone_fee_price");
			result.commission_price = json.getString("data|commission_price");
			result.ids = json.getString("data|ids");
			result.ordersn = json.getString("data|ordersn");
			result.from_user = json.getString("data|from_user");
			result.paytype = json.getString("data|paytype");
			result.weid = json.getString("data|weid");

			result.dispatchprice = json.getString("data|dispatchprice");
			result.createtime = json.getString("data|createtime");
			result.grade_code = json.getString("data|grade_code");
			result.type = json.getString("data|type");
			result.golden_ticket_realmoney = json
					.getString("data|golden_ticket_realmoney");
			result.points_price = json.getString("data|points_price");
			result.total = json.getString("data|total");
			result.body = json.getString("data|body");
			result.top_id = json.getString("data|top_id");
			result.title = json.getString("data|title");

			// trade_no is first taken from data. The liandongData value read below replaces it
			// only when that value is present and non-empty.
			result.trade_no = json.getString("data|trade_no");
			result.mer_date = json.getString("data|liandongData|mer_date");
			result.mer_id = json.getString("data|liandongData|mer_id");
			result.order_id = json.getString("data|liandongData|order_id");
			result.ret_code = json.getString("data|liandongData|ret_code");
			result.ret_msg = json.getString("data|liandongData|ret_msg");
			result.sign_type = json.getString("data|liandongData|sign_type");
			result.token = json.getString("data|liandongData|token");
			// Example: with data.trade_no 'A' and liandongData.trade_no '', the result keeps 'A';
			// with liandongData.trade_no 'B', the result holds 'B'. A null or empty nested value
			// never erases the outer one.
			String liandongTradeNo = json.getString("data|liandongData|trade_no");
			if (liandongTradeNo != null && liandongTradeNo.length() > 0) {
				result.trade_no = liandongTradeNo;
			}
			result.trade_state = json.getString("data|liandongData|trade_state");
			result.version = json.getString("data|liandongData|version");
			// sign follows the same rule: the value read earlier from data|sign is replaced only
			// by a non-empty liandongData sign.
			String liandongSign = json.getString("data|liandongData|sign");
			if (liandongSign != null && liandongSign.length() > 0) {
				result.sign = liandongSign;
			}
			// These three are read from data directly, outside liandongData.
			result.merCustId = json.getString("data|merCustId");
			result.prikey = json.getString("data|prikey");
			result.app_sdk_sign = json.getString("data|app_sdk_sign");

		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=checkout&";
	}

}
