package com.lanrerix.backend;

import static com.lanrerix.backend.Req.fail;
import static com.lanrerix.backend.Req.noLogin;
import static com.lanrerix.backend.Req.ok;
import static com.lanrerix.backend.Store.map;
import static com.lanrerix.backend.Store.money;
import static com.lanrerix.backend.Store.num;
import static com.lanrerix.backend.Store.str;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 分销与推广:收藏商家、分销等级与升级、下级统计、佣金提现与记录、收款账户;
 * 推广商家;商家入驻(资料、行业分类、套餐、套餐支付、审核状态)。
 * 佣金在下级(三级)的商城订单完成时按等级佣金比例记入(见OrderApi.done)。
 */
final class DistApi {
	private DistApi() {
	}

	private static final String[] ACCOUNT_TYPES = { "", "银行卡", "支付宝", "微信" };

	static void register() {
		Backend.route("collection", r -> withUser(r, DistApi::collect));
		Backend.route("get_gradeinfo_common", r -> withUser(r, DistApi::gradeInfo));
		Backend.route("update_grade_common", r -> withUser(r, DistApi::upgrade));
		Backend.route("my_memberlist", r -> withUser(r, DistApi::memberCount));
		Backend.route("get_fansaccount", r -> withUser(r, (q, u) -> ok(map("config", map("phone_fee_scale",
				q.store.cfg("fans_scale")), "account", accountList(q.store, "user:" + u.get("mobile"))))));
		Backend.route("wechats_account_user", r -> withUser(r, (q, u) -> ok(map("account", accountList(q.store, "user:" + u.get("mobile"))))));
		Backend.route("/post", r -> withUser(r, (q, u) -> saveAccount(q, "user:" + u.get("mobile"), q.p("account_id"))));
		Backend.route("/update", r -> withUser(r, (q, u) -> saveAccount(q, "user:" + u.get("mobile"), q.p("account_id"))));
		Backend.route("fanstakecash", r -> withUser(r, DistApi::fansCash));
		Backend.route("fanstakecashlist", r -> withUser(r, (q, u) -> ok(cashLog(q, "user:" + u.get("mobile"), "fans"))));
		Backend.route("promote", r -> withUser(r, DistApi::promote));
		Backend.route("get_business_category", r -> ok(InfoApi.rows(r.store.table("business_categories"), "id", "name", "parent_id")));
		Backend.route("package", r -> withUser(r, (q, u) -> ok(InfoApi.rows(q.store.table("shop_packages"), "id", "thumb",
				"phone_fee", "call_times", "card_total_fee", "total_fee", "desc"))));
		Backend.route("apply_wechat", r -> withUser(r, DistApi::apply));
	}

	interface UserHandler {
		Object handle(Req r, Map<String, Object> u) throws Exception;
	}

	private static Object withUser(Req r, UserHandler h) throws Exception {
		Map<String, Object> u = r.user();
		return u == null ? noLogin() : h.handle(r, u);
	}

	/** 应用用Base64(UTF-8)送来的中文参数，不是Base64时原样 */
	static String b64(String v) {
		try {
			String s = new String(Base64.getDecoder().decode(v), StandardCharsets.UTF_8);
			return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)).equals(v) ? s : v;
		} catch (IllegalArgumentException e) {
			return v;
		}
	}

	private static Object collect(Req r, Map<String, Object> u) {
		Map<String, Object> c = null;
		for (Map<String, Object> one : r.store.where("collections", "mobile", str(u.get("mobile")))) {
			c = r.p("sourceid").equals(str(one.get("sourceid"))) && r.p("type").equals(str(one.get("type"))) ? one : c;
		}
		if (r.p("op").equals("cancel")) {
			if (c == null) {
				return fail(-1, "尚未收藏");
			}
			r.store.table("collections").remove(c);
			return ok("已取消收藏", "");
		}
		if (r.store.find("shops", "weid", r.p("sourceid")) == null) {
			return fail(-3, "商家不存在");
		}
		if (c != null) {
			return fail(-2, "已收藏");
		}
		r.store.insert("collections", map("mobile", u.get("mobile"), "type", r.p("type"), "sourceid", r.p("sourceid"), "time", Store.now()));
		return ok("收藏成功", "");
	}

	static Map<String, Object> vipGrade(Store s, Map<String, Object> u) {
		return s.find("vip_grades", "code", str(u.get("vip_grade")));
	}

	private static Object gradeInfo(Req r, Map<String, Object> u) {
		List<Object> grades = InfoApi.rows(r.store.table("vip_grades"), "id", "code", "name", "thumb", "commission1", "commission2",
				"commission3", "goldcoin", "invitationcoin", "flow_num", "phone_num", "isbecomebusiness", "desc", "every_monty_give_time",
				"get_phone_fee", "need_pay_money", "goodsThumb", "goods_id", "productprice");
		String code = vipGrade(r.store, u) == null ? "0" : str(u.get("vip_grade"));
		return ok(map("gradecode", map("code", code), "myOwnUrl", UserApi.share(r.store, u).get("url"), "gradeinfo", grades));
	}

	/** 升级等级:下外部支付的订单，保持未付(等级在付款后才变) */
	private static Object upgrade(Req r, Map<String, Object> u) {
		Map<String, Object> g = r.store.find("vip_grades", "code", r.p("grade"));
		if (g == null) {
			return fail(-1, "等级不存在");
		}
		if (num(g.get("code")) <= num(u.get("vip_grade"))) {
			return fail(-2, "您已是该等级或更高等级");
		}
		Map<String, Object> o = MoneyApi.payOrder(r.store, u, "升级为" + g.get("name"), num(g.get("need_pay_money")), r.p("paytypeid"));
		o.put("status", "0");
		o.put("top_id", u.get("top_id"));
		o.put("grade_code", g.get("code"));
		for (String[] k : new String[][] { { "appid", "wx_appid" }, { "mch_id", "wx_mch_id" }, { "appsecret", "wx_appsecret" },
				{ "key", "wx_key" }, { "confirmpay_url", "wx_confirmpay_url" } }) {
			o.put(k[0], o.get(k[1]));
		}
		return ok(o);
	}

	/** 三级下级 */
	static List<List<Map<String, Object>>> levels(Store s, Map<String, Object> u) {
		List<List<Map<String, Object>>> out = new ArrayList<List<Map<String, Object>>>();
		List<Map<String, Object>> l = Collections.singletonList(u);
		for (int k = 0; k < 3; k++) {
			out.add(l = UserApi.members(s, l));
		}
		return out;
	}

	private static Object memberCount(Req r, Map<String, Object> u) {
		List<List<Map<String, Object>>> l = levels(r.store, u);
		List<Object> data = new ArrayList<Object>();
		data.add(map("totalcount", l.get(0).size() + l.get(1).size() + l.get(2).size(), "vipcount1", l.get(0).size(),
				"vipcount2", l.get(1).size(), "vipcount3", l.get(2).size()));
		return ok(data);
	}

	/** 佣金提现:从用户的佣金中扣 */
	private static Object fansCash(Req r, Map<String, Object> u) {
		double amount = num(r.p("phone_num"));
		u.put("commission", money(num(u.get("commission"))));
		return cashOut(r, u, "commission", "user:" + u.get("mobile"), "fans", r.p("account_id"), r.p("valid_code"), amount,
				amount / Math.max(1, num(r.store.cfg("fans_scale"))));
	}

	// ---- 收款账户 ----

	static List<Object> accountList(Store s, String owner) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> a : s.where("accounts", "owner", owner)) {
			Map<String, Object> d = Store.pick(a, "id", "account_no", "account_name", "account_type", "realname");
			d.put("account_type_name", ACCOUNT_TYPES[(int) num(a.get("account_type"))]);
			d.put("content", describe(a));
			d.put("note", d.get("content"));
			d.put("content_msg", "尾号" + str(a.get("account_no")).substring(Math.max(0, str(a.get("account_no")).length() - 4)));
			out.add(d);
		}
		return out;
	}

	private static String describe(Map<String, Object> a) {
		return ACCOUNT_TYPES[(int) num(a.get("account_type"))] + " " + a.get("account_name") + " " + a.get("realname");
	}

	/** 添加(id为空)或修改账户 */
	static Object saveAccount(Req r, String owner, String id) {
		Map<String, Object> a = id.isEmpty() ? null : r.store.find("accounts", "id", id);
		if (!id.isEmpty() && (a == null || !owner.equals(a.get("owner")))) {
			return fail(-3, "账户不存在");
		}
		if (r.p("account_no").isEmpty() || b64(r.p("realname")).isEmpty() || num(r.p("account_type")) < 1
				|| num(r.p("account_type")) >= ACCOUNT_TYPES.length) {
			return fail(-1, "账户信息不完整");
		}
		if (a == null) {
			a = r.store.insert("accounts", map("owner", owner));
		}
		a.put("account_type", r.p("account_type"));
		a.put("account_no", r.p("account_no"));
		a.put("account_name", b64(r.p("account_name")));
		a.put("realname", b64(r.p("realname")));
		return ok(id.isEmpty() ? "添加成功" : "修改成功", "");
	}

	// ---- 提现 ----

	/**
	 * 提现:holder的field为可提现数;账户须属于owner，数额须大于0且不超过可提现数，验证码(发到用户手机)须对。
	 * 成功时扣减并记一笔提现(审核中)，real为扣手续费后实际到账。
	 */
	static Object cashOut(Req r, Map<String, Object> holder, String field, String owner, String kind, String accountId,
			String code, double amount, double real) {
		Map<String, Object> a = r.store.find("accounts", "id", accountId);
		if (a == null || !owner.equals(a.get("owner"))) {
			return fail(-3, "请选择提现账户");
		}
		if (amount <= 0) {
			return fail(-4, "请填写提现数额");
		}
		if (amount > num(holder.get(field))) {
			return fail(-5, "可提现数额不足，当前可提现" + str(holder.get(field)));
		}
		if (!r.store.checkCode(str(r.user().get("mobile")), code)) {
			return fail(-2, "验证码错误");
		}
		double left = num(holder.get(field)) - amount;
		holder.put(field, str(holder.get(field)).contains(".") ? money(left) : str(left));
		r.store.insert("cashouts", map("owner", owner, "kind", kind, "account_id", accountId, "account_desc", describe(a), "amount", money(amount),
				"real", money(real), "createtime", Store.now(), "status", "0"));
		return ok("提现申请已提交，等待审核", "");
	}

	/** 提现记录，新的在前，每页10条 */
	static List<Object> cashLog(Req r, String owner, String kind) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : r.store.where("cashouts", "owner", owner)) {
			if (kind.equals(c.get("kind"))) {
				rows.add(0, c);
			}
		}
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> c : ShopApi.page(r, rows, 10)) {
			String st = "0".equals(str(c.get("status"))) ? "审核中" : "1".equals(str(c.get("status"))) ? "已到账" : "已退回";
			out.add(map("id", c.get("id"), "weid", owner.startsWith("shop:") ? owner.substring(5) : "", "ordertime", c.get("createtime"),
					"createtime", c.get("createtime"), "phone_num", c.get("amount"), "money", c.get("real"), "status", st,
					"take_moneyReal", c.get("amount"), "real_take_money", c.get("real"), "statusStr", st, "status_str", st,
					"type", kind, "account_id", c.get("account_id"), "account_desc", c.get("account_desc"),
					"note", "", "source_table", "takecash", "paytype", "", "starttime", "", "endtime", "", "top_id", ""));
		}
		return out;
	}

	// ---- 推广商家 ----

	private static Object promote(Req r, Map<String, Object> u) {
		Store s = r.store;
		List<Map<String, Object>> mine = s.where("promotions", "mobile", str(u.get("mobile")));
		if (r.p("op").equals("post")) {
			Map<String, Object> m = s.find("shops", "weid", r.p("weid"));
			if (m == null) {
				return fail(-3, "商家不存在");
			}
			for (Map<String, Object> p : mine) {
				if (r.p("weid").equals(p.get("weid"))) {
					return fail(-2, "您已推广过该商家");
				}
			}
			s.insert("promotions", map("mobile", u.get("mobile"), "weid", r.p("weid"), "time", Store.now()));
			u.put("phone_fee", money(num(u.get("phone_fee")) + num(m.get("give_phone_fee"))));
			return ok(map("info", "推广成功，获得" + str(m.get("give_phone_fee")) + "话币，您新发展的下级将自动关注" + m.get("name")));
		}
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> m : s.where("shops", "type", "2")) {
			boolean done = false;
			for (Map<String, Object> p : mine) {
				done |= str(m.get("weid")).equals(p.get("weid"));
			}
			Map<String, Object> d = Store.pick(m, "weid", "name", "original", "thumb", "give_phone_fee");
			d.put("share", map("title", m.get("name"), "desc", m.get("original"), "thumb", m.get("thumb"),
					"url", s.cfg("share_url") + "?uid=" + u.get("id") + "&weid=" + m.get("weid")));
			d.put("is_promote", done ? "1" : "0");
			list.add(d);
		}
		return ok(map("is_promote_user", mine.isEmpty() ? "0" : "1", "list", ShopApi.page(r, list, 10)));
	}

	// ---- 商家入驻 ----

	/** apply_status:0未申请，1资料已交待付套餐费，2套餐已下单待付款(外部支付)，3已付待审核，4已开店;
	 *  paymodel(配置open_store_paymodel):online 先选套餐在线付款，offline 线下付款 */
	private static Object apply(Req r, Map<String, Object> u) {
		Store s = r.store;
		Map<String, Object> shop = s.find("shops", "owner", str(u.get("mobile")));
		String op = r.p("op");
		if (op.equals("apply")) {
			if (shop != null && num(shop.get("apply_status")) >= 3) {
				return fail(-2, "您的店铺已提交审核");
			}
			if (r.p("step").equals("2")) {
				// 第二步:法人、证件与照片(multipart文件名)
				if (shop == null) {
					return fail(-3, "请先提交店铺资料");
				}
				if (r.p("artificial_person").isEmpty() || r.p("Idcardno").isEmpty() || r.p("business_licence").isEmpty()) {
					return fail(-1, "请填写完整的证件资料");
				}
				for (String k : new String[] { "artificial_person", "Idcardno", "business_licence" }) {
					shop.put(k, r.p(k));
				}
				shop.putAll(r.files);
				return ok("证件资料已提交", map());
			}
			String name = b64(r.p("name"));
			if (!r.p("mobile").matches("1\\d{10}") || r.p("password").isEmpty() || name.isEmpty()
					|| s.find("business_categories", "id", r.p("bc_id")) == null) {
				return fail(-1, "请填写完整的店铺资料");
			}
			if (shop == null) {
				shop = s.insert("shops", map("weid", s.newId(), "owner", u.get("mobile"), "type", "2", "level", "2", "status", "0",
						"thumb", "", "money_balance", "0.00", "money", "0", "points", "0", "remain", "0.00", "cost_money", "0.00",
						"ticket", "0.00", "give_phone_fee", "0", "original", "", "discount", "100", "download_give", "0",
						"download_share_get", "0", "download_give_expire_time", "0", "visit_count", "0"));
			}
			shop.put("name", name);
			shop.put("username", r.p("mobile"));
			shop.put("password", r.p("password"));
			shop.put("bc_id", r.p("bc_id"));
			shop.put("regionArea", b64(r.p("address")));
			shop.put("address", b64(r.p("addressdetail")));
			shop.put("from_weid", r.p("weid"));
			shop.put("apply_status", "1");
			return ok("资料已提交", map("open_store_protocol", s.cfg("open_store_protocol")));
		}
		if (op.equals("pay")) {
			Map<String, Object> p = s.find("shop_packages", "id", r.p("packageid"));
			if (shop == null) {
				return fail(-3, "请先提交店铺资料");
			}
			if (p == null) {
				return fail(-1, "套餐不存在");
			}
			if (num(shop.get("apply_status")) >= 3) {
				return fail(-2, "套餐已付款");
			}
			Map<String, Object> o = MoneyApi.payOrder(s, u, "开店套餐:" + p.get("title"), num(p.get("total_fee")), r.p("paytypeid"));
			for (String[] k : new String[][] { { "appid", "wx_appid" }, { "mch_id", "wx_mch_id" }, { "appsecret", "wx_appsecret" },
					{ "key", "wx_key" } }) {
				o.put(k[0], o.get(k[1]));
			}
			shop.put("apply_status", "2");
			shop.put("package_order", o.get("out_trade_no"));
			shop.put("paytypeid", r.p("paytypeid"));
			return ok(o);
		}
		return ok(map("paymodel", s.cfg("open_store_paymodel"), "apply_status",
				shop == null ? "0" : str(shop.get("apply_status"))));
	}
}
