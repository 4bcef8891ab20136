// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
package com.evrera.pay.util;

public class b {
	/** The H5 payment return address: the payment page goes there with the result (retCode). */
	public static String b() {
		return "http://pay.umfpay.invalid/h5return";
	}
}
