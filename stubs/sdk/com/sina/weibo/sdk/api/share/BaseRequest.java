// Stand-in for the old Sina Weibo share SDK (com.sina.weibo.sdk), which is not served.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;
}
