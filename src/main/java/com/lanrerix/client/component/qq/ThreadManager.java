package com.lanrerix.client.component.qq;

import android.os.Handler;
import android.os.Looper;

/**
 * QQ分享须在主线程调用:给出主线程的Handler
 */
public class ThreadManager {
	private static Handler mainHandler;

	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
