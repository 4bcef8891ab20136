// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask). The served
// alipaysdk-android 15.8.12 no longer has pay(String) and checkAccountIfExist(), which the app
// calls. Payment stand-in: every payment answers unpaid (resultStatus 4000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		return "resultStatus={4000};memo={支付宝不可用，订单未支付};result={}";
	}

	public boolean checkAccountIfExist() {
		return false;
	}

	public String getVersion() {
		return "stand-in";
	}
}
