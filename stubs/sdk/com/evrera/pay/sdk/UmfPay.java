// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
package com.evrera.pay.sdk;

import android.content.Context;

public class UmfPay {
	public static void setDebug(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setWeChatAppId(String appId) {
	}
}
