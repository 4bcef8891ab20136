package com.lanrerix.platform.request.ad.data;

/**
 * 来电广告
 */
public class CallAdItem {
	public String thumb;
}
