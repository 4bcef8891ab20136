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

/** 账号:注册、登录、验证码、密码、用户资料和头像、签到、分享、意见、积分、会员与推荐。 */
final class UserApi {
	private UserApi() {
	}

	static void register() {
		Backend.route("register_page", r -> ok(map("is_verify", r.store.cfg("is_verify"))));
		Backend.route("send_valid_code", UserApi::sendCode);
		Backend.route("register", UserApi::register);
		Backend.route("login", UserApi::login);
		Backend.route("update_pwd", UserApi::changePassword);
		Backend.route("back_pwd", UserApi::findPassword);
		Backend.route("user", UserApi::detail);
		Backend.route("signed", UserApi::signed);
		Backend.route("myaccountinfo", UserApi::accountInfo);
		Backend.route("myrecommended", UserApi::recommended);
		Backend.route("my_memberlist/detail", UserApi::memberList);
		Backend.route("transfer_points", UserApi::transferPoints);
		Backend.route("gift", UserApi::gift);
		Backend.route("updatefansinfo", UserApi::updateFansInfo);
		Backend.route("validate.do", UserApi::validate);
		Backend.route("user.do", UserApi::userInfo);
		Backend.route("updateUser.do", UserApi::updateUser);
		Backend.route("updatehead.do", UserApi::updateHead);
		Backend.route("singin.do", UserApi::signIn);
		Backend.route("share.do", UserApi::share);
		Backend.route("opinion.do", UserApi::opinion);
		Backend.route("exchangeintegral.do", UserApi::exchangePoints);
	}

	/** 新用户:余额为零，按配置送试用天数 */
	static Map<String, Object> newUser(Store s, String mobile, String pass, String weid) {
		return fill(s, s.insert("users", map("mobile", mobile, "pass", pass, "weid", weid, "createtime", Store.now())));
	}

	/** 补齐用户缺的字段(新用户和数据文件里的用户):余额为零，按配置送试用天数，属于注册时的商家 */
	static Map<String, Object> fill(Store s, Map<String, Object> u) {
		Map<String, Object> d = map("weid", s.cfg("weid"), "createtime", Store.now(), "phone_fee", "0.00", "user_fee", "0.00",
				"points", "0", "flow_num", "0", "chat_time_balance", "0", "signDays", "0", "from_user2", u.get("mobile"), "top_id", "0",
				"account", "8834" + u.get("id"), "expired_time", Store.later("", (int) num(s.cfg("trial_days"))), "flow_expire_time", "");
		for (Map.Entry<String, Object> e : d.entrySet()) {
			if (str(u.get(e.getKey())).isEmpty()) {
				u.put(e.getKey(), e.getValue());
			}
		}
		u.putIfAbsent("phone_expired_time", u.get("expired_time"));
		u.putIfAbsent("merchants", new ArrayList<Object>(java.util.Collections.singletonList(u.get("weid"))));
		return u;
	}

	private static void newToken(Store s, Map<String, Object> u) {
		u.put("token", s.token());
		u.put("member_token", "m" + s.token());
	}

	private static Object sendCode(Req r) {
		String phone = r.p("phone");
		if (!phone.matches("1\\d{10}")) {
			return fail(-1, "手机号码格式不正确");
		}
		r.store.sendCode(phone, r.p("type"));
		return ok("验证码已发送", "");
	}

	private static Object register(Req r) {
		String mobile = r.p("mobile");
		if (!mobile.matches("1\\d{10}") || r.p("pass").isEmpty()) {
			return fail(-1, "手机号或密码不正确");
		}
		if (r.store.userByPhone(mobile) != null) {
			return fail(-1, "该手机号已注册");
		}
		if ("1".equals(r.store.cfg("is_verify")) && !r.store.checkCode(mobile, r.p("code"))) {
			return fail(-3, "验证码错误");
		}
		Map<String, Object> u = newUser(r.store, mobile, r.p("pass"), r.p("weid"));
		if (r.store.find("users", "id", r.p("top_id")) != null) {
			u.put("top_id", r.p("top_id"));
		}
		newToken(r.store, u);
		return ok("注册成功", Store.pick(u, "id", "token", "phone_fee", "phone_expired_time", "expired_time", "weid"));
	}

	private static Object login(Req r) {
		Map<String, Object> u = r.store.userByPhone(r.p("mobile"));
		if (u == null) {
			return fail(-3, "手机号不存在");
		}
		if (!str(u.get("pass")).equals(r.p("pass"))) {
			return fail(-1, "用户名或者密码错误");
		}
		newToken(r.store, u);
		return ok("登录成功", Store.pick(u, "id", "token", "phone_fee", "phone_expired_time", "expired_time", "weid"));
	}

	private static Object changePassword(Req r) {
		Map<String, Object> u = r.store.userByPhone(r.p("phone"));
		if (u == null) {
			return fail(-3, "手机号不存在");
		}
		if (!str(u.get("pass")).equals(r.p("old_password"))) {
			return fail(-1, "原密码错误");
		}
		if (r.p("password").isEmpty()) {
			return fail(-2, "新密码不能为空");
		}
		u.put("pass", r.p("password"));
		return ok("密码修改成功", "");
	}

	/** 找回密码:新密码"发短信"(打印在控制台上) */
	private static Object findPassword(Req r) {
		Map<String, Object> u = r.store.userByPhone(r.p("phone"));
		if (u == null) {
			return fail(-1, "该手机号尚未注册");
		}
		String pass = String.valueOf(100000 + (int) (Math.random() * 900000));
		u.put("pass", pass);
		System.out.println("[backend] 短信 " + u.get("mobile") + ": 您的新密码为 " + pass);
		return ok("新密码已发送到您的手机", "");
	}

	private static Object detail(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		Map<String, Object> d = Store.pick(u, "id", "weid", "realname", "mobile", "token", "expired_time",
				"phone_expired_time", "flow_num", "flow_expire_time", "createtime", "phone_fee", "top_id",
				"user_fee", "signDays", "points", "member_token", "from_user2");
		d.put("from_user", u.get("account"));
		d.put("headimage", str(u.get("headimage")));
		d.put("sex", str(u.get("sex")));
		d.put("birthday", str(u.get("birthday")));
		d.put("signDay", u.get("signDays"));
		d.put("parent_id", u.get("top_id"));
		d.put("is_verify", s.cfg("is_verify"));
		d.put("official_site", s.cfg("siteurl"));
		d.put("official_no", s.cfg("tel"));
		d.put("register_mcids", String.join(",", strs(u.get("merchants"))));
		d.put("signStr", signStr(u));
		d.put("levle", grade(s, u).get("code"));
		d.put("state", "1");
		d.put("platform", "Android");
		d.put("phone_expired_fee", "0.00");
		String[] area = area(s, str(u.get("mobile")));
		d.put("province", area[0]);
		d.put("operator", area[1]);
		for (String k : new String[] { "help_address", "discount_pay_notice", "abount", "private_transfer_ratio",
				"check_order_url", "my_card_url", "my_bill_url" }) {
			d.put(k, s.cfg(k));
		}
		return ok(d);
	}

	static List<String> strs(Object list) {
		List<String> out = new ArrayList<String>();
		if (list instanceof List) {
			for (Object o : (List<?>) list) {
				out.add(str(o));
			}
		}
		return out;
	}

	/** 号码归属:areas表按号码前三位，{地区, 运营商} */
	static String[] area(Store s, String phone) {
		Map<String, Object> a = phone.length() < 3 ? null : s.find("areas", "prefix", phone.substring(0, 3));
		return a == null ? new String[] { "未知", "" } : new String[] { str(a.get("area")), str(a.get("operators")) };
	}

	/** 会员等级:grades表中积分门槛不超过用户积分的最高一级 */
	static Map<String, Object> grade(Store s, Map<String, Object> u) {
		Map<String, Object> best = s.table("grades").get(0);
		for (Map<String, Object> g : s.table("grades")) {
			if (num(g.get("min_points")) <= num(u.get("points")) && num(g.get("min_points")) >= num(best.get("min_points"))) {
				best = g;
			}
		}
		return best;
	}

	private static String signStr(Map<String, Object> u) {
		return "已连续签到" + str(u.get("signDays")) + "天";
	}

	static void addPoints(Map<String, Object> u, double points) {
		u.put("points", str(num(u.get("points")) + points));
	}

	/** 每日签到:今天已签到时返回null，否则加积分并返回说明 */
	private static String signToday(Store s, Map<String, Object> u) {
		String today = Store.now().substring(0, 10);
		if (today.equals(u.get("lastSign"))) {
			return null;
		}
		boolean yesterday = Store.later("", -1).equals(u.get("lastSign"));
		u.put("signDays", yesterday ? str(num(u.get("signDays")) + 1) : "1");
		u.put("lastSign", today);
		u.put("signMonthDays", today.substring(0, 7).equals(str(u.get("signMonth"))) ? str(num(u.get("signMonthDays")) + 1) : "1");
		u.put("signMonth", today.substring(0, 7));
		addPoints(u, num(s.cfg("sign_points")));
		return "签到成功，获得" + s.cfg("sign_points") + "积分";
	}

	private static Object signed(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		String today = Store.now().substring(0, 10);
		String op = r.p("op");
		if (op.equals("detail")) {
			boolean monthDone = today.substring(0, 7).equals(u.get("monthPrize"));
			return ok(map("choujiang_url", s.cfg("choujiang_url"), "share", share(s, u),
					"day", map("type", today.equals(u.get("lastSign")) ? "1" : "0", "signDay", u.get("signDays"), "signStr", signStr(u)),
					"month", map("type", monthDone ? "1" : "0", "signDay",
							today.substring(0, 7).equals(u.get("signMonth")) ? u.get("signMonthDays") : "0",
							"signStr", "本月已签到" + (today.substring(0, 7).equals(u.get("signMonth")) ? str(u.get("signMonthDays")) : "0") + "天")));
		}
		if (op.equals("month_post")) {
			if (today.substring(0, 7).equals(u.get("monthPrize"))) {
				return fail(-1, "本月奖励已领取");
			}
			if (!today.substring(0, 7).equals(u.get("signMonth")) || num(u.get("signMonthDays")) < num(s.cfg("month_sign_days"))) {
				return fail(-2, "本月签到满" + s.cfg("month_sign_days") + "天才能领取");
			}
			u.put("monthPrize", today.substring(0, 7));
			addPoints(u, num(s.cfg("month_points")));
			return ok(map("info", "领取成功，获得" + s.cfg("month_points") + "积分"));
		}
		String info = signToday(s, u);
		if (info == null) {
			return fail(-1, "今天已经签到过了");
		}
		return ok("签到成功", map("info", info, "id", u.get("id"), "signStr", signStr(u), "signDays", u.get("signDays")));
	}

	static Map<String, Object> share(Store s, Map<String, Object> u) {
		return map("url", s.cfg("share_url") + "?uid=" + (u == null ? "" : str(u.get("id"))), "title", s.cfg("share_title"),
				"desc", s.cfg("share_desc"), "thumb", s.cfg("share_thumb"));
	}

	private static Object accountInfo(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		Map<String, Object> g = grade(s, u);
		Map<String, Object> d = Store.pick(u, "phone_fee", "from_user2", "sex", "birthday", "headimage", "weixin");
		d.put("recommended_fee", money(num(u.get("commission"))));
		d.put("exchange_fee", money(num(u.get("exchange_fee"))));
		d.put("shareurl", share(s, u).get("url"));
		d.put("share_get", s.cfg("share_get"));
		for (String k : new String[] { "commissionFirstTitle", "commissionFirst", "commissionSecondTitle", "commissionSecond",
				"commissionThirdTitle", "commissionThird", "sellerSpecialRight", "agentSpecialRight" }) {
			d.put(k, s.cfg(k));
		}
		d.put("name", g.get("name"));
		d.put("thumb", g.get("thumb"));
		// 当前分销等级(会员中心把它交给升级页，与分销等级的code比较)，不是分销商为0
		d.put("code", DistApi.vipGrade(s, u) == null ? "0" : str(u.get("vip_grade")));
		d.put("is_gudong", "0");
		d.put("gudong_balance", "0.00");
		List<Object> grades = new ArrayList<Object>();
		for (Map<String, Object> one : s.table("grades")) {
			grades.add(Store.pick(one, "id", "code", "name", "grade_special_right"));
		}
		d.put("grade_special_right", grades);
		return ok(d);
	}

	/** 用户推荐的下级(top_id为其id) */
	static List<Map<String, Object>> members(Store s, List<Map<String, Object>> of) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : of) {
			out.addAll(s.where("users", "top_id", str(u.get("id"))));
		}
		return out;
	}

	private static int recharged(Store s, List<Map<String, Object>> users) {
		int n = 0;
		for (Map<String, Object> u : users) {
			n += s.where("recharges", "mobile", str(u.get("mobile"))).isEmpty() ? 0 : 1;
		}
		return n;
	}

	private static Object recommended(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		List<List<Map<String, Object>>> levels = DistApi.levels(s, u);
		List<Map<String, Object>> l1 = levels.get(0), l2 = levels.get(1), l3 = levels.get(2);
		List<Object> ads = new ArrayList<Object>();
		for (Map<String, Object> ad : s.where("ads", "type", "recommend")) {
			ads.add(Store.pick(ad, "title", "url", "thumb"));
		}
		return ok(map("membercount", map("count1", l1.size(), "count2", l2.size(), "count3", l3.size()),
				"rechargecount", map("count1", recharged(s, l1), "count2", recharged(s, l2), "count3", recharged(s, l3)),
				"share", share(s, u), "info", s.cfg("recommend_info"), "adlist", ads));
	}

	private static Object memberList(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Store s = r.store;
		Map<String, Object> of = r.p("id").isEmpty() ? u : s.find("users", "id", r.p("id"));
		List<Object> list = new ArrayList<Object>();
		if (of != null) {
			List<Map<String, Object>> all = members(s, java.util.Collections.singletonList(of));
			int page = Math.max(1, r.pi("page", 1));
			for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
				Map<String, Object> m = all.get(i);
				List<Map<String, Object>> rec = s.where("recharges", "mobile", str(m.get("mobile")));
				list.add(map("id", m.get("id"), "mobile", m.get("mobile"), "expired_time", m.get("expired_time"),
						"lastrechargetime", rec.isEmpty() ? "" : rec.get(rec.size() - 1).get("paytime"),
						"membercount", members(s, java.util.Collections.singletonList(m)).size(), "rechargecount", rec.size()));
			}
		}
		return ok(map("memberlist", list));
	}

	private static Object transferPoints(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		if (!r.store.checkCode(str(u.get("mobile")), r.p("verifycode"))) {
			return fail(-2, "验证码错误");
		}
		Map<String, Object> to = r.store.userByPhone(r.p("mobile"));
		if (to == null || to == u) {
			return fail(-3, "对方账号不存在");
		}
		int q = r.pi("quantity", 0);
		if (q <= 0 || q > num(u.get("points"))) {
			return fail(-4, "积分不足");
		}
		addPoints(u, -q);
		addPoints(to, q);
		return ok("转账成功", "");
	}

	/** 首页礼包:每种礼包每人领一次，得到其积分 */
	private static Object gift(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		Map<String, Object> g = r.store.find("gifts", "gift_type", r.p("gift_type"));
		if (g == null) {
			return fail(-1, "没有这个礼包");
		}
		List<String> got = strs(u.get("gifts"));
		if (got.contains(r.p("gift_type"))) {
			return fail(-2, "礼包已领取");
		}
		got.add(r.p("gift_type"));
		u.put("gifts", new ArrayList<Object>(got));
		addPoints(u, num(g.get("points")));
		return ok(str(g.get("content")));
	}

	/** 个人资料(multipart):昵称、性别、生日、微信号;上传的头像(uploadedfile)存成头像地址 */
	private static Object updateFansInfo(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		for (String k : new String[] { "from_user2", "sex", "birthday", "weixin" }) {
			u.put(k, r.p(k));
		}
		if (r.files.containsKey("uploadedfile")) {
			u.put("headimage", r.keep("uploadedfile", r.store.cfg("siteurl") + "attachment/head" + u.get("id") + "/" + r.files.get("uploadedfile")));
		}
		return ok("资料已保存", "");
	}

	// ---- newicallapi/api2/*.do:XML(或JSON)回答，code 0 为成功 ----

	/** 用手机号验证:验证码对上时开户(已有则改密码)，可同时用充值卡充值，回答账号 */
	private static Object validate(Req r) {
		String mobile = r.p("msisdn");
		if (!r.store.checkCode(mobile, r.p("validatecode"))) {
			return xmlCode(-1, "验证码错误");
		}
		Map<String, Object> u = r.store.userByPhone(mobile);
		if (u == null) {
			u = newUser(r.store, mobile, r.p("password"), "");
		} else if (!r.p("password").isEmpty()) {
			u.put("pass", r.p("password"));
		}
		if (!r.p("cardnumber").isEmpty()) {
			Map<String, Object> err = MoneyApi.useCard(r.store, u, r.p("cardnumber"), r.p("cardpassword"), "phone");
			if (err != null) {
				return xmlCode(-2, str(err.get("msg")));
			}
		}
		return xml(map("code", 0, "msg", "验证成功", "number", u.get("account")));
	}

	/** .do 接口里按账号(或手机号)找用户 */
	static Map<String, Object> byAccount(Store s, String account) {
		Map<String, Object> u = s.find("users", "account", account);
		return u != null ? u : s.userByPhone(account);
	}

	private static Object userInfo(Req r) {
		Map<String, Object> u = byAccount(r.store, r.p("account"));
		if (u == null) {
			return map("result", map("code", "-1"));
		}
		Map<String, Object> d = Store.pick(u, "region", "birthday", "sex", "sing", "account");
		d.put("nick", u.get("from_user2"));
		d.put("msisdn", u.get("mobile"));
		d.put("head", u.get("headimage"));
		d.put("code", "0");
		return map("result", d);
	}

	private static Object updateUser(Req r) {
		Map<String, Object> u = byAccount(r.store, r.p("account"));
		if (u == null) {
			return map("code", "-1");
		}
		for (String k : new String[] { "region", "birthday", "sex", "sing" }) {
			u.put(k, r.p(k));
		}
		u.put("from_user2", r.p("nick"));
		if (!r.p("head").isEmpty()) {
			u.put("headimage", r.p("head"));
		}
		return map("code", "0");
	}

	private static Object updateHead(Req r) {
		Map<String, Object> u = byAccount(r.store, r.p("account"));
		if (u == null || !r.files.containsKey("file")) {
			return map("code", "-1", "result", map("headUrl", ""));
		}
		u.put("headimage", r.keep("file", r.store.cfg("upload_url") + "head_" + u.get("id") + "_" + r.files.get("file")));
		return map("code", "0", "result", map("headUrl", u.get("headimage")));
	}

	private static Object signIn(Req r) {
		Map<String, Object> u = byAccount(r.store, r.p("msisdn"));
		if (u == null) {
			return xmlCode(-1, "用户不存在");
		}
		String info = signToday(r.store, u);
		return info == null ? xmlCode(1, "今天已经签到过了") : xmlCode(0, info);
	}

	private static Object share(Req r) {
		Map<String, Object> u = byAccount(r.store, r.p("msisdn"));
		if (u == null) {
			return xmlCode(-1, "用户不存在");
		}
		r.store.insert("shares", map("mobile", u.get("mobile"), "type", r.p("type"), "time", Store.now()));
		System.out.println("[backend] 分享 " + u.get("mobile") + " 类型 " + r.p("type"));
		return xmlCode(0, "分享成功");
	}

	private static Object opinion(Req r) {
		if (r.p("opinion").isEmpty()) {
			return xmlCode(-1, "意见不能为空");
		}
		r.store.insert("opinions", map("opinion", r.p("opinion"), "type", r.p("type"), "time", Store.now()));
		return xmlCode(0, "感谢您的意见");
	}

	/** 积分兑换话费:每 points_per_yuan 积分兑1元 */
	private static Object exchangePoints(Req r) {
		Map<String, Object> u = byAccount(r.store, r.p("msisdn"));
		if (u == null) {
			return xmlCode(-1, "用户不存在");
		}
		int rate = (int) num(r.store.cfg("points_per_yuan"));
		int yuan = (int) (num(u.get("points")) / rate);
		if (yuan < 1) {
			return xmlCode(-2, "积分不足" + rate + "，不能兑换");
		}
		addPoints(u, -yuan * rate);
		u.put("phone_fee", money(num(u.get("phone_fee")) + yuan));
		return xmlCode(0, "兑换成功，" + yuan * rate + "积分兑换话费" + yuan + "元");
	}
}
