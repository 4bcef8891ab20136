package com.lanrerix.backend;

import static com.lanrerix.backend.Req.noLogin;
import static com.lanrerix.backend.Req.ok;
import static com.lanrerix.backend.Req.xml;
import static com.lanrerix.backend.Req.xmlCode;
import static com.lanrerix.backend.Store.map;
import static com.lanrerix.backend.Store.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 设置与说明文字、商家、消息、分享、广告，以及管理员的广告图片管理。 */
final class InfoApi {
	private InfoApi() {
	}

	static void register() {
		Backend.route("systemsetting", r -> ok(cfgs(r.store, "siteurl", "tel", "android_url", "iphone_url", "verion", "abount", "help_url")));
		Backend.route("weixinkey", r -> ok(cfgs(r.store, "wx_appid", "wx_appsecret", "wx_key", "qq_appid",
				"is_disable_sanji_fenxiao", "money_to_phonefee", "global_paytype")));
		Backend.route("share_cat", r -> ok(cfgs(r.store, "weixin", "weibo", "friends", "message")));
		Backend.route("getadslist", r -> ok(rows(r.store.where("ads", "type", r.p("type")), "id", "weid", "title", "url",
				"thumb", "displayorder", "type", "open_type", "stype", "stt", "platform")));
		Backend.route("message", r -> ok(rows(r.store.where("news", "weid", r.p("weid")), "id", "weid", "title", "thumb", "linkurl", "url")));
		Backend.route("jpush_message", InfoApi::pushMessages);
		Backend.route("mydialog", InfoApi::dialogs);
		Backend.route("business", InfoApi::merchants);
		Backend.route("switchbusiness.do", InfoApi::switchMerchant);
		Backend.route("message.do", InfoApi::text);
		Backend.route("update.do", r -> xml(map("code", 0, "version", r.store.cfg("verion"), "url", r.store.cfg("android_url"))));
		// android_url 的安装包(内容只是版本说明)
		Backend.route("app.apk", r -> "APK " + r.store.cfg("verion"));
		Backend.route("messagesx.do", InfoApi::notices);
		Backend.route("viewnotice.do", InfoApi::readNotice);
		Backend.route("yadverticon.do", InfoApi::icons);
		Backend.route("yadvertlist.do", InfoApi::iconList);
		Backend.route("ybusinesslogin.do", InfoApi::adminLogin);
		Backend.route("yuploadpicture.do", r -> savePicture(r, true));
		Backend.route("yupdatepicture.do", r -> savePicture(r, false));
		Backend.route("ydeletepicture.do", InfoApi::deletePicture);
	}

	private static Map<String, Object> cfgs(Store s, String... keys) {
		Map<String, Object> m = map();
		for (String k : keys) {
			m.put(k, s.cfg(k));
		}
		return m;
	}

	static List<Object> rows(List<Map<String, Object>> rows, String... keys) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> row : rows) {
			out.add(Store.pick(row, keys));
		}
		return out;
	}

	private static Object pushMessages(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : r.store.where("push_messages", "type", r.p("type"))) {
			if (str(m.get("mobile")).isEmpty() || m.get("mobile").equals(u.get("mobile"))) {
				list.add(m);
			}
		}
		return ok(rows(list, "title", "context", "createtime", "extras"));
	}

	private static Object dialogs(Req r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : r.store.table("dialogs")) {
			if (str(m.get("mobile")).isEmpty() || m.get("mobile").equals(r.p("mobile"))) {
				list.add(m);
			}
		}
		return ok(rows(list, "title", "context", "createtime", "extras", "nickname", "avatar", "updatetime", "url"));
	}

	/** 用户加入的商家 */
	private static Object merchants(Req r) {
		Map<String, Object> u = r.user();
		if (u == null) {
			return noLogin();
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String weid : UserApi.strs(u.get("merchants"))) {
			list.addAll(r.store.where("shops", "weid", weid));
		}
		return ok(rows(list, "weid", "type", "level", "name"));
	}

	private static Object switchMerchant(Req r) {
		Map<String, Object> u = r.store.userByPhone(r.p("msisdn"));
		if (u == null) {
			return xmlCode(-1, "用户不存在");
		}
		if (!UserApi.strs(u.get("merchants")).contains(r.p("ssid"))) {
			return xmlCode(-2, "您还没有加入该商家");
		}
		u.put("weid", r.p("ssid"));
		return xmlCode(0, "切换成功");
	}

	/** 说明文字(资费、帮助、关于...)，按type取 */
	private static Object text(Req r) {
		Map<String, Object> t = r.store.find("texts", "type", r.p("type"));
		if (t == null) {
			return xmlCode(-1, "没有该说明");
		}
		return xml(map("code", 0, "title", t.get("title"), "msg_version", t.get("msg_version"), "content", t.get("content"),
				"datetime", t.get("datetime")));
	}

	/** 系统通知:用户看过的(viewnotice)不再列出 */
	private static Object notices(Req r) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> n : r.store.table("notices")) {
			boolean read = false;
			for (Map<String, Object> v : r.store.where("notice_reads", "mobile", r.p("msisdn"))) {
				read |= str(v.get("viewid")).equals(str(n.get("id")));
			}
			if (!read) {
				list.add(n);
			}
		}
		return xml(map("code", 0, "item", rows(list, "id", "title", "content", "msgversion", "datetime", "type",
				"instroduction", "icon", "img", "url")));
	}

	private static Object readNotice(Req r) {
		if (r.store.find("notices", "id", r.p("viewid")) == null) {
			return xmlCode(-1, "通知不存在");
		}
		r.store.insert("notice_reads", map("mobile", r.p("msisdn"), "viewid", r.p("viewid"), "type", r.p("type")));
		return xmlCode(0, "已读");
	}

	private static Object icons(Req r) {
		Map<String, Object> m = map("code", 0, "appver", r.store.cfg("ads_ver"));
		m.put("item", rows(r.store.table("icons"), "id", "mcid", "title", "detail", "detailurl", "icon", "opentype", "url",
				"imgurl", "stype", "atype", "score", "unit"));
		m.put("audio", r.store.cfg("ads_audio"));
		return xml(m);
	}

	private static Object iconList(Req r) {
		List<Object> items = new ArrayList<Object>();
		for (Map<String, Object> i : r.store.where("icons", "position", r.p("type"))) {
			Map<String, Object> one = Store.pick(i, "id", "imgurl", "opentype", "url", "audio", "title");
			one.put("type", i.get("position"));
			items.add(one);
		}
		return xml(map("code", 0, "msg", "", "item", items));
	}

	private static Map<String, Object> admin(Store s, String account, String password) {
		Map<String, Object> a = s.find("admins", "account", account);
		return a != null && str(a.get("password")).equals(password) ? a : null;
	}

	private static Object adminLogin(Req r) {
		Map<String, Object> a = admin(r.store, r.p("account"), r.p("password"));
		if (a == null) {
			return xmlCode(-1, "账号或密码错误");
		}
		if ("0".equals(str(a.get("status")))) {
			return xmlCode(-5, "该账号已停用");
		}
		if (!str(a.get("msisdn")).isEmpty() && !str(a.get("msisdn")).equals(r.p("msisdn"))) {
			return xmlCode(-2, "该账号已绑定其他手机");
		}
		return xml(map("code", 0, "msg", "登录成功", "number", a.get("account"), "password", a.get("password"),
				"validatecode", a.get("validatecode")));
	}

	/** 上传新图片(add)或改已有的一张；改时没有文件就只改文字 */
	private static Object savePicture(Req r, boolean add) {
		if (admin(r.store, r.p("adminaccount"), r.p("adminpassword")) == null) {
			return xmlCode(-1, "管理员账号或密码错误");
		}
		Map<String, Object> icon;
		if (add) {
			if (!r.files.containsKey("file")) {
				return xmlCode(-2, "没有图片");
			}
			icon = r.store.insert("icons", map("stype", 1, "atype", 1, "score", 0, "unit", 0));
			icon.put("mcid", r.store.newId());
		} else {
			icon = picture(r);
			if (icon == null) {
				return xmlCode(-3, "广告不存在");
			}
		}
		icon.put("title", r.p("iconname"));
		icon.put("opentype", r.pi("opentype", 0));
		icon.put("url", r.p("openurl"));
		icon.put("position", r.p("position"));
		if (r.files.containsKey("file")) {
			// 位置7是商家logo(icon)，其余是广告图(imgurl)
			icon.put(r.p("position").equals("7") ? "icon" : "imgurl",
					r.keep("file", r.store.cfg("upload_url") + "ad_" + icon.get("mcid") + "_" + r.files.get("file")));
		}
		return xmlCode(0, add ? "上传成功" : "修改成功");
	}

	/** 广告图按advertid(id)找，logo按iconid(mcid)找 */
	private static Map<String, Object> picture(Req r) {
		if (!r.p("advertid").isEmpty()) {
			return r.store.find("icons", "id", r.p("advertid"));
		}
		return r.p("iconid").isEmpty() ? null : r.store.find("icons", "mcid", r.p("iconid"));
	}

	private static Object deletePicture(Req r) {
		Map<String, Object> icon = picture(r);
		if (icon == null) {
			return xmlCode(-3, "广告不存在");
		}
		r.store.table("icons").remove(icon);
		return xmlCode(0, "删除成功");
	}
}
