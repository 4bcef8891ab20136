package com.lanrerix.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

	/** 是否有可用的网络连接 */
	public static boolean checkNetwork(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected();
	}

	/** 当前连接的类型(ConnectivityManager.TYPE_*),无连接为-1 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info == null ? -1 : info.getType();
	}

	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
