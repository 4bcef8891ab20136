package com.lanrerix.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 一次请求:路径、参数(查询串、表单、multipart、JSON体合在一起)和回答的写法。 */
public class Req {
	public final Store store;
	public final String path;
	/** 路径的最后一段，如 webapi.php、update.do */
	public final String file;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** multipart中上传的文件:参数名 -> 文件名 */
	public final Map<String, String> files = new LinkedHashMap<String, String>();
	/** multipart中上传的文件:参数名 -> 收到的字节 */
	private final Map<String, byte[]> data = new LinkedHashMap<String, byte[]>();

	@SuppressWarnings("unchecked")
	Req(Store store, HttpExchange ex) throws Exception {
		this.store = store;
		path = ex.getRequestURI().getPath() == null ? "/" : ex.getRequestURI().getPath();
		file = path.substring(path.lastIndexOf('/') + 1);
		form(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String text = new String(body, StandardCharsets.UTF_8);
		if (type.startsWith("multipart/form-data")) {
			multipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
		} else if (text.trim().startsWith("{")) {
			Object json;
			try {
				json = Json.parse(text);
			} catch (IllegalArgumentException e) {
				// 形如 {request={"account":".."}} (Map.toString包着JSON) 时取里面的JSON
				json = Json.parse(text.substring(text.indexOf('=') + 1, text.lastIndexOf('}')));
			}
			Map<String, Object> m = (Map<String, Object>) json;
			if (m.get("request") instanceof Map) {
				m = (Map<String, Object>) m.get("request");
			}
			for (Map.Entry<String, Object> e : m.entrySet()) {
				params.put(e.getKey(), Store.str(e.getValue()));
			}
		} else {
			form(text);
		}
	}

	private void form(String query) throws Exception {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** text为按ISO-8859-1逐字节读的请求体:文件的字节原样留下，文字按UTF-8解 */
	private void multipart(String text, String boundary) {
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			int fn = part.indexOf("filename=\"");
			String v = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (fn >= 0 && fn < head) {
				files.put(key, utf8(part.substring(fn + 10, part.indexOf('"', fn + 10))));
				data.put(key, v.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				params.put(key, utf8(v));
			}
		}
	}

	private static String utf8(String latin1) {
		return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public String p(String key) {
		String v = params.get(key);
		return v == null ? "" : v.trim();
	}

	public int pi(String key, int def) {
		try {
			return Integer.parseInt(p(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** 把上传的文件(参数名key)存下，之后在地址url答它的字节;回答url */
	public String keep(String key, String url) {
		store.uploads.put(url.replaceFirst("^\\w+://[^/]*", ""), data.get(key));
		return url;
	}

	/** 由token参数找到的用户，没有时为null */
	public Map<String, Object> user() {
		return store.userByToken(p("token"));
	}

	// ---- webapi.php 一类的JSON回答:code 1 为成功 ----

	public static Map<String, Object> ok(Object data) {
		return Store.map("code", 1, "msg", "成功", "data", data == null ? "" : data);
	}

	public static Map<String, Object> ok(String msg, Object data) {
		return Store.map("code", 1, "msg", msg, "data", data == null ? "" : data);
	}

	public static Map<String, Object> fail(int code, String msg) {
		return Store.map("code", code, "msg", msg, "data", "");
	}

	/** 需要登录而token无效时的回答 */
	public static Map<String, Object> noLogin() {
		return fail(-9, "请先登录");
	}

	// ---- .do 一类的XML回答:code 0 为成功 ----

	/** 把Map写成 <response>..</response>:值为List时每个元素各成一个同名标签。标签间不留空白。 */
	public static String xml(Map<String, Object> m) {
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>");
		xml(b, m);
		return b.append("</response>").toString();
	}

	@SuppressWarnings("unchecked")
	private static void xml(StringBuilder b, Map<String, Object> m) {
		for (Map.Entry<String, Object> e : m.entrySet()) {
			Object v = e.getValue();
			for (Object one : v instanceof List ? (List<Object>) v : java.util.Collections.singletonList(v)) {
				b.append('<').append(e.getKey()).append('>');
				if (one instanceof Map) {
					xml(b, (Map<String, Object>) one);
				} else {
					b.append(Store.str(one).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
				}
				b.append("</").append(e.getKey()).append('>');
			}
		}
	}

	public static String xmlCode(int code, String msg) {
		return xml(Store.map("code", code, "msg", msg));
	}
}
