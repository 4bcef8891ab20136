// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
// Payment stand-in: no payment page opens, the order stays unpaid.
package com.evrera.pay.plugin;

import android.app.Activity;
import android.util.Log;

import com.evrera.pay.sdk.UmfRequest;

public class UmfPayment {
	public static void pay(Activity activity, UmfRequest request) {
		Log.i("UmfPayment", "payment unavailable, order " + request.tradeNo + " stays unpaid");
	}
}
