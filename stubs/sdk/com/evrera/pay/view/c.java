// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
// Payment stand-in: the SDK's payment page as a plain host. It loads the payment address itself, as a browser would, and
// hands the page's events and redirects to its client h; the payment host (the backend stand-in) answers unpaid.
package com.evrera.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrera.pay.util.b;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class c extends Activity {
	public static final String a_5 = "UmfPayPage";
	/** The payment host's H5 payment page. */
	static final String PAY_URL = "http://pay.umfpay.invalid/h5pay.do";
	/** What the payment request carries (extras of the page's intent, parameters of the payment page). */
	private static final String[] FIELDS = { "merId", "merCustId", "amount", "tradeNo", "sign", "channel" };

	/** The key of the payment request this page serves. */
	public String c;
	private WebView web;
	private h client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c = getIntent().getStringExtra("tradeNo");
		web = new WebView(this);
		client = new h(this);
		web.setWebViewClient(client);
		setContentView(web);
		Uri.Builder url = Uri.parse(PAY_URL).buildUpon();
		for (String field : FIELDS) {
			url.appendQueryParameter(field, getIntent().getStringExtra(field));
		}
		load(url.appendQueryParameter("retUrl", b.b()).toString());
	}

	/** Loads the address as a browser does: the client hears the start, a redirect (which it may take over), the end or an error. */
	private void load(final String url) {
		client.onPageStarted(web, url, null);
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setInstanceFollowRedirects(false);
				final int status = conn.getResponseCode();
				final String location = conn.getHeaderField("Location");
				final String page;
				try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
					page = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				runOnUiThread(() -> {
					if (status / 100 == 3 && location != null) {
						if (!client.shouldOverrideUrlLoading(web, location)) {
							load(location);
						}
					} else {
						web.loadDataWithBaseURL(url, page, "text/html", "UTF-8", null);
						client.onPageFinished(web, url);
					}
				});
			} catch (IOException e) {
				runOnUiThread(() -> client.onReceivedError(web, WebViewClient.ERROR_CONNECT, String.valueOf(e), url));
			}
		}).start();
	}

	public void popPage() {
	}

	/** Page started loading. */
	static void access$4300(c page) {
	}

	/** Page failed to load. */
	static void access$4000(c page, int errorCode, String description) {
	}

	/** The result map for a return code. */
	static Map access$3900(c page, String retCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("retCode", retCode);
		map.put("msg", "0000".equals(retCode) ? "支付成功" : "支付未完成");
		return map;
	}

	/** Hands the result back to the paying screen. */
	static void access$4100(c page, Intent result) {
		page.setResult("0000".equals(result.getStringExtra("code")) ? RESULT_OK : RESULT_CANCELED, result);
		page.finish();
	}
}
