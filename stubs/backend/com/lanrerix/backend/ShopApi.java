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
import java.util.function.Predicate;

/** 商城的目录:首页、广告、分类、商品列表与详情、商家、互动页、评价列表、快递查询。 */
final class ShopApi {
	private ShopApi() {
	}

	static void register() {
		// 带type的广告(通话中、挂机等)交给InfoApi的getadslist
		Backend.route("webapi.php:getadslist", r -> r.params.containsKey("type") ? null : shopAds(r));
		Backend.route("business/exchange_display", ShopApi::shopGoods);
		Backend.route("home", ShopApi::home);
		Backend.route("subhome", ShopApi::home);
		Backend.route("tops.action", r -> map("code", 1, "list", rows(r.store.table("categories"), c -> map("id", c.get("id"),
				"createDate", "2026-12-01 00:00:00", "name", c.get("name"), "orderSequence", c.get("id"), "thumbUrl", c.get("thumb"),
				"updateDate", "2026-12-01 00:00:00"))));
		Backend.route("create.action", ShopApi::marketOrder);
		Backend.route("appapi.php:my", ShopApi::partnerMine);
		Backend.route("cate_children", ShopApi::category);
		Backend.route("goods_special", r -> ok(list(r, g -> (r.p("field").isEmpty() || "1".equals(g.get(r.p("field"))))
				&& (r.p("weid").isEmpty() || r.p("weid").equals(r.store.cfg("weid")) || r.p("weid").equals(g.get("weid"))))));
		Backend.route("goods_special_freedui", ShopApi::freeExchange);
		Backend.route("search", r -> ok(list(r, g -> str(g.get("title")).contains(DistApi.b64(r.p("keyword"))))));
		Backend.route("home_search", r -> ok(list(r, g -> (r.p("min_price").isEmpty() || num(g.get("marketprice")) >= num(r.p("min_price")))
				&& (r.p("max_price").isEmpty() || num(g.get("marketprice")) <= num(r.p("max_price"))))));
		Backend.route("goods_detail", ShopApi::detail);
		Backend.route("goods_change_detail", ShopApi::detail);
		Backend.route("get_wechats", ShopApi::merchantHome);
		Backend.route("get_wechats_page", r -> ok(shops(r, page(r, open(r.store), 10))));
		Backend.route("wechats_child", r -> merchants(r, false));
		Backend.route("huafei_change", r -> merchants(r, true));
		Backend.route("huafei_cashpay", r -> merchants(r, true));
		Backend.route("searchWechats", r -> ok(shops(r, page(r, filter(open(r.store),
				s -> str(s.get("name")).contains(DistApi.b64(r.p("searchkey")))), 10))));
		Backend.route("home_wechats", ShopApi::merchantProfile);
		Backend.route("get_hudongpage", ShopApi::interact);
		Backend.route("getactionadslist", r -> ok(map("SAdsList", map("count", r.store.table("shop_ads").size(),
				"AdsItem", ads(r.store)), "rem_article", map("children", articles(r.store)), "hot_article", map("children", articles(r.store)))));
		Backend.route("order_comment", ShopApi::comments);
		Backend.route("kuaidi", ShopApi::express);
		// 给出的图片地址(/img/*.png)都答同一张占位图
		Backend.route("/img/", r -> java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/placeholder.png")));
		// 上传的文件在给出的地址(siteurl的attachment/、upload_url)答收到的字节
		Backend.route("/attachment/", r -> r.store.uploads.get(r.path));
		Backend.route("/upload/", r -> r.store.uploads.get(r.path));
		CartApi.register();
		OrderApi.register();
		PayApi.register();
	}

	/** 市场下单:数量在库存内时扣库存、加销量 */
	private static Object marketOrder(Req r) {
		Map<String, Object> g = goods(r.store, r.p("itemid"));
		int n = r.pi("quantity", 0);
		if (g == null || n < 1 || n > num(g.get("total"))) {
			return fail(-1, "商品不存在或库存不足");
		}
		sell(g, n);
		return ok("下单成功", map("itemid", r.p("itemid"), "quantity", r.p("quantity")));
	}

	/** 卖出n件:减库存、加销量 */
	static void sell(Map<String, Object> g, double n) {
		g.put("total", str(num(g.get("total")) - n));
		g.put("sales", str(num(g.get("sales")) + n));
	}

	// ---- 行的写法 ----

	static List<Map<String, Object>> filter(List<Map<String, Object>> rows, Predicate<Map<String, Object>> p) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : rows) {
			if (p.test(row)) {
				out.add(row);
			}
		}
		return out;
	}

	static List<Object> rows(List<Map<String, Object>> rows, java.util.function.Function<Map<String, Object>, Object> f) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> row : rows) {
			out.add(f.apply(row));
		}
		return out;
	}

	/** page参数(从1起)的那一页 */
	static <T> List<T> page(Req r, List<T> all, int size) {
		int page = Math.max(1, r.pi("page", 1));
		return new ArrayList<T>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
	}

	static Map<String, Object> goods(Store s, String id) {
		return s.find("goods", "id", id);
	}

	static Map<String, Object> cfg(Store s) {
		return s.table("shop_settings").get(0);
	}

	static String shopName(Store s, Object weid) {
		Map<String, Object> shop = s.find("shops", "weid", str(weid));
		return shop == null ? "" : str(shop.get("name"));
	}

	/** 商品的评价 */
	static List<Map<String, Object>> commentsOf(Store s, Object goodsid) {
		List<Map<String, Object>> l = s.where("comments", "goodsid", str(goodsid));
		java.util.Collections.reverse(l);
		return l;
	}

	static String rankAvg(List<Map<String, Object>> comments) {
		double sum = 0;
		for (Map<String, Object> c : comments) {
			sum += num(c.get("comment_rank"));
		}
		return comments.isEmpty() ? "5.0" : String.format("%.1f", sum / comments.size());
	}

	/** 一件商品(各列表读的键都在) */
	static Map<String, Object> goodsRow(Store s, Map<String, Object> g) {
		Map<String, Object> m = Store.pick(g, "id", "weid", "pcate", "title", "thumb", "description", "unit", "marketprice", "productprice",
				"costprice", "credit", "total", "sales", "viewcount", "dispatchprice", "max_phone_fee", "max_commission", "isrecommand",
				"isnew", "isdiscount", "shop_type", "type");
		List<Map<String, Object>> cs = commentsOf(s, g.get("id"));
		m.put("privateprice", g.get("productprice"));
		m.put("recount", cs.size());
		m.put("comment_rank_avg", rankAvg(cs));
		m.put("dikouMoney", g.get("max_phone_fee"));
		m.put("use_huafei", num(g.get("max_phone_fee")) > 0 ? "1" : "0");
		m.put("goodstype", g.get("type"));
		m.put("belong_to_weid", g.get("weid"));
		m.put("url", str(cfg(s).get("content_url")) + g.get("id") + ".html");
		return m;
	}

	/** 上架(status 1)的商品按shop_type(给出时)和条件筛选、分页 */
	static List<Object> list(Req r, Predicate<Map<String, Object>> p) {
		List<Map<String, Object>> all = filter(r.store.where("goods", "status", "1"),
				g -> (r.p("shop_type").isEmpty() || r.p("shop_type").equals(g.get("shop_type"))) && p.test(g));
		return rows(page(r, all, r.pi("psize", 10)), g -> goodsRow(r.store, g));
	}

	/** 两点间距离(公里)，没有坐标时为空 */
	private static String distance(Req r, Map<String, Object> s) {
		if (r.p("lat").isEmpty() || r.p("lng").isEmpty()) {
			return "";
		}
		double dy = (num(r.p("lat")) - num(s.get("lat"))) * 111;
		double dx = (num(r.p("lng")) - num(s.get("lng"))) * 111 * Math.cos(Math.toRadians(num(s.get("lat"))));
		return String.format("%.1f", Math.sqrt(dx * dx + dy * dy));
	}

	/** 一个商家(各列表读的键都在)，带其第一件商品 */
	static Map<String, Object> shopRow(Req r, Map<String, Object> s) {
		Map<String, Object> m = Store.pick(s, "weid", "uid", "name", "thumb", "displayorder", "status", "business_category_id", "city",
				"address", "star", "consumer_price", "proportion_money", "area", "businessarea", "areaName", "phone", "provinceName",
				"cityName", "lng", "lat", "businessareaName");
		List<Map<String, Object>> gs = r.store.where("goods", "weid", str(s.get("weid")));
		Map<String, Object> g = gs.isEmpty() ? map() : gs.get(0);
		double maxFee = 0;
		for (Map<String, Object> one : gs) {
			maxFee = Math.max(maxFee, num(one.get("max_phone_fee")));
		}
		m.put("id", s.get("weid"));
		m.put("belong_to_weid", s.get("weid"));
		m.put("title", s.get("name"));
		m.put("businessArea", s.get("businessareaName"));
		m.put("distance", distance(r, s));
		m.put("is_credit", "1");
		m.put("is_dikou", maxFee > 0 ? "1" : "0");
		m.put("is_discount", num(s.get("discount")) < 100 ? "1" : "0");
		m.put("max_phone_fee", money(maxFee));
		m.put("huafei", money(maxFee));
		m.put("type", s.get("business_category_id"));
		m.put("if_vip", "0");
		m.put("goods_title", str(g.get("title")));
		m.put("goods_marketprice", str(g.get("marketprice")));
		m.put("goods_productprice", str(g.get("productprice")));
		m.put("productprice", str(g.get("productprice")));
		m.put("marketprice", str(g.get("marketprice")));
		m.put("goods_credit", str(g.get("credit")));
		return m;
	}

	/** 已开业的商家(入驻审核中的不列出) */
	static List<Map<String, Object>> open(Store s) {
		return s.where("shops", "status", "1");
	}

	static List<Object> shops(Req r, List<Map<String, Object>> shops) {
		return rows(shops, s -> shopRow(r, s));
	}

	static List<Object> ads(Store s) {
		return rows(s.table("shop_ads"), a -> Store.pick(a, "id", "weid", "title", "url", "thumb", "displayorder", "type", "open_type",
				"stype", "stt", "platform"));
	}

	/** 顶部广告位:advname、link */
	private static List<Object> top(Store s) {
		return rows(s.table("shop_ads"), a -> map("id", a.get("id"), "weid", a.get("weid"), "advname", a.get("title"),
				"title", a.get("title"), "link", a.get("url"), "url", a.get("url"), "thumb", a.get("thumb"), "type", "ad"));
	}

	private static List<Object> articles(Store s) {
		return rows(s.table("news"), n -> map("id", n.get("id"), "weid", n.get("weid"), "title", n.get("title"), "thumb", n.get("thumb"),
				"linkurl", n.get("linkurl"), "url", n.get("url"), "displayorder", n.get("id"), "type", "1", "sign", "资讯"));
	}

	private static List<Object> categories(Req r) {
		return rows(filter(r.store.table("categories"), c -> r.p("shop_type").isEmpty() || r.p("shop_type").equals(c.get("shop_type"))),
				c -> {
					Map<String, Object> m = Store.pick(c, "id", "weid", "name", "thumb", "parentid", "shop_type", "isrecommand", "enabled",
							"descriptions");
					m.put("title", c.get("name"));
					m.put("url", "");
					return m;
				});
	}

	/** 活动专区:advname、type为筛选字段 */
	private static List<Object> specials(Store s) {
		return rows(s.table("shop_fields"), f -> map("id", f.get("id"), "weid", s.cfg("weid"), "advname", f.get("field"),
				"title", f.get("title"), "thumb", f.get("thumb"), "type", f.get("field"), "field", f.get("field"), "link", "", "url", ""));
	}

	/** 失败的回答，data为空对象:详情和评价的读法把data当对象取，空串会使其读不下去 */
	private static Map<String, Object> failObj(int code, String msg) {
		Map<String, Object> m = fail(code, msg);
		m.put("data", map());
		return m;
	}

	// ---- 接口 ----

	/** 商城广告:两种读法(list 和 data|SAdsList|AdsItem、data|ads)都在 */
	private static Object shopAds(Req r) {
		Map<String, Object> m = ok(map("SAdsList", map("count", r.store.table("shop_ads").size(), "AdsItem", ads(r.store)),
				"ads", ads(r.store)));
		m.put("list", ads(r.store));
		return m;
	}

	/** 首页:带shop_type时为商城首页，否则为新平台首页(home/subhome) */
	private static Object home(Req r) {
		Store s = r.store;
		Map<String, Object> c = cfg(s);
		String weid = r.p("weid").isEmpty() ? s.cfg("weid") : r.p("weid");
		Map<String, Object> d = map("new_version", s.cfg("verion"), "down_address", s.cfg("android_url"), "android", s.cfg("android_url"));
		if (!r.params.containsKey("shop_type")) {
			d.put("index_notice", c.get("index_notice"));
			d.put("startads", c.get("launch_ad"));
			d.put("ads", ads(s));
			d.put("articles", articles(s));
			return ok(d);
		}
		Map<String, Object> shop = s.find("shops", "weid", weid);
		Map<String, Object> gift = s.table("gifts").get(0);
		List<Map<String, Object>> lines = s.where("lines", "weid", weid);
		d.put("wechatsName", shopName(s, weid));
		d.put("zhuanxianpeizi", lines.isEmpty() ? "0" : "1");
		d.put("gift", map("thumb", s.cfg("share_thumb"), "name", "新人礼包", "gift_desc", gift.get("content"), "gift_type", gift.get("gift_type")));
		d.put("wechats_row", shop == null ? map() : shopRow(r, shop));
		d.put("ads", c.get("launch_ad"));
		d.put("sender", s.table("sendtypes").isEmpty() ? new ArrayList<Object>() : rows(s.table("sendtypes"),
				t -> map("sender", t.get("sendid"), "sender_name", t.get("sendname"))));
		d.put("top", top(s));
		d.put("category", categories(r));
		d.put("product", list(r, g -> "1".equals(g.get("isrecommand"))));
		d.put("remWechats", shops(r, open(s)));
		d.put("special", specials(s));
		return ok(d);
	}

	/** 合作商城"我的":订单数、积分 */
	private static Object partnerMine(Req r) {
		Map<String, Object> u = r.store.userByToken(r.p("app_token"));
		if (u == null) {
			return map("code", -9, "mag", "请先登录");
		}
		int orders = CartApi.own(r.store, "orders", u).size();
		Map<String, Object> items = map();
		String[][] kinds = { { "fuli", "福利", "每日福利" }, { "buy", "订单", "我的订单" }, { "coupon", "优惠券", "我的优惠券" },
				{ "score", "积分", "我的积分" } };
		for (int i = 0; i < kinds.length; i++) {
			String state = i == 1 ? String.valueOf(orders) : i == 3 ? str(u.get("points")) : "0";
			items.put(kinds[i][0], map("id", i + 1, "name", kinds[i][1], "title", kinds[i][2], "description", kinds[i][2] + " " + state,
					"imageUrl", "http://shop.example/img/" + kinds[i][0] + ".png", "openurl", "http://shop.example/my/" + kinds[i][0],
					"state", state, "type", 1));
		}
		return map("code", 1, "mag", "成功", "body", map("mylist", map("listitem", items)));
	}

	/** 分类下的商品(id为空时为全部)，带同类的分类 */
	private static Object category(Req r) {
		List<Object> goods = list(r, g -> r.p("id").isEmpty() || r.p("id").equals(g.get("pcate")));
		return ok(map("category", categories(r), "goods_list", goods));
	}

	private static Object freeExchange(Req r) {
		List<Object> goods = list(r, g -> (r.p("field").isEmpty() || "1".equals(g.get(r.p("field"))))
				&& (r.p("min_price").isEmpty() || num(g.get("credit")) >= num(r.p("min_price")))
				&& (r.p("max_price").isEmpty() || num(g.get("credit")) <= num(r.p("max_price"))));
		return ok(map("list", goods, "fields", rows(r.store.table("shop_fields"), f -> Store.pick(f, "field", "title"))));
	}

	/** 商品详情:商品的键加上商家、规格、评价 */
	private static Object detail(Req r) {
		Store s = r.store;
		Map<String, Object> g = goods(s, r.p("id"));
		if (g == null) {
			return failObj(-1, "商品不存在");
		}
		g.put("viewcount", str(num(g.get("viewcount")) + 1));
		Map<String, Object> d = goodsRow(s, g);
		Map<String, Object> shop = s.find("shops", "weid", str(g.get("weid")));
		Map<String, Object> u = r.user();
		d.put("content_url", d.get("url"));
		d.put("share_url", UserApi.share(s, u).get("url") + "&goodsid=" + g.get("id"));
		d.put("phone_time", "0");
		d.put("is_forsale", "1");
		d.put("realpay", g.get("marketprice"));
		d.put("return_desc", cfg(s).get("return_desc"));
		d.put("price_desc", cfg(s).get("price_desc"));
		d.put("cannot_buy", num(g.get("total")) > 0 ? "0" : "1");
		d.put("shopname", shop.get("name"));
		d.put("address", shop.get("address"));
		d.put("phone", shop.get("phone"));
		d.put("payinfo", map("wechat_name", shop.get("name"), "user_huafei", u == null ? "0.00" : u.get("phone_fee")));
		d.put("piclist", java.util.Collections.singletonList(g.get("thumb")));
		d.put("sender", rows(s.table("sendtypes"), t -> map("sender", t.get("sendid"), "sender_name", t.get("sendname"))));
		List<Object> options = new ArrayList<Object>();
		List<Object> items = new ArrayList<Object>();
		if (g.get("options") instanceof List) {
			for (Object o : (List<?>) g.get("options")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> op = (Map<String, Object>) o;
				options.add(map("id", op.get("id"), "title", op.get("title"), "thumb", g.get("thumb"), "marketprice", op.get("marketprice"),
						"productprice", op.get("productprice"), "costprice", g.get("costprice"), "stock", op.get("stock"), "weight", "0",
						"specs", op.get("id")));
				items.add(map("id", op.get("id"), "title", op.get("title"), "thumb", g.get("thumb")));
			}
		}
		d.put("options", options);
		d.put("specs", items.isEmpty() ? items : java.util.Collections.singletonList(map("id", g.get("id"), "title", "规格",
				"thumb", g.get("thumb"), "items", items)));
		List<Map<String, Object>> cs = commentsOf(s, g.get("id"));
		d.put("comment", map("count", cs.size(), "comment_rank_avg", rankAvg(cs), "list", rows(cs.subList(0, Math.min(3, cs.size())),
				ShopApi::commentRow)));
		return ok(d);
	}

	/** 商家首页:广告、分类、商家、推荐商家、渠道专区(商城页按次序读五个)、资讯 */
	private static Object merchantHome(Req r) {
		Store s = r.store;
		String weid = r.p("weid").isEmpty() ? s.cfg("weid") : r.p("weid");
		return ok(map("wechatsName", shopName(s, weid), "choujiang_url", s.cfg("choujiang_url"), "top", top(s),
				"category", categories(r), "wechatsList", shops(r, page(r, open(s), 10)),
				"remWechats", shops(r, open(s)), "express_news", articles(s),
				"findicon", rows(s.table("shop_zones"), z -> Store.pick(z, "id", "field", "title", "thumb", "link"))));
	}

	/** 商家分类(business_category_id)下的商家;huafei为真时是可用话费的商家，带用户的地址、购物车和话费 */
	private static Object merchants(Req r, boolean huafei) {
		Store s = r.store;
		String cat = r.p(huafei ? "business_category_id" : "id");
		List<Map<String, Object>> all = filter(open(s), sh -> cat.isEmpty() || cat.equals(sh.get("business_category_id")));
		if (huafei) {
			all = filter(all, sh -> !filter(s.where("goods", "weid", str(sh.get("weid"))), g -> num(g.get("max_phone_fee")) > 0).isEmpty());
		}
		List<Object> children = rows(filter(s.table("categories"), c -> "0".equals(c.get("shop_type"))),
				c -> map("id", c.get("id"), "name", c.get("name")));
		Map<String, Object> d = map("children", children, "list", shops(r, page(r, all, 10)));
		if (huafei) {
			Map<String, Object> u = r.user();
			if (u == null) {
				return noLogin();
			}
			d.put("address", CartApi.defaultAddress(s, u));
			d.put("cart", CartApi.cartSum(s, u));
			d.put("user_huafei", u.get("phone_fee"));
			// 话费抢兑(全额话费兑换的商品，type 4)/抢购/积分商城的一行是一件可用话费的商品(id 为商品id，name 为商家名)
			boolean change = r.p("act").equals("huafei_change");
			List<Map<String, Object>> gs = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> sh : all) {
				gs.addAll(filter(s.where("goods", "weid", str(sh.get("weid"))),
						g -> change ? "4".equals(g.get("type")) : num(g.get("max_phone_fee")) > 0));
			}
			d.put("list", rows(page(r, gs, 10), g -> {
				Map<String, Object> m = goodsRow(s, g);
				m.put("name", shopName(s, g.get("weid")));
				m.put("huafei", g.get("max_phone_fee"));
				return m;
			}));
		}
		return ok(d);
	}

	/** 商家资料和它的商品 */
	private static Object merchantProfile(Req r) {
		Map<String, Object> shop = r.store.find("shops", "weid", r.p("weid"));
		if (shop == null) {
			return fail(-1, "商家不存在");
		}
		return ok(map("wechatsRow", shopRow(r, shop), "goodsList", list(r, g -> r.p("weid").equals(g.get("weid")))));
	}

	/** 推荐商家(belongid)的兑换商品 */
	private static Object shopGoods(Req r) {
		String weid = r.p("belongid").isEmpty() ? r.p("weid") : r.p("belongid");
		return ok(map("wechatsName", shopName(r.store, weid), "list", list(r, g -> weid.equals(g.get("weid")))));
	}

	private static Object interact(Req r) {
		Store s = r.store;
		Map<String, Object> c = cfg(s);
		Map<String, Object> share = UserApi.share(s, r.user());
		Map<String, Object> d = Store.pick(c, "notice_url", "brand_story_url", "about_us_url", "businessinfo_url", "entertainments_url",
				"member_center_url");
		d.put("choujiang_url", s.cfg("choujiang_url"));
		d.put("share", map("myOwnUrl", share.get("url"), "thumb", share.get("thumb"), "title", share.get("title"), "desc", share.get("desc")));
		d.put("ads", ads(s));
		d.put("toolsurl", rows(s.table("tools"), t -> Store.pick(t, "name", "thumb", "url")));
		return ok(d);
	}

	static Map<String, Object> commentRow(Map<String, Object> c) {
		return Store.pick(c, "mobile", "headimage", "add_time", "content", "comment_rank", "optionname", "reply_content", "reply_time",
				"picture");
	}

	private static String level(Map<String, Object> c) {
		double rank = num(c.get("comment_rank"));
		return rank >= 4 ? "best" : rank >= 3 ? "mid" : "bad";
	}

	/** 评价:alldisplay为商品的评价(按好中差)，display为用户对订单商品的评价，add为发表评价 */
	private static Object comments(Req r) {
		Store s = r.store;
		String op = r.p("op");
		if (op.equals("alldisplay")) {
			List<Map<String, Object>> cs = commentsOf(s, r.p("goodsid"));
			int[] n = new int[3];
			for (Map<String, Object> c : cs) {
				n[level(c).equals("best") ? 0 : level(c).equals("mid") ? 1 : 2]++;
			}
			List<Map<String, Object>> shown = filter(cs, c -> r.p("level").isEmpty() || r.p("level").equals(level(c)));
			return ok(map("totalcount", cs.size(), "bestcount", n[0], "midcount", n[1], "badcount", n[2],
					"commentlist", rows(page(r, shown, 10), ShopApi::commentRow)));
		}
		Map<String, Object> u = r.user();
		if (u == null) {
			return failObj(-9, "请先登录");
		}
		Map<String, Object> line = OrderApi.line(s, u, r.p("orderid"), r.p("goodsid"));
		if (line == null) {
			return failObj(-1, "订单中没有该商品");
		}
		Map<String, Object> mine = null;
		for (Map<String, Object> c : s.where("comments", "orderid", r.p("orderid"))) {
			mine = r.p("goodsid").equals(c.get("goodsid")) ? c : mine;
		}
		if (op.equals("display")) {
			return mine == null ? failObj(-2, "还没有评价") : ok(commentRow(mine));
		}
		if (mine != null) {
			return failObj(-3, "已经评价过了");
		}
		if (!"3".equals(OrderApi.order(s, u, r.p("orderid")).get("status"))) {
			return failObj(-4, "确认收货后才能评价");
		}
		if (r.p("comment").isEmpty()) {
			return failObj(-5, "评价内容不能为空");
		}
		List<Object> pics = new ArrayList<Object>();
		for (String k : r.files.keySet()) {
			pics.add(r.keep(k, s.cfg("upload_url") + "comment_" + line.get("id") + "_" + r.files.get(k)));
		}
		int rank = Math.max(1, Math.min(5, r.pi("comment_rank", 5)));
		mine = s.insert("comments", map("goodsid", r.p("goodsid"), "orderid", r.p("orderid"), "mobile", u.get("mobile"),
				"headimage", str(u.get("headimage")), "add_time", Store.now(), "content", r.p("comment"), "comment_rank", String.valueOf(rank),
				"optionname", line.get("optionname"), "reply_content", "", "reply_time", "", "picture", pics));
		line.put("iscomment", "1");
		line.put("comment", "已评价");
		return ok("评价成功", commentRow(mine));
	}

	/** 快递查询:已发货订单所用快递在快递表里的记录;没给快递或表里没有它时答没有物流信息 */
	private static Object express(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> o = OrderApi.order(r.store, u, r.p("orderid"));
		if (o == null || str(o.get("status")).matches("0|1")) {
			return fail(-1, "订单尚未发货");
		}
		List<Map<String, Object>> lines = r.store.where("order_goods", "orderid", str(o.get("id")));
		Map<String, Object> e = r.store.find("express", "com", str(o.get("expresscom")));
		if (e == null) {
			return fail(-2, "暂无物流信息");
		}
		return ok(map("nu", o.get("expresssn"), "com", o.get("expresscom"), "thumb", lines.isEmpty() ? "" : lines.get(0).get("thumb"),
				"goodscount", lines.size(), "data", e.get("data")));
	}
}
