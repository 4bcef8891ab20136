package com.lanrerix.platform.utils;

import android.util.Base64;

/**
 * Base64 编码（不换行），用于把中文等参数放进请求地址
 */
public class Base64_change {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
