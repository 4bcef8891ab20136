// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
package com.evrera.pay.http;

import android.app.ProgressDialog;
import android.content.Context;

public class HttpDialog {
	private static HttpDialog instance;
	private ProgressDialog dialog;
	private Context context;

	public static synchronized HttpDialog getInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new HttpDialog();
			instance.context = context;
		}
		return instance;
	}

	public void showProgress() {
		if (dialog == null) {
			dialog = new ProgressDialog(context);
		}
		dialog.show();
	}

	public void dismissProgress() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
