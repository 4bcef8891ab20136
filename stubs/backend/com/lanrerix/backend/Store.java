package com.lanrerix.backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 后台替身的内存状态:启动时从数据文件读入(每个顶层数组为一张表，"config"为设置)，
 * 之后只由请求改变。数据文件里有几个用户(商家店主、推广人、顾客)，通话、充值、订单等表开始为空。
 */
public class Store {
	public final Map<String, Object> config;
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	/** 手机号 -> 最近发出的验证码 */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** 上传的文件:地址的路径 -> 字节 */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private int nextId = 1000;

	@SuppressWarnings("unchecked")
	public Store(File dataFile) throws Exception {
		Map<String, Object> data = (Map<String, Object>) Json.parse(
				new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		config = (Map<String, Object>) data.remove("config");
		for (Map.Entry<String, Object> e : data.entrySet()) {
			tables.put(e.getKey(), (List<Map<String, Object>>) e.getValue());
		}
		for (Map<String, Object> u : table("users")) {
			UserApi.fill(this, u);
		}
	}

	/** 一张表(不存在时建一张空表) */
	public List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	/** 表中key等于value的行 */
	public List<Map<String, Object>> where(String table, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (str(row.get(key)).equals(str(value))) {
				out.add(row);
			}
		}
		return out;
	}

	public Map<String, Object> find(String table, String key, String value) {
		List<Map<String, Object>> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** 新增一行，给它一个新id */
	public Map<String, Object> insert(String table, Map<String, Object> row) {
		if (!row.containsKey("id")) {
			row.put("id", newId());
		}
		table(table).add(row);
		return row;
	}

	public String newId() {
		return String.valueOf(nextId++);
	}

	public String cfg(String key) {
		return str(config.get(key));
	}

	/** token或会员token所属的用户 */
	public Map<String, Object> userByToken(String token) {
		if (token == null || token.length() == 0) {
			return null;
		}
		Map<String, Object> u = find("users", "token", token);
		return u != null ? u : find("users", "member_token", token);
	}

	public Map<String, Object> userByPhone(String phone) {
		return phone == null || phone.length() == 0 ? null : find("users", "mobile", phone);
	}

	public String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
	}

	/** 发验证码:替身没有短信网关，验证码打印在控制台上 */
	public String sendCode(String phone, String type) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(phone, code);
		System.out.println("[backend] 验证码 手机 " + phone + " 类型 " + type + ": " + code);
		return code;
	}

	/** 验证码对上后作废 */
	public boolean checkCode(String phone, String code) {
		String sent = codes.get(phone);
		if (sent != null && sent.equals(code)) {
			codes.remove(phone);
			return true;
		}
		return false;
	}

	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int k = 0; k + 1 < kv.length; k += 2) {
			m.put((String) kv[k], kv[k + 1]);
		}
		return m;
	}

	/** 只取row中给出的键(缺的为空串) */
	public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			m.put(k, row.containsKey(k) ? row.get(k) : "");
		}
		return m;
	}

	public static String str(Object v) {
		if (v == null) {
			return "";
		}
		if (v instanceof Double && (Double) v == Math.rint((Double) v) && !((Double) v).isInfinite()) {
			return String.valueOf(((Double) v).longValue());
		}
		return v.toString();
	}

	public static double num(Object v) {
		try {
			return Double.parseDouble(str(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String money(double v) {
		return String.format("%.2f", v);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 今天起days天后的日期 */
	public static String later(String from, int days) {
		long base = System.currentTimeMillis();
		try {
			long f = new SimpleDateFormat("yyyy-MM-dd").parse(from).getTime();
			base = Math.max(base, f);
		} catch (Exception e) {
			// 没有旧日期时从今天算
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(base + days * 86400000L));
	}
}
