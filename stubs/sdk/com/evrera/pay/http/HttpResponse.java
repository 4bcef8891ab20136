// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
package com.evrera.pay.http;

import java.util.Map;

public class HttpResponse {
	private final boolean success;
	private final String retMsg;
	private final Map<String, String> result;

	public HttpResponse(boolean success, String retMsg, Map<String, String> result) {
		this.success = success;
		this.retMsg = retMsg;
		this.result = result;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public Map<String, String> getResult() {
		return result;
	}
}
