// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
package com.evrera.pay.code;

import android.content.Intent;

import java.util.Map;

public class DicConstants {
	/** The result handed back to the paying screen: the request key, the code and the result map. */
	public static Intent getIntentForCode(String key, String code, Map result) {
		Intent intent = new Intent();
		intent.putExtra("key", key);
		intent.putExtra("code", code);
		for (Object entry : result.entrySet()) {
			Map.Entry e = (Map.Entry) entry;
			intent.putExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		}
		return intent;
	}
}
