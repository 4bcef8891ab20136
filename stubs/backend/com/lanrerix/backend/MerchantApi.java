package com.lanrerix.backend;

import static com.lanrerix.backend.Req.fail;
import static com.lanrerix.backend.Req.noLogin;
import static com.lanrerix.backend.Req.ok;
import static com.lanrerix.backend.Store.map;
import static com.lanrerix.backend.Store.money;
import static com.lanrerix.backend.Store.num;
import static com.lanrerix.backend.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商家端:钱包与提现、收款账户、商品、订单、店铺、推送、店铺参数。
 * 用户的店铺是shops表中owner为其手机号的一行;商品(goods，即顾客在商城里看到和买的)和订单
 * (orders，顾客在商城下的)按weid属于店铺。
 */
final class MerchantApi {
	private MerchantApi() {
	}

	static void register() {
		Backend.route("wallet", r -> withShop(r, MerchantApi::wallet));
		Backend.route("member", r -> withShop(r, MerchantApi::mine));
		Backend.route("storehome", r -> withShop(r, MerchantApi::storeHome));
		Backend.route("my_shop", r -> withShop(r, (q, s) -> ok(Store.pick(s, "name", "thumb", "regionArea", "address",
				"artificial_person", "username", "idcardno", "status"))));
		Backend.route("wechats_config", r -> withShop(r, MerchantApi::config));
		Backend.route("impushmsg", r -> withShop(r, MerchantApi::push));
		Backend.route("goods", r -> withShop(r, MerchantApi::goods));
		Backend.route("order", r -> withShop(r, MerchantApi::orders));
		Backend.route("webapi.php:search", r -> r.params.containsKey("shop_type") ? null : withShop(r, MerchantApi::search));
		Backend.route("orderdetail", r -> withShop(r, MerchantApi::orderOp));
		Backend.route("wechats_account", r -> withShop(r, MerchantApi::accounts));
		Backend.route("wechats_takecash", r -> withShop(r, MerchantApi::coinCash));
		Backend.route("takecash", r -> withShop(r, MerchantApi::takeCash));
	}

	interface ShopHandler {
		Object handle(Req r, Map<String, Object> shop) throws Exception;
	}

	/** 由token(或会员token)找到用户和其店铺后处理 */
	private static Object withShop(Req r, ShopHandler h) throws Exception {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> shop = r.store.find("shops", "owner", str(u.get("mobile")));
		return shop == null ? fail(-2, "您还不是商家") : h.handle(r, shop);
	}

	private static Object wallet(Req r, Map<String, Object> s) {
		return ok(Store.pick(s, "weid", "name", "money_balance", "money", "points", "remain", "cost_money"));
	}

	private static Object mine(Req r, Map<String, Object> s) {
		Map<String, Object> d = Store.pick(s, "name", "money", "money_balance", "thumb");
		d.put("username", s.get("owner"));
		d.put("chat_time_balance", str(r.user().get("chat_time_balance")));
		d.put("share", map("url", r.store.cfg("share_url") + "?weid=" + s.get("weid"), "thumb", s.get("thumb"),
				"title", s.get("name"), "desc", s.get("original")));
		return ok(d);
	}

	private static Object storeHome(Req r, Map<String, Object> s) {
		List<Map<String, Object>> orders = r.store.where("orders", "weid", str(s.get("weid")));
		double income = 0;
		int fresh = 0, toSend = 0, back = 0;
		for (Map<String, Object> o : orders) {
			income += "3".equals(str(o.get("status"))) ? num(o.get("price")) : 0;
			fresh += "1".equals(str(o.get("status"))) ? 1 : 0;
			toSend += "1".equals(str(o.get("status"))) && !"2".equals(str(o.get("sendtype"))) ? 1 : 0;
			back += "-1".equals(str(o.get("status"))) ? 1 : 0;
		}
		return ok(map("storename", s.get("name"), "thumb", s.get("thumb"), "verify", s.get("status"),
				"collection_count", r.store.where("collections", "sourceid", str(s.get("weid"))).size(),
				"visit_count", s.get("visit_count"), "income", money(income), "neworders", fresh, "waitingSentGoodsCount", toSend,
				"backnumber", back, "sender", s.get("weid"), "sendername", s.get("name"),
				"huafei_url", r.store.cfg("huafei_url") + "?weid=" + s.get("weid"),
				"phonefee_url", r.store.cfg("phonefee_url") + "?weid=" + s.get("weid")));
	}

	private static Object config(Req r, Map<String, Object> s) {
		if (r.p("op").equals("post")) {
			if (num(r.p("discount")) < 0 || num(r.p("discount")) > 100) {
				return fail(-1, "折扣须在0到100之间");
			}
			s.put("discount", r.p("discount"));
			s.put("download_give", r.p("give"));
			s.put("download_share_get", r.p("share_get"));
			s.put("download_give_expire_time", r.p("give_expire_time"));
			return ok("保存成功", "");
		}
		return ok(Store.pick(s, "discount", "download_give", "download_share_get", "download_give_expire_time"));
	}

	/** 推送消息给收藏了本店的用户 */
	private static Object push(Req r, Map<String, Object> s) {
		if (r.p("title").isEmpty() || r.p("content").isEmpty()) {
			return fail(-1, "标题和内容不能为空");
		}
		List<Map<String, Object>> fans = r.store.where("collections", "sourceid", str(s.get("weid")));
		for (Map<String, Object> f : fans) {
			r.store.insert("push_messages", map("type", "1", "mobile", f.get("mobile"), "title", r.p("title"),
					"context", r.p("content"), "createtime", Store.now(), "extras", "", "sender", s.get("weid")));
		}
		return ok("已推送给" + fans.size() + "位用户", "");
	}

	// ---- 商品 ----

	/** 商家端读写的商品键;commission存为商城的max_commission */
	private static final String[] GOODS_KEYS = { "id", "title", "pcate", "thumb", "unit", "marketprice", "productprice",
			"commission", "credit", "sales", "total", "dispatchprice", "max_phone_fee", "type", "status" };

	private static String key(String k) {
		return k.equals("commission") ? "max_commission" : k;
	}

	private static Object goods(Req r, Map<String, Object> s) {
		Store st = r.store;
		String weid = str(s.get("weid"));
		String op = r.p("op");
		List<Object> cats = InfoApi.rows(st.table("categories"), "id", "weid", "name", "thumb");
		if (op.equals("post")) {
			Map<String, Object> g = r.p("id").isEmpty() ? null : st.find("goods", "id", r.p("id"));
			if (g != null && !weid.equals(str(g.get("weid")))) {
				return fail(-3, "商品不存在");
			}
			if (r.p("title").isEmpty() || num(r.p("marketprice")) <= 0) {
				return fail(-1, "请填写商品名称和价格");
			}
			if (g == null) {
				g = st.insert("goods", map("weid", weid, "shop_type", "0", "thumb", "", "viewcount", "0", "createtime", Store.now()));
			}
			for (String k : GOODS_KEYS) {
				if (!k.equals("id") && !k.equals("thumb")) {
					g.put(key(k), r.p(k));
				}
			}
			return ok(map("info", (r.p("id").isEmpty() ? "添加成功，商品编号" : "修改成功，商品编号") + g.get("id")));
		}
		if (op.equals("detail")) {
			Map<String, Object> g = st.find("goods", "id", r.p("id"));
			if (g == null || !weid.equals(str(g.get("weid")))) {
				return fail(-3, "商品不存在");
			}
			Map<String, Object> d = Store.pick(g, GOODS_KEYS);
			d.put("commission", g.get("max_commission"));
			List<Object> one = new ArrayList<Object>();
			one.add(d);
			List<Object> pics = new ArrayList<Object>();
			if (!str(g.get("thumb")).isEmpty()) {
				pics.add(g.get("thumb"));
			}
			return ok(map("category", cats, "goods", one, "thumb_url_app_diaplsy", pics));
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : st.where("goods", "weid", weid)) {
			if ((r.p("shop_type").isEmpty() || r.p("shop_type").equals(str(g.get("shop_type"))))
					&& (r.p("pcate").isEmpty() || r.p("pcate").equals(str(g.get("pcate"))))
					&& str(g.get("title")).contains(r.p("keyword"))) {
				list.add(g);
			}
		}
		List<Object> shown = new ArrayList<Object>();
		for (Map<String, Object> g : ShopApi.page(r, list, 10)) {
			shown.add(Store.pick(g, "id", "title", "thumb", "marketprice", "productprice", "sales", "status"));
		}
		return op.equals("list") ? ok(shown) : ok(map("category", cats, "goodsList", shown));
	}

	// ---- 订单 ----

	/** 店铺的订单，新的在前;status为空时全部，"picking"为自提中 */
	private static List<Map<String, Object>> shopOrders(Store st, Map<String, Object> s, String status, String shopType) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : st.where("orders", "weid", str(s.get("weid")))) {
			String os = str(o.get("status"));
			boolean picking = "2".equals(str(o.get("sendtype"))) && (os.equals("1") || os.equals("2"));
			if ((status.isEmpty() || status.equals(os) || status.equals("picking") && picking)
					&& (shopType.isEmpty() || shopType.equals(str(o.get("shop_type"))))) {
				out.add(0, o);
			}
		}
		return out;
	}

	private static List<Object> outPage(Req r, List<Map<String, Object>> orders) {
		return ShopApi.rows(ShopApi.page(r, orders, 10), o -> OrderApi.orderRow(r.store, o));
	}

	private static Object orders(Req r, Map<String, Object> s) {
		if (r.file.equals("business.php")) {
			return ok(outPage(r, shopOrders(r.store, s, r.p("status"), r.p("shop_type"))));
		}
		Map<String, Object> d = map("waitingPayCount", shopOrders(r.store, s, "0", "").size(),
				"waitingSentGoodsCount", shopOrders(r.store, s, "1", "").size(),
				"waitingReceiveGoodsCount", shopOrders(r.store, s, "2", "").size(),
				"pickingOrderCount", shopOrders(r.store, s, "picking", "").size());
		String[][] spans = { { "prev", Store.later("", -1) }, { "current", Store.now().substring(0, 10) },
				{ "currentMonth", Store.now().substring(0, 7) } };
		for (String[] span : spans) {
			int n = 0;
			double sum = 0;
			for (Map<String, Object> o : shopOrders(r.store, s, "", "")) {
				if (str(o.get("createtime")).startsWith(span[1]) && !"0".equals(str(o.get("status")))
						&& !"-1".equals(str(o.get("status")))) {
					n++;
					sum += num(o.get("price"));
				}
			}
			d.put(span[0] + "Number", n);
			d.put(span[0] + "Sum", money(sum));
		}
		d.put("orderList", outPage(r, shopOrders(r.store, s, r.p("status"), "")));
		return ok(d);
	}

	private static Object search(Req r, Map<String, Object> s) {
		String k = r.p("keyword");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : shopOrders(r.store, s, "", "")) {
			boolean hit = str(o.get("ordersn")).contains(k) || str(o.get("owner")).contains(k);
			for (Map<String, Object> g : r.store.where("order_goods", "orderid", str(o.get("id")))) {
				hit |= str(g.get("title")).contains(k);
			}
			if (hit) {
				found.add(o);
			}
		}
		return ok(outPage(r, found));
	}

	/**
	 * 商家的订单详情(op不是post时)，或处理订单(订单号为id或orderid):2发货(待发货的，快递和单号照商家给的存，可为空)，
	 * 1取消发货回到待发货(须写原因)，3完成(货款和推广佣金记入)，-1关闭(未完成的)
	 */
	private static Object orderOp(Req r, Map<String, Object> s) {
		Map<String, Object> o = r.store.find("orders", "id", r.p(r.params.containsKey("orderid") ? "orderid" : "id"));
		if (o == null || !str(s.get("weid")).equals(str(o.get("weid")))) {
			return fail(-3, "订单不存在");
		}
		if (!r.p("op").equals("post")) {
			return ok(OrderApi.orderRow(r.store, o));
		}
		String from = str(o.get("status"));
		String to = r.p("status");
		boolean self = "2".equals(str(o.get("sendtype")));
		boolean okMove = to.equals("2") && from.equals("1") && !self || to.equals("1") && from.equals("2") && !r.p("remark").isEmpty()
				|| to.equals("3") && (from.equals("2") || from.equals("1") && self) || to.equals("-1") && !from.equals("3") && !from.equals("-1");
		if (!okMove) {
			return fail(-1, "订单" + OrderApi.statusDesc(from) + "，不能这样处理");
		}
		o.put("status", to);
		if (to.equals("2")) {
			o.put("expresscom", r.p("expresscom"));
			o.put("expresssn", r.p("expresssn"));
			OrderApi.backable(r.store, o);
		} else if (!r.p("remark").isEmpty()) {
			o.put("remark", r.p("remark"));
		}
		if (to.equals("3")) {
			OrderApi.done(r.store, o);
		}
		String done = to.equals("2") ? "发货" : to.equals("1") ? "取消发货" : to.equals("3") ? "完成" : "关闭";
		return ok(map("info", "订单" + o.get("ordersn") + "已" + done));
	}

	// ---- 收款账户与提现 ----

	/** 店铺的账户列表，或添加/修改(op post/update)，business.php的display为钱包提现配置 */
	private static Object accounts(Req r, Map<String, Object> s) {
		String weid = str(s.get("weid"));
		if (r.p("op").equals("post") || r.p("op").equals("update")) {
			return DistApi.saveAccount(r, "shop:" + weid, r.p("id"));
		}
		List<Object> list = DistApi.accountList(r.store, "shop:" + weid);
		if (r.file.equals("business.php")) {
			return ok(map("money_balance", s.get("money_balance"), "money_balance_scale", r.store.cfg("money_balance_scale"),
					"accountList", list));
		}
		return ok(map("config", map("phone_fee_scale", r.store.cfg("coin_scale")), "account", list));
	}

	/** 话币(金币)退还:配置、提交(op post)、记录(op log) */
	private static Object coinCash(Req r, Map<String, Object> s) {
		Store st = r.store;
		String owner = "shop:" + s.get("weid");
		if (r.p("op").equals("log")) {
			return ok(DistApi.cashLog(r, owner, "wechats"));
		}
		if (r.p("op").equals("post")) {
			double coins = num(r.p("count"));
			if (coins < num(st.cfg("coin_min")) || coins > num(st.cfg("coin_max"))) {
				return fail(-4, "话币提现须在" + st.cfg("coin_min") + "到" + st.cfg("coin_max") + "之间");
			}
			double yuan = coins / num(st.cfg("coin_scale"));
			return DistApi.cashOut(r, s, "money", owner, "wechats", r.p("id"), r.p("code"), coins,
					yuan - yuan * num(st.cfg("coin_percent_fee")) / 100);
		}
		return ok(map("params", map("phone_fee_scale", st.cfg("coin_scale"), "phone_fee_percentFee", st.cfg("coin_percent_fee"),
				"phone_fee_min", st.cfg("coin_min"), "phone_fee", st.cfg("coin_max"), "max_takecash_phonefee", st.cfg("coin_max"),
				"money_balance_min", st.cfg("money_balance_min")), "money", s.get("money"), "account", DistApi.accountList(st, owner)));
	}

	/** 钱包余额、提货券、货款的提现:配置(*_account_display)、提交、记录(takecash_log) */
	private static Object takeCash(Req r, Map<String, Object> s) {
		Store st = r.store;
		String owner = "shop:" + s.get("weid");
		String op = r.p("op");
		if (op.equals("takecash_log")) {
			return ok(DistApi.cashLog(r, owner, r.p("type").equals("5") ? "ticket" : r.p("type").equals("6") ? "cost" : "money_balance"));
		}
		if (op.endsWith("_account_display")) {
			boolean ticket = op.startsWith("ticket");
			return ok(map("money", s.get(ticket ? "ticket" : "cost_money"), "ticket_tackcash_fee", st.cfg("ticket_tackcash_fee"),
					"cost_tackcash_fee", st.cfg("cost_tackcash_fee"), "account", DistApi.accountList(st, owner)));
		}
		double amount = num(r.p("take_money"));
		String code = r.params.containsKey("code") ? r.p("code") : r.p("valid_code");
		if (op.equals("ticket")) {
			return DistApi.cashOut(r, s, "ticket", owner, "ticket", r.p("account_id"), code, amount,
					amount * num(st.cfg("ticket_tackcash_fee")) / 100);
		}
		if (op.equals("cost")) {
			return DistApi.cashOut(r, s, "cost_money", owner, "cost", r.p("account_id"), code, amount,
					amount - amount * num(st.cfg("cost_tackcash_fee")) / 100);
		}
		if (amount < num(st.cfg("money_balance_min"))) {
			return fail(-4, "提现金额不能低于" + st.cfg("money_balance_min") + "元");
		}
		return DistApi.cashOut(r, s, "money_balance", owner, "money_balance", r.p("account_id"), code, amount,
				amount - amount * num(st.cfg("money_balance_scale")) / 100);
	}
}
