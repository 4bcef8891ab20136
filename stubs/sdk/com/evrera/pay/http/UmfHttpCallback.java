// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
package com.evrera.pay.http;

public interface UmfHttpCallback {
	boolean doHttpSuccess(String requestMethod, HttpRequest request, HttpResponse response);

	boolean doHttpFailed(HttpResponse response);

	boolean httpCallPreFilter(HttpRequest request);

	boolean httpCallAfterFilter(HttpResponse response);
}
