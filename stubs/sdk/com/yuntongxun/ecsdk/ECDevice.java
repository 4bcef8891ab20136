// Stand-in for the yuntongxun VoIP SDK (com.yuntongxun.ecsdk.ECDevice), which is not served.
// Device stand-in: the SDK is never initialized and never connects.
package com.yuntongxun.ecsdk;

public class ECDevice {
	public enum ECConnectState {
		CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
	}

	public static boolean isInitialized() {
		return false;
	}

	public static void unInitial() {
	}
}
