package com.lanrerix.backend;

import static com.lanrerix.backend.Req.fail;
import static com.lanrerix.backend.Req.noLogin;
import static com.lanrerix.backend.Req.ok;
import static com.lanrerix.backend.Store.map;
import static com.lanrerix.backend.Store.money;
import static com.lanrerix.backend.Store.num;
import static com.lanrerix.backend.Store.str;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * 到店付款(快乐购物):商家折扣、付款单(话费4、商家预存8当场扣;现金3待商家确认;支付宝1、微信2、银行卡5为外部支付，保持未付)、
 * 付款单列表与确认、商家预存套餐和充值、商家让利比例、银行卡与银行卡付款的短信确认。
 */
final class PayApi {
	private PayApi() {
	}

	static void register() {
		Backend.route("wechats_params", PayApi::params);
		Backend.route("wechats_discountpay", PayApi::discountPay);
		Backend.route("wechats_recharge", PayApi::recharge);
		Backend.route("discountpay_order", PayApi::payOrders);
		Backend.route("wechats_remain", PayApi::remainPlans);
		Backend.route("discount_pay_remain", PayApi::remainPay);
		Backend.route("wechats_xiaolufee", PayApi::rate);
		Backend.route("bank_list", r -> ok(ShopApi.rows(ShopApi.filter(r.store.table("banks"),
				b -> r.p("type").isEmpty() || r.p("type").equals(b.get("type"))), b -> Store.pick(b, "id", "type", "status", "thumb", "name", "code"))));
		Backend.route("pay_sms", PayApi::paySms);
		Backend.route("confirm_pay", PayApi::confirmPay);
		// 聚合支付的H5支付页(支付SDK替身的页面来取):不收款，带失败的retCode转回H5返回地址，付款单保持未付
		Backend.route("h5pay.do", r -> URI.create(r.p("retUrl") + "?retCode=0400&tradeNo=" + r.p("tradeNo")));
	}

	/** 用户在商家的预存余额 */
	private static double remain(Map<String, Object> u, String weid) {
		return num(u.get("remain_" + weid));
	}

	private static Object params(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> shop = r.store.find("shops", "weid", r.p("weid"));
		if (shop == null) {
			return fail(-1, "商家不存在");
		}
		return ok(map("discount", shop.get("discount"), "name", shop.get("name"), "backcoin_rate", shop.get("backcoin_rate"),
				"phone_fee_scale", "1", "phone_fee", u.get("phone_fee"), "phone_fee_money", u.get("phone_fee"),
				"huafei_rate", shop.get("huafei_rate"), "remain_money", money(remain(u, r.p("weid"))),
				"remain_pay_coin", shop.get("backcoin_rate"), "remain_pay_huafei", shop.get("huafei_rate"), "bank_list", CartApi.banks(r.store)));
	}

	/** 付款单的写法(各读法的键都在)，外部支付所需的设置也在 */
	private static Map<String, Object> row(Store s, Map<String, Object> o) {
		Map<String, Object> d = Store.pick(o, "id", "weid", "ordersn", "total", "no_price", "realpay_money", "paytype", "remark", "is_checked",
				"if_charge", "createtime", "card_id", "status");
		d.put("from_user", o.get("owner"));
		d.put("price", o.get("realpay_money"));
		d.put("title", ShopApi.shopName(s, o.get("weid")) + (("1").equals(o.get("if_charge")) ? "充值" : "付款"));
		d.put("body", d.get("title"));
		d.put("pay_desc", d.get("title"));
		d.put("type", "discountpay");
		d.put("p_orderids", o.get("id"));
		d.put("needpay_phone_fee", "0.00");
		d.put("price_money_discount", money(num(o.get("total")) - num(o.get("realpay_money"))));
		for (String[] k : new String[][] { { "notify_url", "ali_notify_url" }, { "partner", "ali_partner" }, { "seller_id", "ali_seller_id" },
				{ "private_key", "ali_private_key" }, { "appid", "wx_appid" }, { "mch_id", "wx_mch_id" }, { "appsecret", "wx_appsecret" },
				{ "key", "wx_key" }, { "confirmpay_url", "wx_confirmpay_url" } }) {
			d.put(k[0], s.cfg(k[1]));
		}
		d.put("nonce_str", s.token());
		d.put("trade_type", "APP");
		d.put("trade_no", o.get("ordersn"));
		d.put("liandongData", map("order_id", o.get("ordersn"), "trade_state", "WAIT_BUYER_PAY"));
		d.put("is_liandong", "0");
		return d;
	}

	private static Map<String, Object> newPayOrder(Store s, Map<String, Object> u, String weid, double total, double noPrice, double realpay,
			String paytype, String remark, String charge) {
		Map<String, Object> o = s.insert("discountpay_orders", map("owner", u.get("mobile"), "weid", weid, "total", money(total),
				"no_price", money(noPrice), "realpay_money", money(realpay), "paytype", paytype, "remark", remark, "is_checked", "0",
				"if_charge", charge, "status", "0", "card_id", "", "createtime", Store.now()));
		o.put("ordersn", "DP" + Store.now().replaceAll("\\D", "") + o.get("id"));
		return o;
	}

	/** 到店付款:按商家折扣(百分数，100为不打折)算实付(不打折部分照付);话费、预存够时当场扣，不够时拒绝 */
	private static Object discountPay(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		Map<String, Object> shop = s.find("shops", "weid", r.p("weid"));
		// money 为消费总额(amount 为应用算好的实付);银行卡下单只带 money，已是实付，不再打折
		boolean total = r.params.containsKey("amount");
		double amount = num(r.p("money")), noPrice = total ? num(r.p("no_price")) : amount;
		if (shop == null || amount <= 0 || noPrice < 0 || noPrice > amount) {
			return fail(-1, shop == null ? "商家不存在" : "金额不正确");
		}
		double realpay = Math.round(((amount - noPrice) * num(shop.get("discount")) / 100 + noPrice) * 100) / 100.0;
		String pt = r.p("paytypeid");
		if (pt.equals("4") && num(u.get("phone_fee")) < realpay || pt.equals("8") && remain(u, r.p("weid")) < realpay) {
			return fail(-2, pt.equals("4") ? "话费余额不足" : "预存余额不足");
		}
		Map<String, Object> o = newPayOrder(s, u, r.p("weid"), amount, noPrice, realpay, pt, r.p("remark"), "0");
		o.put("card_id", r.p("card_id"));
		if (pt.equals("4") || pt.equals("8")) {
			if (pt.equals("4")) {
				u.put("phone_fee", money(num(u.get("phone_fee")) - realpay));
				OrderApi.log(s, u, "0", -realpay, shop.get("name") + "付款");
			} else {
				u.put("remain_" + r.p("weid"), money(remain(u, r.p("weid")) - realpay));
			}
			o.put("status", "1");
			UserApi.addPoints(u, Math.floor(realpay * num(shop.get("backcoin_rate")) / 100));
		}
		return ok("1".equals(o.get("status")) ? "支付成功" : "下单成功", row(s, o));
	}

	/** 商家充值(提货券):外部支付，保持未付 */
	private static Object recharge(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		double total = num(r.p("money")) * Math.max(1, r.pi("quantity", 1));
		if (total <= 0 || r.store.find("shops", "weid", r.p("weid")) == null) {
			return fail(-1, "金额或商家不正确");
		}
		Map<String, Object> o = newPayOrder(r.store, u, r.p("weid"), total, 0, total, r.p("paytypeid"), "充值类型" + r.p("rechargetype"), "1");
		return ok(row(r.store, o));
	}

	private static Object payOrders(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		// 到店消费审核:店主看、审自己店里的付款单
		Map<String, Object> shop = s.find("shops", "owner", str(u.get("mobile")));
		if (shop == null) {
			return fail(-1, "您还不是商家");
		}
		if (r.p("op").equals("display")) {
			List<Map<String, Object>> os = s.where("discountpay_orders", "weid", str(shop.get("weid")));
			java.util.Collections.reverse(os);
			return ok(ShopApi.rows(ShopApi.page(r, os, 10), o -> row(s, o)));
		}
		Map<String, Object> o = s.find("discountpay_orders", "id", r.p("id"));
		if (o == null || !shop.get("weid").equals(o.get("weid"))) {
			return fail(-1, "订单不存在");
		}
		if (!"0".equals(o.get("is_checked"))) {
			return fail(-2, "订单已处理");
		}
		o.put("is_checked", r.p("op").equals("post") ? "1" : "2");
		return ok(r.p("op").equals("post") ? "已确认" : "已取消", "");
	}

	private static Object remainPlans(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> c = ShopApi.cfg(r.store);
		return ok(map("desc", c.get("remain_desc") + "(当前预存" + money(remain(u, r.p("weid"))) + "元)", "remain_discount", c.get("remain_discount"),
				"list", ShopApi.rows(r.store.where("remain_plans", "weid", r.p("weid")), p -> Store.pick(p, "id", "weid", "realpay", "remain_money", "return_coin",
						"return_huafei", "createtime", "title", "status"))));
	}

	/** 购买预存套餐:外部支付，保持未付 */
	private static Object remainPay(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> p = r.store.find("remain_plans", "id", r.p("discount_pay_id"));
		double price = p == null ? num(r.p("realpay")) : num(p.get("realpay"));
		if (price <= 0) {
			return fail(-1, "请选择预存套餐");
		}
		Map<String, Object> d = MoneyApi.payOrder(r.store, u, p == null ? "预存" + money(price) + "元" : str(p.get("title")), price, r.p("paytypeid"));
		d.putAll(map("discount_pay_id", r.p("discount_pay_id"), "card_type", "remain", "card_no", "", "act_type", "remain", "note", r.p("weid"),
				"flow_num", "0", "flow_num_commission", "0", "top_id", u.get("top_id"), "fee_type", "remain", "trade_no", d.get("out_trade_no"),
				"phone_fee_balance", u.get("phone_fee"), "commission_balance", money(num(u.get("commission"))), "total", money(price),
				"liandongData", map("order_id", d.get("out_trade_no"), "trade_state", "WAIT_BUYER_PAY"), "merCustId", "", "prikey", "", "app_sdk_sign", ""));
		return ok(d);
	}

	/** 商家让利比例:member_token的用户(店主)的店铺 */
	private static Object rate(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> shop = r.store.find("shops", "owner", str(u.get("mobile")));
		if (shop == null) {
			return fail(-1, "您还不是商家");
		}
		if (r.p("op").equals("edit")) {
			double v = num(r.p("xiaolu_rate"));
			if (r.p("xiaolu_rate").isEmpty() || v < 0 || v > 100) {
				return fail(-2, "比例应在0到100之间");
			}
			shop.put("xiaolu_rate", r.p("xiaolu_rate"));
			return ok("修改成功", "");
		}
		return ok(map("xiaolu_rate", shop.get("xiaolu_rate")));
	}

	/** 用户的待付订单(商城订单或付款单) */
	private static Map<String, Object> unpaid(Req r, Map<String, Object> u) {
		String id = r.p("orderid").split("[,_]")[0];
		Map<String, Object> o = CartApi.own(r.store, "discountpay_orders", u, id);
		o = o != null ? o : OrderApi.order(r.store, u, id);
		return o != null && "0".equals(o.get("status")) ? o : null;
	}

	/** 银行卡付款:给用户手机发验证码 */
	private static Object paySms(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		if (unpaid(r, u) == null) {
			return fail(-1, "订单不存在或已支付");
		}
		r.store.sendCode(str(u.get("mobile")), "bank");
		return ok("验证码已发送", "");
	}

	/** 银行卡付款确认:验证码对上后交银行扣款;银行是外部支付，这里不扣款，订单保持未付 */
	private static Object confirmPay(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		if (unpaid(r, u) == null) {
			return fail(-1, "订单不存在或已支付");
		}
		if (!r.store.checkCode(str(u.get("mobile")), r.p("verify_code"))) {
			return fail(-2, "验证码错误");
		}
		return fail(-3, "银行未确认扣款，订单未支付");
	}
}
