// Stand-in for the aggregated payment SDK (com.evrera.pay), which is not served; h.java (one class of its web page) is the app's own copy.
package com.evrera.pay.sdk;

public class UmfRequest {
	public String merId;
	public String merCustId;
	public String amount;
	public String tradeNo;
	public String sign;
	public String channel;
}
