package com.lanrerix.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台替身:代替应用的各个服务器(webapi.php、business.php、*.do、*.action、合作商城、客服)。
 * 应用把请求按固定地址发出，调用方把JVM代理(http.proxyHost/http.proxyPort)指向这里，
 * 请求就以绝对URI原样到达。按路径最后一段(.do/.action的名字)或 act/action 参数分派。
 */
public final class Backend {
	/** 一个接口的处理:返回Map(回答JSON)、String(回答XML/文本)、byte[](回答PNG图片)或URI(转到那个地址) */
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	private static final Map<String, Handler> ROUTES = new HashMap<String, Handler>();
	private static final AtomicInteger SEEN = new AtomicInteger();
	private static final AtomicInteger OPEN = new AtomicInteger();

	static {
		UserApi.register();
		MoneyApi.register();
		InfoApi.register();
		DistApi.register();
		MerchantApi.register();
		MarketApi.register();
		ShopApi.register();
	}

	private Backend() {
	}

	/**
	 * 登记一个接口。name为 .do/.action 的文件名(如 "update.do")，或 act 参数的值(如 "login")。
	 * 依次找 "act/op"(如 "user/orders")、"文件:act"(如 "business.php:order")、只有act的登记，
	 * 没有act的地址用文件名(如 "acctbelong.php")，再用第一层目录(如 "/img/"、"/attachment/")。处理返回null时交给下一个找到的登记(同名接口按参数分开)。
	 */
	public static void route(String name, Handler h) {
		ROUTES.put(name, h);
	}

	/** 用 stubs/backend/backend-data.json 的数据启动一个新的替身，返回端口 */
	public static int start() throws Exception {
		return start(new File(System.getProperty("backend.data", "stubs/backend/backend-data.json")));
	}

	/** 用给定数据文件启动一个新的替身(各有自己的状态)，绑定127.0.0.1上的空闲端口，返回端口 */
	public static int start(File dataFile) throws Exception {
		final Store store = new Store(dataFile);
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setExecutor(Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "backend");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", ex -> answer(store, ex));
		// 在守护线程里启动，服务器的分派线程随之成为守护线程，不拦住JVM退出
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
		System.out.println("[backend] 后台替身在 127.0.0.1:" + server.getAddress().getPort());
		return server.getAddress().getPort();
	}

	/** 收到过的请求数 */
	public static int seen() {
		return SEEN.get();
	}

	/** 在途(已收到、未答完)的请求数；运行方据此等到网络安静 */
	public static int open() {
		return OPEN.get();
	}

	private static void answer(Store store, HttpExchange ex) {
		SEEN.incrementAndGet();
		OPEN.incrementAndGet();
		try {
			Object out;
			String type = "application/json; charset=UTF-8";
			int status = 200;
			Req r = new Req(store, ex);
			out = null;
			for (Handler h : find(r)) {
				if ((out = h.handle(r)) != null) {
					break;
				}
			}
			if (out == null) {
				System.out.println("[backend] 没有这个接口: " + ex.getRequestURI());
				status = 404;
				out = "no such endpoint";
			}
			if (out instanceof URI) { // 转到另一个地址
				ex.getResponseHeaders().set("Location", out.toString());
				ex.sendResponseHeaders(302, -1);
				return;
			}
			if (out instanceof byte[]) {
				type = "image/png";
			} else if (out instanceof String) {
				type = ((String) out).startsWith("<") ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8";
			} else {
				out = Json.write(out);
			}
			byte[] bytes = out instanceof byte[] ? (byte[]) out : ((String) out).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, bytes.length);
			OutputStream os = ex.getResponseBody();
			os.write(bytes);
			os.close();
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
				// 回答已开始
			}
		} finally {
			ex.close();
			OPEN.decrementAndGet();
		}
	}

	/** 按次序找到的登记 */
	private static java.util.List<Handler> find(Req r) {
		java.util.List<Handler> out = new java.util.ArrayList<Handler>();
		if (r.file.endsWith(".do") || r.file.endsWith(".action")) {
			if (ROUTES.containsKey(r.file)) {
				out.add(ROUTES.get(r.file));
			}
			return out;
		}
		String act = r.params.containsKey("act") ? r.p("act") : r.p("action");
		for (String key : new String[] { act + "/" + r.p("op"), r.file + ":" + act, act, r.file,
				r.path.substring(0, r.path.indexOf('/', 1) + 1) }) {
			if (ROUTES.containsKey(key)) {
				out.add(ROUTES.get(key));
			}
		}
		return out;
	}
}
