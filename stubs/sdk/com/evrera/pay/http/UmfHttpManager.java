// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
// Payment stand-in: every payment request fails, so nothing is paid.
package com.evrera.pay.http;

import java.util.HashMap;
import java.util.Map;

public class UmfHttpManager {
	public static void request(String method, Map<String, String> params, UmfHttpCallback callback) {
		callback.doHttpFailed(new HttpResponse(false, "支付服务不可用", new HashMap<String, String>()));
	}
}
