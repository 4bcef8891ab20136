// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
// The SDK's payment web page, as far as h.java uses it. The stand-in never opens it.
package com.evrera.pay.view;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class c {
	public static final String a_5 = "UmfPayPage";

	/** The key of the payment request this page serves. */
	public String c;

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
		return map;
	}

	/** Hands the result back to the paying screen. */
	static void access$4100(c page, Intent result) {
	}
}
