// Stand-in for the old Sina Weibo share SDK (com.sina.weibo.sdk), which is not served.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
	public String text;
}
