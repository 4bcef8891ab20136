package com.lanrerix.backend;

import static com.lanrerix.backend.Store.map;
import static com.lanrerix.backend.Store.money;
import static com.lanrerix.backend.Store.num;
import static com.lanrerix.backend.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 合作商城(eeshop/*.action):商品列表、热销、详情(取自各店铺上架的商品)，商城账号的登录、注册、改密码;
 * 以及 appapi.php 的商城登录。回答用 retcode 0 为成功。
 */
final class MarketApi {
	private MarketApi() {
	}

	static void register() {
		Backend.route("list.action", r -> map("list", products(r, r.p("categoryid"), r.p("typeid"), false)));
		Backend.route("hots.action", r -> map("list", products(r, "", "", true)));
		Backend.route("detail.action", MarketApi::detail);
		Backend.route("login.action", MarketApi::login);
		Backend.route("register.action", MarketApi::register);
		Backend.route("changepsw.action", MarketApi::changePassword);
		Backend.route("appapi.php:login", MarketApi::shopLogin);
	}

	private static Map<String, Object> product(Store s, Map<String, Object> g) {
		Map<String, Object> shop = s.find("shops", "weid", str(g.get("weid")));
		double discount = shop == null || str(shop.get("discount")).isEmpty() ? 100 : num(shop.get("discount"));
		String desc = str(g.get("description")).isEmpty() ? str(g.get("title")) : str(g.get("description"));
		return map("id", g.get("id"), "name", g.get("title"), "title", g.get("title"), "brandName", shop == null ? "" : shop.get("name"),
				"description", desc, "htmlDescription", "<p>" + desc + "</p>", "comment", s.where("comments", "goodsid", str(g.get("id"))).size(),
				"thumbImageUrl", g.get("thumb"), "largeImageUrl", g.get("thumb"), "originalPrivce", g.get("productprice"),
				"salePrivce", g.get("marketprice"), "vipPrice", money(num(g.get("marketprice")) * discount / 100),
				"saleCount", (int) num(g.get("sales")));
	}

	/** 上架的商城商品(shop_type 0):按分类(pcate)、店铺(weid)筛选，热销按销量取前10 */
	private static List<Object> products(Req r, String category, String shop, boolean hot) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : r.store.where("goods", "status", "1")) {
			if ("0".equals(str(g.get("shop_type"))) && (category.isEmpty() || category.equals(str(g.get("pcate"))))
					&& (shop.isEmpty() || shop.equals(str(g.get("weid"))))) {
				list.add(g);
			}
		}
		if (hot) {
			list.sort((a, b) -> Double.compare(num(b.get("sales")), num(a.get("sales"))));
			list = list.subList(0, Math.min(10, list.size()));
		}
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> g : list) {
			out.add(product(r.store, g));
		}
		return out;
	}

	private static Object detail(Req r) {
		Map<String, Object> g = r.store.find("goods", "id", r.p("id"));
		if (g == null || !"1".equals(str(g.get("status")))) {
			return map("retcode", 1, "msg", "商品不存在");
		}
		g.put("viewcount", str(num(g.get("viewcount")) + 1));
		return map("retcode", 0, "msg", "", "product", product(r.store, g));
	}

	/** 商城登录:没有商城账号时status为10001(应用随即注册再登录) */
	private static Object login(Req r) {
		Map<String, Object> a = r.store.find("market_users", "mobile", r.p("username"));
		if (a == null) {
			return map("retcode", 1, "status", "10001", "msg", "商城账号不存在");
		}
		if (!str(a.get("password")).equals(r.p("password"))) {
			return map("retcode", 1, "status", "10002", "msg", "商城密码错误");
		}
		return map("retcode", 0, "status", "10000", "msg", "登录成功");
	}

	private static Object register(Req r) {
		if (!r.p("mobile").matches("1\\d{10}") || r.p("credentials").isEmpty()) {
			return map("retcode", 1, "status", "10003", "msg", "手机号或密码不正确");
		}
		if (r.store.find("market_users", "mobile", r.p("mobile")) != null) {
			return map("retcode", 1, "status", "10004", "msg", "商城账号已存在");
		}
		r.store.insert("market_users", map("mobile", r.p("mobile"), "password", r.p("credentials"), "time", Store.now()));
		return map("retcode", 0, "status", "10000", "msg", "注册成功");
	}

	/** 改商城密码:须带商城登录(appapi.php login)给的令牌 */
	private static Object changePassword(Req r) {
		Map<String, Object> u = r.store.userByPhone(r.p("username"));
		if (u == null || r.p("app_token").isEmpty() || !r.p("app_token").equals(u.get("shop_token"))) {
			return map("retcode", 1000, "msg", "登录已失效，请重新登录");
		}
		if (r.p("credentials").isEmpty()) {
			return map("retcode", 1, "msg", "新密码不能为空");
		}
		Map<String, Object> a = r.store.find("market_users", "mobile", r.p("username"));
		if (a == null) {
			a = r.store.insert("market_users", map("mobile", r.p("username"), "time", Store.now()));
		}
		a.put("password", r.p("credentials"));
		return map("retcode", 0, "msg", "密码修改成功");
	}

	/** 商城登录(用应用账号):给商城令牌、有效期和名称(开了店的为店名) */
	private static Object shopLogin(Req r) {
		Map<String, Object> u = r.store.userByPhone(r.p("username"));
		if (u == null || !str(u.get("pass")).equals(r.p("password"))) {
			return map("retcode", 1, "msg", "用户名或密码错误");
		}
		u.put("shop_token", r.store.token());
		Map<String, Object> shop = r.store.find("shops", "owner", str(u.get("mobile")));
		return map("retcode", 0, "msg", "登录成功", "body", map("token", u.get("shop_token"), "expired_time", u.get("expired_time"),
				"name", shop == null ? u.get("mobile") : shop.get("name")));
	}
}
