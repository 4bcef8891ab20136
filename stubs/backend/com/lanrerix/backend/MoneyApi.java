package com.lanrerix.backend;

import static com.lanrerix.backend.Req.fail;
import static com.lanrerix.backend.Req.noLogin;
import static com.lanrerix.backend.Req.ok;
import static com.lanrerix.backend.Req.xml;
import static com.lanrerix.backend.Req.xmlCode;
import static com.lanrerix.backend.Store.map;
import static com.lanrerix.backend.Store.money;
import static com.lanrerix.backend.Store.num;
import static com.lanrerix.backend.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 余额与充值(充值卡、套餐、外部支付订单)、话单与充值记录、回拨呼叫、专线、流量。 */
final class MoneyApi {
	private MoneyApi() {
	}

	static void register() {
		Backend.route("get_phoneinfo", MoneyApi::balance);
		Backend.route("chongzhi_fenxiao", r -> cardFor(r, r.user(), false));
		Backend.route("chongzhi", r -> cardFor(r, r.user(), true));
		Backend.route("chongzhi_other", r -> cardFor(r, r.store.userByPhone(r.p("phone")), false));
		Backend.route("chongzhi_fast", MoneyApi::quickRecharge);
		Backend.route("koucjf", MoneyApi::partnerDays);
		Backend.route("acctbelong.php", MoneyApi::cardBelongs);
		Backend.route("discount_pay", MoneyApi::priceList);
		Backend.route("discount_pay_order", MoneyApi::priceOrder);
		Backend.route("paylist.do", r -> xml(map("code", 0, "tip", r.store.cfg("paylist_tip"), "paylist", r.store.table("paylist"))));
		Backend.route("callhistory.do", r -> history(r, "calls", "callednum", "starttime", "billsec", "cost"));
		Backend.route("rechargelist.do", r -> history(r, "recharges", "acctname", "source", "dest", "money", "paytype", "paytime"));
		Backend.route("call", MoneyApi::call);
		Backend.route("zhuanxian", MoneyApi::line);
		Backend.route("flow", MoneyApi::flow);
	}

	private static Object balance(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		return ok(Store.pick(u, "phone_fee", "phone_expired_time", "expired_time", "user_fee", "chat_time_balance",
				"chat_expired_time", "points"));
	}

	/**
	 * 用充值卡:卡号、密码对上一张未用的kind类卡时给用户入账(话费卡加余额和天数，流量卡加流量)，
	 * 把卡记为已用并记一笔充值，返回null；否则返回错误回答。
	 */
	static Map<String, Object> useCard(Store s, Map<String, Object> u, String number, String pass, String kind) {
		Map<String, Object> card = s.find("cards", "number", number);
		if (card == null || !str(card.get("password")).equals(pass) || !kind.equals(str(card.get("type")))) {
			return fail(-1, "卡号或密码错误");
		}
		if (Boolean.TRUE.equals(card.get("used"))) {
			return fail(-2, "该卡已被使用");
		}
		card.put("used", Boolean.TRUE);
		card.put("user", u.get("mobile"));
		if (kind.equals("flow")) {
			u.put("flow_num", str(num(u.get("flow_num")) + num(card.get("flow"))));
			u.put("flow_expire_time", Store.later(str(u.get("flow_expire_time")), (int) num(card.get("days"))));
		} else {
			u.put("phone_fee", money(num(u.get("phone_fee")) + num(card.get("money"))));
			u.put("expired_time", Store.later(str(u.get("expired_time")), (int) num(card.get("days"))));
			u.put("phone_expired_time", u.get("expired_time"));
		}
		s.insert("recharges", map("mobile", u.get("mobile"), "acctname", u.get("account"), "source", "充值卡" + number,
				"dest", u.get("mobile"), "money", money(num(card.get("money"))), "paytype", "充值卡", "paytime", Store.now()));
		return null;
	}

	/** 卡充值;addMerchant时用户同时加入卡所属的商家 */
	private static Object cardFor(Req r, Map<String, Object> u, boolean addMerchant) {
		if (u == null) {
			return r.params.containsKey("token") ? noLogin() : fail(-3, "该手机号尚未注册");
		}
		Map<String, Object> card = r.store.find("cards", "number", r.p("ka_number"));
		Map<String, Object> err = useCard(r.store, u, r.p("ka_number"), r.p("ka_pass"), "phone");
		if (err != null) {
			return err;
		}
		String weid = str(card.get("weid"));
		String info = "充值成功，到账" + money(num(card.get("money"))) + "元";
		if (addMerchant) {
			List<Object> list = new ArrayList<Object>(UserApi.strs(u.get("merchants")));
			if (!list.contains(weid)) {
				list.add(weid);
			}
			u.put("merchants", list);
			Map<String, Object> m = r.store.find("shops", "weid", weid);
			info += "，已加入商家" + (m == null ? weid : str(m.get("name")));
		}
		return ok("充值成功", map("info", info, "weid", weid));
	}

	/** 快速充值:没注册的号码先开户，随机密码"短信"发出;回答带密码供应用随即登录 */
	private static Object quickRecharge(Req r) {
		String mobile = r.p("mobile");
		if (!mobile.matches("1\\d{10}")) {
			return fail(-4, "手机号码格式不正确");
		}
		Map<String, Object> card = r.store.find("cards", "number", r.p("ka_number"));
		Map<String, Object> u = r.store.userByPhone(mobile);
		boolean created = u == null;
		if (created) {
			if (card == null || !str(card.get("password")).equals(r.p("ka_pass"))) {
				return fail(-1, "卡号或密码错误");
			}
			u = UserApi.newUser(r.store, mobile, String.valueOf(100000 + (int) (Math.random() * 900000)), r.p("weid"));
		}
		Map<String, Object> err = useCard(r.store, u, r.p("ka_number"), r.p("ka_pass"), "phone");
		if (err != null) {
			return err;
		}
		if (created) {
			System.out.println("[backend] 短信 " + mobile + ": 账号已开通，密码为 " + u.get("pass"));
		}
		return ok("充值成功", map("info", "充值成功，到账" + money(num(card.get("money"))) + "元", "pass", u.get("pass"),
				"weid", u.get("weid")));
	}

	/** 合作商城的天数账户:扣天数，给手机号的用户延长有效期 */
	private static Object partnerDays(Req r) {
		Map<String, Object> acc = r.store.find("partner_accounts", "userkey", r.p("userkey"));
		if (acc == null || !str(acc.get("password")).equals(r.p("password"))) {
			return fail(-1, "账号或密码错误");
		}
		Map<String, Object> u = r.store.userByPhone(r.p("phone"));
		if (u == null) {
			return fail(-3, "该手机号尚未注册");
		}
		int days = r.pi("days", 0);
		if (days <= 0 || days > num(acc.get("days"))) {
			return fail(-2, "可用天数不足");
		}
		acc.put("days", str(num(acc.get("days")) - days));
		u.put("expired_time", Store.later(str(u.get("expired_time")), days));
		u.put("phone_expired_time", u.get("expired_time"));
		return map("code", 1, "msg", "充值成功，有效期至" + u.get("expired_time"));
	}

	/** 卡号归属查询:未用的卡为0，已用为1，没有这张卡为-1 */
	private static Object cardBelongs(Req r) {
		Map<String, Object> card = r.store.find("cards", "number", r.p("cardnum"));
		if (card == null) {
			return xmlCode(-1, "卡号不存在");
		}
		return Boolean.TRUE.equals(card.get("used")) ? xmlCode(1, "该卡已被使用") : xmlCode(0, "该卡可以使用");
	}

	private static Object priceList(Req r) {
		Store s = r.store;
		List<Map<String, Object>> items = s.where("discount_pay", "weid", r.p("weid"));
		if (items.isEmpty()) {
			items = s.where("discount_pay", "weid", s.cfg("weid"));
		}
		Map<String, Object> list = map();
		for (String kind : new String[] { "time", "month" }) {
			List<Object> sub = new ArrayList<Object>();
			for (Map<String, Object> it : items) {
				if (kind.equals(it.get("kind"))) {
					sub.add(Store.pick(it, "id", "weid", "title", "real_pay", "type", "phone_fee", "day_long", "displayorder", "status", "thumb"));
				}
			}
			list.put(kind, map("title", s.cfg(kind + "_title"), "subdata", sub));
		}
		return ok(map("notify_url", s.cfg("ali_notify_url"), "partner", s.cfg("ali_partner"), "seller_id", s.cfg("ali_seller_id"),
				"private_key", s.cfg("ali_private_key"), "from_user", r.p("phone"), "list", list));
	}

	/** 外部支付的订单:记下，保持未付 */
	static Map<String, Object> payOrder(Store s, Map<String, Object> u, String title, double price, String paytypeid) {
		Map<String, Object> o = s.insert("pay_orders", map("from_user", u.get("mobile"), "title", title, "price", money(price),
				"paytypeid", paytypeid, "state", "0", "m_time", Store.now()));
		o.put("out_trade_no", "8834" + System.currentTimeMillis() + o.get("id"));
		Map<String, Object> d = map("id", o.get("id"), "weid", u.get("weid"), "from_user", u.get("mobile"),
				"out_trade_no", o.get("out_trade_no"), "title", title, "desc", title, "price", o.get("price"),
				"paytypeid", paytypeid, "state", "0", "m_time", o.get("m_time"), "nonce_str", s.token(),
				"prepay_id", "", "result_code", "", "return_code", "", "return_msg", "", "sign", "", "trade_type", "APP");
		for (String k : new String[] { "ali_partner", "ali_seller_id", "ali_private_key", "ali_notify_url", "wx_appid",
				"wx_appsecret", "wx_key", "wx_mch_id", "wx_confirmpay_url" }) {
			d.put(k, s.cfg(k));
		}
		return d;
	}

	private static Object priceOrder(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> it = r.store.find("discount_pay", "id", r.p("discount_pay_id"));
		if (it == null) {
			return fail(-1, "套餐不存在");
		}
		Map<String, Object> d = payOrder(r.store, u, str(it.get("title")), num(it.get("real_pay")), r.p("paytypeid"));
		d.put("discount_pay_id", it.get("id"));
		d.put("card_type", it.get("kind"));
		d.put("fee_type", it.get("type"));
		d.put("phone_fee_balance", u.get("phone_fee"));
		d.put("commission_balance", money(num(u.get("commission"))));
		d.put("top_id", u.get("top_id"));
		return ok(d);
	}

	/** 话单/充值记录:账号为手机号，密码须对;按日期段筛选，新的在前，每页20条 */
	private static Object history(Req r, String table, String... keys) {
		Map<String, Object> u = r.store.userByPhone(r.p("account"));
		if (u == null || !str(u.get("pass")).equals(r.p("password"))) {
			return xmlCode(-1, "账号或密码错误");
		}
		String timeKey = keys[keys.length - 1].equals("paytime") ? "paytime" : "starttime";
		List<Object> items = new ArrayList<Object>();
		List<Map<String, Object>> rows = r.store.where(table, "mobile", str(u.get("mobile")));
		java.util.Collections.reverse(rows);
		for (Map<String, Object> row : rows) {
			String day = str(row.get(timeKey)).substring(0, 10);
			if ((r.p("startdate").isEmpty() || day.compareTo(r.p("startdate")) >= 0)
					&& (r.p("enddate").isEmpty() || day.compareTo(r.p("enddate")) <= 0)) {
				items.add(Store.pick(row, keys));
			}
		}
		int page = Math.max(1, r.pi("page", 1));
		List<Object> shown = items.subList(Math.min(items.size(), (page - 1) * 20), Math.min(items.size(), page * 20));
		return xml(map("code", 0, "item", new ArrayList<Object>(shown)));
	}

	/** 回拨:记下呼叫，回答正在回拨 */
	private static Object call(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		String no = r.p("callnumber");
		if (!no.matches("\\d{3,}")) {
			return fail(-1, "被叫号码不正确");
		}
		boolean expired = Store.now().substring(0, 10).compareTo(str(u.get("expired_time"))) > 0;
		if (expired && num(u.get("phone_fee")) <= 0) {
			return fail(-2, "余额不足，请充值");
		}
		r.store.insert("calls", map("mobile", u.get("mobile"), "callednum", no, "starttime", Store.now(), "billsec", "0",
				"cost", "0.00", "fee_type", r.p("fee_type")));
		System.out.println("[backend] 回拨 " + u.get("mobile") + " -> " + no);
		return ok("回拨成功，请注意接听来电", map("showno", r.store.cfg("showno")));
	}

	private static Object line(Req r) {
		Map<String, Object> l = r.store.find("lines", "weid", r.p("weid"));
		if (l == null) {
			return fail(-1, "没有专线");
		}
		return ok(l);
	}

	private static Object flow(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		String op = r.p("op");
		if (op.equals("recharge")) {
			Map<String, Object> to = r.p("phone").isEmpty() ? u : s.userByPhone(r.p("phone"));
			if (to == null) {
				return fail(-3, "该手机号尚未注册");
			}
			Map<String, Object> err = useCard(s, to, r.p("card_no"), r.p("card_pass"), "flow");
			return err != null ? err : ok("流量充值成功", "");
		}
		if (op.equals("checkout")) {
			Map<String, Object> p = s.find("flow_packages", "id", r.p("id"));
			if (p == null) {
				return fail(-1, "流量包不存在");
			}
			// 4 为话费余额支付:够时当场扣并给号码加流量，不够时拒绝;其余为外部支付，保持未付
			boolean huabi = r.p("paytypeid").equals("4");
			Map<String, Object> to = r.p("phone").isEmpty() ? u : s.userByPhone(r.p("phone"));
			if (huabi && (to == null || num(u.get("phone_fee")) < num(p.get("my_price")))) {
				return to == null ? fail(-3, "该手机号尚未注册") : fail(-2, "话费余额不足");
			}
			Map<String, Object> d = payOrder(s, u, p.get("packet_flow") + "流量包 " + r.p("phone"), num(p.get("my_price")), r.p("paytypeid"));
			if (huabi) {
				u.put("phone_fee", money(num(u.get("phone_fee")) - num(p.get("my_price"))));
				to.put("flow_num", str(num(to.get("flow_num")) + num(str(p.get("packet_flow")).replaceAll("[^0-9.]", ""))));
				OrderApi.log(s, u, "0", -num(p.get("my_price")), p.get("packet_flow") + "流量包");
				s.find("pay_orders", "id", str(d.get("id"))).put("state", "1");
				d.put("state", "1");
			}
			d.put("my_price", p.get("my_price"));
			d.put("msg", "");
			d.put("type", "APP");
			return ok(d);
		}
		String phone = op.equals("display") || r.p("phone").isEmpty() ? str(u.get("mobile")) : r.p("phone");
		String[] area = UserApi.area(s, phone);
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> p : s.table("flow_packages")) {
			if (area[1].isEmpty() || area[1].equals(p.get("operators"))) {
				list.add(Store.pick(p, "id", "operators", "my_price", "packet_flow"));
			}
		}
		Map<String, Object> d = map("phone_area", area[0] + area[1], "flow_list", list);
		if (op.equals("display")) {
			d.put("flow_num", u.get("flow_num"));
			d.put("flow_expire_time", u.get("flow_expire_time"));
			d.put("flow_title", s.cfg("flow_title"));
		}
		return ok(d);
	}
}
