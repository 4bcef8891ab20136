package com.lanrerix.backend;

import static com.lanrerix.backend.Req.fail;
import static com.lanrerix.backend.Req.noLogin;
import static com.lanrerix.backend.Req.ok;
import static com.lanrerix.backend.Store.map;
import static com.lanrerix.backend.Store.money;
import static com.lanrerix.backend.Store.num;
import static com.lanrerix.backend.Store.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城订单:结算、下单(购物车选中的行或立即购买)、积分兑换、用余额/积分/话费支付、外部支付(保持未付)、
 * 我的订单与详情、商家发货、确认收货、退换货、余额与积分明细。
 * 订单(orders，owner为下单用户手机号，weid为商家;商品行在order_goods)也是商家端和分销佣金读的订单。
 * 订单状态:0待付款 1待发货 2待收货 3已完成 -1已关闭。
 */
final class OrderApi {
	private OrderApi() {
	}

	static void register() {
		Backend.route("checkout", OrderApi::checkout);
		Backend.route("checkout_rob", OrderApi::robOrder);
		Backend.route("checkout_pay", OrderApi::cashPay);
		Backend.route("wechats_huafeipay", OrderApi::huafeiPay);
		Backend.route("wechats_huafeiexchange", OrderApi::huafeiPay);
		Backend.route("order_back", OrderApi::orderBack);
		Backend.route("confirmpay.php", r -> {
			List<Map<String, Object>> os = orders(r.store, r.p("out_trade_no"));
			return !os.isEmpty() && "1".equals(allPaid(os)) ? ok("支付成功", "") : fail(-1, "订单未支付");
		});
		for (String op : new String[] { "orders", "cardlog", "orderDetail", "confirm" }) {
			Backend.route("user/" + op, OrderApi::user);
		}
	}

	// ---- 订单的行 ----

	/** 用户的订单，没有时为null */
	static Map<String, Object> order(Store s, Map<String, Object> u, String id) {
		return CartApi.own(s, "orders", u, id);
	}

	/** 用户订单中的一件商品 */
	static Map<String, Object> line(Store s, Map<String, Object> u, String orderid, String goodsid) {
		for (Map<String, Object> l : s.where("order_goods", "orderid", orderid)) {
			if (goodsid.equals(l.get("goodsid")) && str(u.get("mobile")).equals(l.get("owner"))) {
				return l;
			}
		}
		return null;
	}

	/** 逗号分隔的订单id */
	static List<Map<String, Object>> orders(Store s, String ids) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String id : ids.split("[,_]")) {
			Map<String, Object> o = s.find("orders", "id", id);
			if (o != null) {
				out.add(o);
			}
		}
		return out;
	}

	private static String allPaid(List<Map<String, Object>> os) {
		for (Map<String, Object> o : os) {
			if ("0".equals(o.get("status"))) {
				return "0";
			}
		}
		return "1";
	}

	private static final String[][] STATUS = { { "0", "待付款" }, { "1", "待发货" }, { "2", "待收货" }, { "3", "已完成" }, { "-1", "已关闭" } };

	static String statusDesc(Object status) {
		for (String[] s : STATUS) {
			if (s[0].equals(str(status))) {
				return s[1];
			}
		}
		return "";
	}

	/** 订单的写法(用户和商家的各读法的键都在) */
	static Map<String, Object> orderRow(Store s, Map<String, Object> o) {
		Map<String, Object> m = Store.pick(o, "id", "weid", "ordersn", "price", "status", "sendtype", "paytype", "transid", "goodstype",
				"remark", "addressid", "expresscom", "expresssn", "goodsprice", "dispatchprice", "createtime", "shop_type",
				"exchange_code", "confirmtime", "phone_fee_price", "points", "points_price", "commission_price", "is_order_back");
		Map<String, Object> u = s.userByPhone(str(o.get("owner")));
		@SuppressWarnings("unchecked")
		Map<String, Object> a = o.get("address") instanceof Map ? (Map<String, Object>) o.get("address") : map();
		Map<String, Object> shop = s.find("shops", "weid", str(o.get("weid")));
		List<Map<String, Object>> lines = s.where("order_goods", "orderid", str(o.get("id")));
		double n = 0;
		for (Map<String, Object> l : lines) {
			n += num(l.get("total"));
		}
		m.put("from_user", o.get("owner"));
		m.put("user_mobile", o.get("owner"));
		m.put("express", o.get("expresscom"));
		m.put("totalFee", o.get("price"));
		m.put("total", o.get("price"));
		m.put("dispatch", o.get("sendtype"));
		m.put("belong_to_weid", o.get("weid"));
		m.put("wechatsName", shop.get("name"));
		m.put("wechats", map("mobile", shop.get("phone"), "address", shop.get("address")));
		m.put("statusDesc", statusDesc(o.get("status")));
		m.put("is_exchange", str(o.get("exchange_code")).isEmpty() ? "0" : "1");
		m.put("sent_number", str(n));
		m.put("delay", "0");
		m.put("username", str(a.get("realname")));
		m.put("mobile", str(a.get("mobile")));
		m.put("address", a);
		m.put("top_id", u == null ? "0" : u.get("top_id"));
		m.put("grade_code", u == null ? "1" : UserApi.grade(s, u).get("code"));
		m.put("type", o.get("goodstype"));
		m.put("from_source", "andriod");
		// 买家和商家的详情(RequestOrderDetail)都只读 phone_fee_price(抵扣金额)和 max_phone_fee(所用金币，即积分)
		m.put("phone_fee_price", money(num(o.get("phone_fee_price")) + num(o.get("points_price"))));
		m.put("max_phone_fee", num(o.get("points")) > 0 ? o.get("points") : o.get("phone_fee_price"));
		m.put("store_phone_fee", "0.00");
		m.put("agent_phone_fee", "0.00");
		m.put("proportion_money", "0.00");
		m.put("totalCommission", o.get("commission_price"));
		m.put("goodsList", ShopApi.rows(lines, l -> Store.pick(l, "id", "weid", "orderid", "goodsid", "price", "total", "optionid",
				"createtime", "optionname", "title", "thumb", "shop_type", "iscomment", "comment", "backStatusStr", "is_order_back")));
		return m;
	}

	/** 一记余额/积分/佣金的收支:act_type 0余额 1佣金 5积分 */
	static void log(Store s, Map<String, Object> u, String actType, double amount, String desc) {
		s.insert("cardlog", map("weid", u.get("weid"), "from_user", u.get("mobile"), "card_type", actType, "card_no", "",
				"m_time", Store.now(), "act_type", actType, "note", desc, "flow_num", "0", "top_id", u.get("top_id"), "fee_type", actType,
				"desc", desc, "income", (amount >= 0 ? "+" : "") + (actType.equals("5") ? str(amount) : money(amount))));
	}

	// ---- 结算与下单 ----

	/** 立即购买的一行(不在购物车里) */
	private static Map<String, Object> buyLine(Map<String, Object> u, Map<String, Object> g, String optionid, int n) {
		return map("id", "", "owner", u.get("mobile"), "goodsid", g.get("id"), "optionid", optionid, "total", String.valueOf(n), "status", "1");
	}

	private static Object checkout(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		String op = r.p("op");
		if (op.equals("display") && !r.params.containsKey("id")) {
			List<String> ids = Arrays.asList(r.p("itemid").split("[_,]"));
			List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> l : CartApi.own(s, "cart", u)) {
				l.put("status", ids.contains(str(l.get("id"))) ? "1" : "0");
				if ("1".equals(l.get("status"))) {
					chosen.add(l);
				}
			}
			u.remove("buy_now");
			return chosen.isEmpty() ? fail(-151, "请选择要结算的商品") : ok(CartApi.settlement(s, u, chosen));
		}
		if (op.equals("display") || op.equals("change_display")) {
			Map<String, Object> g = ShopApi.goods(s, r.p("id"));
			String optionid = r.p(op.equals("display") ? "itemid" : "optionid");
			if (g == null || num(g.get("total")) < 1) {
				return fail(-152, g == null ? "商品不存在" : "商品已售完");
			}
			optionid = CartApi.option(g, optionid) == null ? "" : optionid;
			u.put("buy_now", buyLine(u, g, optionid, 1));
			Map<String, Object> d = CartApi.settlement(s, u, java.util.Collections.singletonList(buyLine(u, g, optionid, 1)));
			if (op.equals("change_display")) {
				Map<String, Object> row = ShopApi.goodsRow(s, g);
				row.put("sendtype", "1");
				row.put("optionid", optionid);
				row.put("optionname", optionid.isEmpty() ? "" : CartApi.option(g, optionid).get("title"));
				d.put("changeGoods", java.util.Collections.singletonList(row));
			}
			return ok(d);
		}
		if (op.equals("add")) {
			return submit(r, u);
		}
		if (op.equals("exchange")) {
			return exchange(r, u);
		}
		if (op.equals("weixin_pay")) {
			List<Map<String, Object>> os = orders(s, r.p("out_trade_no"));
			if (os.isEmpty() || order(s, u, str(os.get(0).get("id"))) == null) {
				return fail(-1, "订单不存在");
			}
			if (allPaid(os).equals("1")) {
				return fail(-2, "订单已支付");
			}
			return ok(payInfo(s, u, os, "2"));
		}
		return fail(-1, "不支持的操作");
	}

	/** 新订单(一个商家一单)，商品从库存中扣除 */
	private static Map<String, Object> newOrder(Store s, Map<String, Object> u, List<Map<String, Object>> lines, Object address,
			String sendtype, String remark) {
		Map<String, Object> first = CartApi.lineRow(s, lines.get(0));
		Map<String, Object> o = s.insert("orders", map("owner", u.get("mobile"), "weid", first.get("weid"), "status", "0", "paytype", "",
				"sendtype", sendtype, "transid", "", "remark", remark, "expresscom", "", "expresssn", "",
				"shop_type", first.get("shop_type"), "goodstype", first.get("goodstype"), "exchange_code", "", "createtime", Store.now(),
				"confirmtime", "", "phone_fee_price", "0.00", "points", "0", "points_price", "0.00", "commission_price", "0.00",
				"is_order_back", "0", "address", address));
		o.put("ordersn", "SN" + Store.now().replaceAll("\\D", "") + o.get("id"));
		o.put("addressid", address instanceof Map ? ((Map<?, ?>) address).get("id") : "");
		double goods = 0, dispatch = 0;
		for (Map<String, Object> l : lines) {
			Map<String, Object> row = CartApi.lineRow(s, l);
			goods += num(row.get("totalprice"));
			dispatch = Math.max(dispatch, "2".equals(sendtype) ? 0 : num(row.get("dispatchprice")));
			s.insert("order_goods", map("orderid", o.get("id"), "owner", u.get("mobile"), "weid", row.get("weid"), "goodsid", row.get("goodsid"),
					"optionid", row.get("optionid"), "optionname", row.get("optionname"), "title", row.get("title"), "thumb", row.get("thumb"),
					"price", row.get("marketprice"), "total", row.get("total"), "shop_type", row.get("shop_type"), "createtime", o.get("createtime"),
					"iscomment", "0", "comment", "评价", "backStatusStr", "", "is_order_back", "0"));
			Map<String, Object> g = ShopApi.goods(s, str(row.get("goodsid")));
			ShopApi.sell(g, num(row.get("total")));
			Map<String, Object> op = CartApi.option(g, str(row.get("optionid")));
			if (op != null) {
				op.put("stock", str(num(op.get("stock")) - num(row.get("total"))));
			}
		}
		o.put("goodsprice", money(goods));
		o.put("dispatchprice", money(dispatch));
		o.put("price", money(goods + dispatch));
		return o;
	}

	/** 已付:状态改为待发货 */
	private static void paid(Map<String, Object> o, String paytype) {
		o.put("status", "1");
		o.put("paytype", paytype);
		o.put("transid", "T" + o.get("ordersn"));
	}

	/**
	 * 下单:立即购买(goods_num非空)或购物车中选中的行，一个商家一单，
	 * 选中的行从购物车中去掉。积分(points，每points_per_yuan个抵1元)和佣金(commission)须验证码，
	 * 先扣(weids中的商家先抵话费)，逐单抵到用完;余下的金额为0时订单即为已付(paytype 0)，否则按paytypeid等外部支付，订单保持未付。
	 */
	private static Object submit(Req r, Map<String, Object> u) {
		Store s = r.store;
		Object address = CartApi.own(s, "addresses", u, r.p("addressid"));
		if (address == null) {
			return fail(-2, "请选择收货地址");
		}
		address = CartApi.addressRow(CartApi.own(s, "addresses", u, r.p("addressid")));
		if (s.find("sendtypes", "sendid", r.p("dispatchid")) == null) {
			return fail(-3, "请选择配送方式");
		}
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
		boolean buyNow = !r.p("goods_num").isEmpty();
		if (buyNow) {
			@SuppressWarnings("unchecked")
			Map<String, Object> b = (Map<String, Object>) u.get("buy_now");
			if (b == null || r.pi("goods_num", 0) < 1) {
				return fail(-151, "请重新选择商品");
			}
			b.put("total", String.valueOf(r.pi("goods_num", 1)));
			lines.add(b);
		} else {
			for (Map<String, Object> l : CartApi.own(s, "cart", u)) {
				if ("1".equals(l.get("status"))) {
					lines.add(l);
				}
			}
		}
		if (lines.isEmpty()) {
			return fail(-151, "请选择要结算的商品");
		}
		double total = 0;
		for (Map<String, Object> l : lines) {
			Map<String, Object> g = ShopApi.goods(s, str(l.get("goodsid")));
			if (num(l.get("total")) > num(g.get("total"))) {
				return fail(-4, g.get("title") + "库存不足");
			}
			total += num(CartApi.lineRow(s, l).get("totalprice"));
		}
		// 应用(SubmitOrdersActivity)的抵扣按商品加运费算(自提无运费)
		total += "2".equals(r.p("dispatchid")) ? 0 : num(CartApi.sum(CartApi.groups(s, u, lines)).get("dispatchprice"));
		double points = num(r.p("points")), commission = num(r.p("commission"));
		double rate = 1 / Math.max(1, num(s.cfg("points_per_yuan")));
		if (points < 0 || commission < 0 || points > num(u.get("points")) || commission > num(u.get("commission"))) {
			return fail(-5, points > num(u.get("points")) ? "积分不足" : "佣金不足");
		}
		// weids:勾选了话费抵扣的商家，各抵结算时给出的dikou_money
		List<String> weids = Arrays.asList(r.p("weids").split("_"));
		Map<String, Double> dikou = new java.util.HashMap<String, Double>();
		double byFee = 0;
		for (Object o : CartApi.groups(s, u, lines)) {
			Map<?, ?> gr = (Map<?, ?>) o;
			if (weids.contains(str(gr.get("weid")))) {
				dikou.put(str(gr.get("weid")), num(gr.get("dikou_money")));
				byFee += num(gr.get("dikou_money"));
			}
		}
		if (points * rate + commission + byFee > total + 0.005) {
			return fail(-6, "抵扣金额超过订单金额");
		}
		if ((points > 0 || commission > 0) && !s.checkCode(str(u.get("mobile")), r.p("code"))) {
			return fail(-7, "验证码错误");
		}
		Map<String, List<Map<String, Object>>> byShop = new LinkedHashMap<String, List<Map<String, Object>>>();
		for (Map<String, Object> l : lines) {
			byShop.computeIfAbsent(str(CartApi.lineRow(s, l).get("weid")), k -> new ArrayList<Map<String, Object>>()).add(l);
		}
		String remark = r.p("remark");
		try {
			remark = new String(java.util.Base64.getDecoder().decode(remark), java.nio.charset.StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			// 不是Base64时照原样
		}
		List<Map<String, Object>> os = new ArrayList<Map<String, Object>>();
		for (List<Map<String, Object>> group : byShop.values()) {
			os.add(newOrder(s, u, group, address, r.p("dispatchid"), remark));
		}
		s.table("cart").removeAll(lines);
		u.remove("buy_now");
		// 话费抵扣勾选的商家，积分和佣金再逐单抵扣，直到用完
		double pointsLeft = points, commissionLeft = commission;
		for (Map<String, Object> o : os) {
			double price = num(o.get("price"));
			double fee = Math.min(dikou.getOrDefault(str(o.get("weid")), 0.0), num(u.get("phone_fee")));
			if (fee > 0) {
				u.put("phone_fee", money(num(u.get("phone_fee")) - fee));
				log(s, u, "0", -fee, "订单" + o.get("ordersn") + "话费抵扣");
			}
			double usedPoints = Math.min(pointsLeft, Math.round((price - fee) / rate));
			double byPoints = Math.min(usedPoints * rate, price - fee);
			double byCommission = Math.min(commissionLeft, price - fee - byPoints);
			pointsLeft -= usedPoints;
			commissionLeft -= byCommission;
			if (usedPoints > 0) {
				UserApi.addPoints(u, -usedPoints);
				log(s, u, "5", -usedPoints, "订单" + o.get("ordersn") + "积分抵扣");
			}
			if (byCommission > 0) {
				u.put("commission", money(num(u.get("commission")) - byCommission));
				log(s, u, "1", -byCommission, "订单" + o.get("ordersn") + "佣金抵扣");
			}
			o.put("phone_fee_price", money(fee));
			o.put("points", str(usedPoints));
			o.put("points_price", money(byPoints));
			o.put("commission_price", money(byCommission));
			o.put("price", money(price - fee - byPoints - byCommission));
		}
		boolean allFree = true;
		for (Map<String, Object> one : os) {
			if (num(one.get("price")) <= 0) {
				paid(one, "0");
			} else {
				one.put("paytype", r.p("paytypeid"));
				allFree = false;
			}
		}
		Map<String, Object> d = payInfo(s, u, os, allFree ? "0" : r.p("paytypeid"));
		d.put("golden_ticket_realmoney", "0.00");
		return ok(allFree ? "购买成功" : "下单成功，请付款", d);
	}

	/** 外部支付所需的订单信息(支付宝/微信的设置)，订单的键也在 */
	static Map<String, Object> payInfo(Store s, Map<String, Object> u, List<Map<String, Object>> os, String paytype) {
		double total = 0;
		StringBuilder ids = new StringBuilder();
		StringBuilder title = new StringBuilder();
		for (Map<String, Object> o : os) {
			if ("0".equals(o.get("status"))) {
				total += num(o.get("price"));
			}
			ids.append(ids.length() == 0 ? "" : ",").append(o.get("id"));
			for (Map<String, Object> l : s.where("order_goods", "orderid", str(o.get("id")))) {
				title.append(title.length() == 0 ? "" : "、").append(l.get("title"));
			}
		}
		Map<String, Object> d = orderRow(s, os.get(0));
		d.remove("goodsList");
		d.putAll(map("total", money(total), "ids", ids.toString(), "paytype", paytype, "title", title.toString(), "body", title.toString(),
				"notify_url", s.cfg("ali_notify_url"), "partner", s.cfg("ali_partner"), "seller_id", s.cfg("ali_seller_id"),
				"private_key", s.cfg("ali_private_key"), "appid", s.cfg("wx_appid"), "mch_id", s.cfg("wx_mch_id"), "nonce_str", s.token(),
				"prepay_id", "", "result_code", "", "return_code", "", "return_msg", "", "sign", "", "trade_type", "APP",
				"appsecret", s.cfg("wx_appsecret"), "key", s.cfg("wx_key"), "confirmpay_url", s.cfg("wx_confirmpay_url"),
				"trade_no", os.get(0).get("ordersn"), "merCustId", "", "prikey", "", "app_sdk_sign", "", "points_price", os.get(0).get("points_price"),
				"phone_fee_price", os.get(0).get("phone_fee_price"), "liandongData", map("trade_state", "WAIT_BUYER_PAY")));
		d.put("price", money(total));
		d.put("totalFee", money(total));
		return d;
	}

	/** 积分兑换:积分够时扣积分，订单即为已付，给兑换码;不够时拒绝 */
	private static Object exchange(Req r, Map<String, Object> u) {
		Store s = r.store;
		Map<String, Object> g = ShopApi.goods(s, r.p("id"));
		Map<String, Object> a = CartApi.own(s, "addresses", u, r.p("addressid"));
		if (g == null || num(g.get("total")) < 1) {
			return fail(-1, g == null ? "商品不存在" : "商品已兑完");
		}
		if (a == null) {
			return fail(-2, "请选择收货地址");
		}
		double credit = num(g.get("credit"));
		if (num(u.get("points")) < credit) {
			return fail(-5, "积分不足，需要" + str(credit) + "积分");
		}
		String optionid = CartApi.option(g, r.p("optionid")) == null ? "" : r.p("optionid");
		Map<String, Object> o = newOrder(s, u, java.util.Collections.singletonList(buyLine(u, g, optionid, 1)), CartApi.addressRow(a),
				r.p("dispatchid"), "积分兑换");
		UserApi.addPoints(u, -credit);
		log(s, u, "5", -credit, "兑换" + g.get("title"));
		o.put("points", str(credit));
		o.put("points_price", o.get("goodsprice"));
		o.put("price", "0.00");
		o.put("exchange_code", String.valueOf(10000000 + (long) (Math.random() * 90000000)));
		paid(o, "0");
		return ok(map("info", "兑换成功，消耗" + str(credit) + "积分", "orderid", o.get("id"), "exchange_code", o.get("exchange_code")));
	}

	/** 抢购/话费商品下单:一件，待付款 */
	private static Object robOrder(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> g = ShopApi.goods(r.store, r.p("id"));
		if (g == null || num(g.get("total")) < 1) {
			return fail(-1, g == null ? "商品不存在" : "商品已售完");
		}
		Object a = CartApi.defaultAddress(r.store, u);
		Map<String, Object> o = newOrder(r.store, u, java.util.Collections.singletonList(buyLine(u, g, "", 1)), a, "1", "");
		return ok(map("id", o.get("id"), "total", o.get("price")));
	}

	/** 用户的订单(id)，或按商品id新下一单 */
	private static Map<String, Object> orderOrGoods(Req r, Map<String, Object> u) {
		Map<String, Object> o = order(r.store, u, r.p("id"));
		if (o == null && ShopApi.goods(r.store, r.p("id")) != null) {
			Map<String, Object> g = ShopApi.goods(r.store, r.p("id"));
			o = newOrder(r.store, u, java.util.Collections.singletonList(buyLine(u, g, "", 1)), CartApi.defaultAddress(r.store, u), "1", "");
		}
		return o;
	}

	/** 现金支付(支付宝1、微信2):外部支付，订单保持未付，回答支付所需信息 */
	private static Object cashPay(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> o = orderOrGoods(r, u);
		if (o == null || !"0".equals(o.get("status"))) {
			return fail(-1, o == null ? "订单不存在" : "订单已支付");
		}
		if (!r.p("paytype").equals("1") && !r.p("paytype").equals("2")) {
			return fail(-2, "请选择支付方式");
		}
		setAddress(r, u, o);
		o.put("paytype", r.p("paytype"));
		return ok(payInfo(r.store, u, java.util.Collections.singletonList(o), r.p("paytype")));
	}

	private static void setAddress(Req r, Map<String, Object> u, Map<String, Object> o) {
		Map<String, Object> a = CartApi.own(r.store, "addresses", u, r.p(r.params.containsKey("addressId") ? "addressId" : "addressid"));
		if (a != null) {
			o.put("address", CartApi.addressRow(a));
			o.put("addressid", a.get("id"));
		}
	}

	/** 话费支付/兑换:话费余额够时扣除，订单即为已付;不够时拒绝 */
	private static Object huafeiPay(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> g = order(r.store, u, r.p("id")) == null ? ShopApi.goods(r.store, r.p("id")) : null;
		if (g != null && num(u.get("phone_fee")) < num(g.get("marketprice")) + num(g.get("dispatchprice"))) {
			return fail(-2, "话费余额不足，需要" + money(num(g.get("marketprice")) + num(g.get("dispatchprice"))) + "元");
		}
		Map<String, Object> o = orderOrGoods(r, u);
		if (o == null || !"0".equals(o.get("status"))) {
			return fail(-1, o == null ? "订单不存在" : "订单已支付");
		}
		double price = num(o.get("price"));
		if (num(u.get("phone_fee")) < price) {
			return fail(-2, "话费余额不足，需要" + money(price) + "元");
		}
		setAddress(r, u, o);
		u.put("phone_fee", money(num(u.get("phone_fee")) - price));
		log(r.store, u, "0", -price, "订单" + o.get("ordersn") + "话费支付");
		o.put("phone_fee_price", money(price));
		paid(o, "9");
		return ok("支付成功", map("id", o.get("id"), "total", money(price)));
	}

	// ---- 我的订单 ----

	private static Object user(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		String op = r.p("op");
		if (op.equals("cardlog")) {
			List<Map<String, Object>> logs = ShopApi.filter(s.where("cardlog", "from_user", str(u.get("mobile"))),
					l -> r.p("act_type").isEmpty() || r.p("act_type").equals(l.get("act_type")));
			java.util.Collections.reverse(logs);
			return ok(ShopApi.rows(ShopApi.page(r, logs, 10), l -> Store.pick(l, "id", "weid", "from_user", "card_type", "card_no", "m_time",
					"act_type", "note", "flow_num", "top_id", "fee_type", "desc", "income")));
		}
		if (op.equals("orders")) {
			String st = r.p("status");
			List<Map<String, Object>> os = ShopApi.filter(CartApi.own(s, "orders", u), o -> (r.p("shop_type").isEmpty()
					|| r.p("shop_type").equals(o.get("shop_type"))) && (st.isEmpty() || st.equals(o.get("status")) || st.equals("1") && "2".equals(o.get("status"))
					|| st.equals("picking") && "2".equals(o.get("sendtype")) && "1".equals(o.get("status"))));
			java.util.Collections.reverse(os);
			return ok(ShopApi.rows(ShopApi.page(r, os, 10), o -> orderRow(s, o)));
		}
		Map<String, Object> o = order(s, u, r.p(op.equals("confirm") ? "orderid" : "id"));
		if (o == null) {
			return fail(-1, "订单不存在");
		}
		if (op.equals("orderDetail")) {
			return ok(orderRow(s, o));
		}
		if (!"2".equals(o.get("status"))) {
			return fail(-2, "订单不是待收货状态");
		}
		done(s, o);
		return ok("确认收货成功", "");
	}

	/** 发货或完成后订单的商品可申请退换 */
	static void backable(Store s, Map<String, Object> o) {
		for (Map<String, Object> l : s.where("order_goods", "orderid", str(o.get("id")))) {
			l.put("is_order_back", "1");
			l.put("backStatusStr", "申请退换");
		}
	}

	/**
	 * 订单完成:货款记入商家(cost_money)，下单用户的上三级推广人各按其分销等级(没有时按系统设置)的
	 * 该级比例得订单金额的佣金(commission)，记入佣金明细。
	 */
	static void done(Store s, Map<String, Object> o) {
		o.put("status", "3");
		o.put("confirmtime", Store.now());
		backable(s, o);
		double price = num(o.get("price"));
		Map<String, Object> shop = s.find("shops", "weid", str(o.get("weid")));
		if (shop != null) {
			shop.put("cost_money", money(num(shop.get("cost_money")) + price));
		}
		String[] cfg = { "commissionFirst", "commissionSecond", "commissionThird" };
		Map<String, Object> u = s.userByPhone(str(o.get("owner")));
		for (int k = 0; k < 3 && u != null; k++) {
			u = s.find("users", "id", str(u.get("top_id")));
			if (u != null) {
				Map<String, Object> g = DistApi.vipGrade(s, u);
				double c = price * num((g != null ? str(g.get("commission" + (k + 1))) : s.cfg(cfg[k])).replace("%", "")) / 100;
				u.put("commission", money(num(u.get("commission")) + c));
				log(s, u, "1", c, (k + 1) + "级下级订单" + o.get("ordersn") + "佣金");
			}
		}
	}

	/** 退换货:已发货或已完成订单的商品(items为订单商品的id)，记下申请，改为处理中 */
	private static Object orderBack(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		Map<String, Object> l = s.find("order_goods", "id", r.p("items"));
		if (l == null || !str(u.get("mobile")).equals(l.get("owner"))) {
			return fail(-1, "订单商品不存在");
		}
		if (!"1".equals(l.get("is_order_back"))) {
			return fail(-2, "该商品不能申请退换或已在处理中");
		}
		if (r.p("service_type").isEmpty() || r.p("note").isEmpty()) {
			return fail(-3, "请选择服务类型并填写原因");
		}
		l.put("is_order_back", "0");
		l.put("backStatusStr", r.p("service_type") + "处理中");
		l.put("back_note", r.p("note"));
		s.find("orders", "id", str(l.get("orderid"))).put("is_order_back", "1");
		return ok(map("info", "申请已提交，请等待商家处理"));
	}
}
