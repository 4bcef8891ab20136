// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
// Payment stand-in: opens the SDK's payment page (view.c) for a result; the payment host leaves the order unpaid.
package com.evrera.pay.plugin;

import android.app.Activity;
import android.content.Intent;

import com.evrera.pay.sdk.UmfRequest;
import com.evrera.pay.view.c;

public class UmfPayment {
	/** The request code of the payment page's result. */
	public static final int REQUEST_CODE = 6568;

	public static void pay(Activity activity, UmfRequest request) {
		activity.startActivityForResult(new Intent(activity, c.class).putExtra("merId", request.merId)
				.putExtra("merCustId", request.merCustId).putExtra("amount", request.amount).putExtra("tradeNo", request.tradeNo)
				.putExtra("sign", request.sign).putExtra("channel", request.channel), REQUEST_CODE);
	}
}
