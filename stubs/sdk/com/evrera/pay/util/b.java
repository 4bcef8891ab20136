// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
package com.evrera.pay.util;

public class b {
	/** The H5 payment return address; empty: the stand-in offers no H5 payment. */
	public static String b() {
		return "";
	}
}
