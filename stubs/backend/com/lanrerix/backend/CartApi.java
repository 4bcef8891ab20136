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

/** 用户的购物车、收货地址和下单前的结算(购物车结算、立即购买)。各行的owner为用户手机号。 */
final class CartApi {
	private CartApi() {
	}

	static void register() {
		Backend.route("mycard", CartApi::cart);
		Backend.route("address", CartApi::address);
	}

	/** 用户的行 */
	static List<Map<String, Object>> own(Store s, String table, Map<String, Object> u) {
		return s.where(table, "owner", str(u.get("mobile")));
	}

	/** 用户的一行(id对上且属于用户)，没有时为null */
	static Map<String, Object> own(Store s, String table, Map<String, Object> u, String id) {
		Map<String, Object> row = s.find(table, "id", id);
		return row != null && str(u.get("mobile")).equals(row.get("owner")) ? row : null;
	}

	/** 商品的规格，没有时为null */
	@SuppressWarnings("unchecked")
	static Map<String, Object> option(Map<String, Object> g, String optionid) {
		if (g.get("options") instanceof List) {
			for (Object o : (List<Object>) g.get("options")) {
				if (optionid.equals(((Map<String, Object>) o).get("id"))) {
					return (Map<String, Object>) o;
				}
			}
		}
		return null;
	}

	/** 一行商品(购物车行或立即购买)的写法:单价按规格，小计为单价×数量 */
	static Map<String, Object> lineRow(Store s, Map<String, Object> line) {
		Map<String, Object> g = ShopApi.goods(s, str(line.get("goodsid")));
		Map<String, Object> op = option(g, str(line.get("optionid")));
		String price = str((op == null ? g : op).get("marketprice"));
		return map("id", line.get("id"), "weid", g.get("weid"), "goodsid", g.get("id"), "goodstype", g.get("type"),
				"from_user", line.get("owner"), "total", line.get("total"), "optionid", str(line.get("optionid")),
				"optionname", op == null ? "" : op.get("title"), "marketprice", price, "shop_type", g.get("shop_type"),
				"title", g.get("title"), "thumb", g.get("thumb"), "unit", g.get("unit"), "credit", g.get("credit"),
				"totalprice", money(num(price) * num(line.get("total"))), "status", str(line.get("status")),
				"dispatchprice", g.get("dispatchprice"), "max_phone_fee", money(num(g.get("max_phone_fee")) * num(line.get("total"))));
	}

	/** 按商家分组:每组的件数、金额、运费、可用话费抵扣 */
	static List<Object> groups(Store s, Map<String, Object> u, List<Map<String, Object>> lines) {
		Map<String, Map<String, Object>> by = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> line : lines) {
			Map<String, Object> row = lineRow(s, line);
			Map<String, Object> gr = by.get(str(row.get("weid")));
			if (gr == null) {
				Map<String, Object> shop = s.find("shops", "weid", str(row.get("weid")));
				gr = map("weid", row.get("weid"), "title", shop.get("name"), "money", "0.00", "total", "0", "max_phone_fee", "0.00",
						"proportion_money", shop.get("proportion_money"), "unit", "元", "dispatchprice", "0.00", "goods", new ArrayList<Object>());
				by.put(str(row.get("weid")), gr);
			}
			gr.put("money", money(num(gr.get("money")) + num(row.get("totalprice"))));
			gr.put("total", str(num(gr.get("total")) + num(row.get("total"))));
			gr.put("dispatchprice", money(Math.max(num(gr.get("dispatchprice")), num(row.get("dispatchprice")))));
			gr.put("max_phone_fee", money(num(gr.get("max_phone_fee")) + num(row.get("max_phone_fee"))));
			@SuppressWarnings("unchecked")
			List<Object> goods = (List<Object>) gr.get("goods");
			goods.add(row);
		}
		for (Map<String, Object> gr : by.values()) {
			double dikou = u == null ? 0 : Math.min(num(gr.get("max_phone_fee")), num(u.get("phone_fee")));
			gr.put("dikou_money", money(dikou));
			gr.put("is_valid", dikou > 0 ? "1" : "0");
			gr.put("dikou_money_msg", dikou > 0 ? "可用话费抵扣" + money(dikou) + "元" : "话费余额不足，不能抵扣");
		}
		return new ArrayList<Object>(by.values());
	}

	/** 各组的件数、金额之和 */
	static Map<String, Object> sum(List<Object> groups) {
		double total = 0, money = 0, dispatch = 0;
		for (Object o : groups) {
			@SuppressWarnings("unchecked")
			Map<String, Object> gr = (Map<String, Object>) o;
			total += num(gr.get("total"));
			money += num(gr.get("money"));
			dispatch += num(gr.get("dispatchprice"));
		}
		return map("total", str(total), "money", money(money), "dispatchprice", money(dispatch), "wechats", groups);
	}

	static Map<String, Object> cartSum(Store s, Map<String, Object> u) {
		Map<String, Object> m = sum(groups(s, u, own(s, "cart", u)));
		m.remove("wechats");
		return m;
	}

	private static Object cart(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		String op = r.p("op");
		if (op.equals("add")) {
			Map<String, Object> g = ShopApi.goods(s, r.p("good_id"));
			if (g == null) {
				return fail(-1, "商品不存在");
			}
			if (option(g, r.p("optionid")) == null && g.get("options") != null) {
				return fail(-2, "请选择规格");
			}
			Map<String, Object> line = null;
			for (Map<String, Object> l : own(s, "cart", u)) {
				line = l.get("goodsid").equals(g.get("id")) && r.p("optionid").equals(l.get("optionid")) ? l : line;
			}
			if (line == null) {
				line = s.insert("cart", map("owner", u.get("mobile"), "goodsid", g.get("id"), "optionid", r.p("optionid"), "total", "0",
						"status", "0", "createtime", Store.now()));
			}
			line.put("total", str(num(line.get("total")) + 1));
			Map<String, Object> m = map("code", 1, "msg", "已加入购物车", "result", "1");
			m.put("total", cartSum(s, u).get("total"));
			return m;
		}
		if (op.equals("update")) {
			Map<String, Object> line = own(s, "cart", u, r.p("id"));
			int n = r.pi("num", 0);
			if (line == null || n < 1) {
				return fail(-1, line == null ? "购物车中没有该商品" : "数量不正确");
			}
			if (n > num(ShopApi.goods(s, str(line.get("goodsid"))).get("total"))) {
				return fail(-2, "库存不足");
			}
			line.put("total", String.valueOf(n));
			return map("code", 1, "msg", "修改成功", "result", "1");
		}
		if (op.equals("remove") || op.equals("clear")) {
			List<String> ids = Arrays.asList(r.p("cart_id").split("[_,]"));
			int n = 0;
			for (Map<String, Object> l : own(s, "cart", u)) {
				boolean hit = op.equals("remove") ? ids.contains(str(l.get("id")))
						: r.p("shop_type").isEmpty() || r.p("shop_type").equals(lineRow(s, l).get("shop_type"));
				if (hit && s.table("cart").remove(l)) {
					n++;
				}
			}
			return n == 0 ? fail(-1, "购物车中没有该商品") : map("code", 1, "msg", "删除成功", "result", "1");
		}
		List<Map<String, Object>> lines = ShopApi.filter(own(s, "cart", u),
				l -> r.p("shop_type").isEmpty() || r.p("shop_type").equals(lineRow(s, l).get("shop_type")));
		return ok(sum(groups(s, u, lines)));
	}

	/** 默认收货地址(没有时为第一个)，没有地址时为空数组 */
	static Object defaultAddress(Store s, Map<String, Object> u) {
		List<Map<String, Object>> all = own(s, "addresses", u);
		for (Map<String, Object> a : all) {
			if ("1".equals(a.get("isdefault"))) {
				return addressRow(a);
			}
		}
		return all.isEmpty() ? new ArrayList<Object>() : addressRow(all.get(0));
	}

	static Map<String, Object> addressRow(Map<String, Object> a) {
		Map<String, Object> m = Store.pick(a, "id", "weid", "openid", "realname", "mobile", "province", "city", "area", "address", "isdefault");
		m.put("deleted", "0");
		return m;
	}

	private static Object address(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		String op = r.p("op");
		List<Map<String, Object>> all = own(s, "addresses", u);
		if (op.equals("display")) {
			return ok(ShopApi.rows(all, CartApi::addressRow));
		}
		if (op.equals("post")) {
			for (String k : new String[] { "realname", "mobile", "province", "address" }) {
				if (DistApi.b64(r.p(k)).isEmpty()) {
					return fail(-1, "请填写完整的收货信息");
				}
			}
			Map<String, Object> a = r.p("id").isEmpty() ? null : own(s, "addresses", u, r.p("id"));
			if (a == null) {
				if (!r.p("id").isEmpty()) {
					return fail(-2, "地址不存在");
				}
				a = s.insert("addresses", map("owner", u.get("mobile"), "weid", u.get("weid"), "openid", u.get("mobile"),
						"isdefault", all.isEmpty() ? "1" : "0"));
			}
			for (String k : new String[] { "realname", "mobile", "province", "city", "area", "address" }) {
				a.put(k, DistApi.b64(r.p(k)));
			}
			return map("code", 1, "msg", "保存成功", "info", "保存成功", "id", a.get("id"));
		}
		Map<String, Object> a = own(s, "addresses", u, r.p("id"));
		if (a == null) {
			return fail(-2, "地址不存在");
		}
		if (op.equals("default")) {
			for (Map<String, Object> one : all) {
				one.put("isdefault", one == a ? "1" : "0");
			}
			return ok("设置成功", "");
		}
		s.table("addresses").remove(a);
		all.remove(a);
		if ("1".equals(a.get("isdefault")) && !all.isEmpty()) {
			all.get(0).put("isdefault", "1");
		}
		return map("code", 1, "msg", "删除成功", "id", a.get("id"), "info", "删除成功");
	}

	/**
	 * 结算页:lines为要下单的行(购物车中选中的或立即购买的一行)，带默认地址、配送方式、
	 * 金额汇总、可用积分(每 points_per_yuan 积分抵1元)、佣金和银行卡。
	 */
	static Map<String, Object> settlement(Store s, Map<String, Object> u, List<Map<String, Object>> lines) {
		Map<String, Object> cart = sum(groups(s, u, lines));
		double rate = 1 / Math.max(1, num(s.cfg("points_per_yuan")));
		double product = num(cart.get("money"));
		double dispatch = num(cart.get("dispatchprice"));
		Map<String, Object> c = ShopApi.cfg(s);
		return map("address", defaultAddress(s, u), "cart", cart,
				"orderOverview", map("points", u.get("points"), "orderTotal", money(product + dispatch), "orderProductTotal", money(product),
						"dispatchpriceTotal", money(dispatch), "totalNumber", cart.get("total"), "points_money_percent_pay", String.valueOf(rate),
						"points_maxuse_desc", "积分每" + s.cfg("points_per_yuan") + "个抵1元，可用" + str(u.get("points")) + "积分"),
				"fans", map("is_use_commission", num(u.get("commission")) > 0 ? "1" : "0",
						"note", c.get("commission_note") + "(可用佣金" + money(num(u.get("commission"))) + "元)"),
				"sendtype", s.table("sendtypes"), "bank_list", banks(s));
	}

	static List<Object> banks(Store s) {
		return ShopApi.rows(s.table("banks"), b -> map("id", b.get("id"), "type", b.get("type"), "name", b.get("name"),
				"thumb", b.get("thumb"), "status", b.get("status"), "code", b.get("code"), "card_id", "", "last_number", ""));
	}
}
