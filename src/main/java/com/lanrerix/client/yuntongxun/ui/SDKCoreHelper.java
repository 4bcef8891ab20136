package com.lanrerix.client.yuntongxun.ui;

import com.yuntongxun.ecsdk.ECDevice;

/**
 * 云通讯SDK的连接状态与登出
 */
public class SDKCoreHelper {
	private static SDKCoreHelper sInstance;

	private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;

	private SDKCoreHelper() {
	}

	public static synchronized SDKCoreHelper getInstance() {
		if (sInstance == null) {
			sInstance = new SDKCoreHelper();
		}
		return sInstance;
	}

	public static ECDevice.ECConnectState getConnectState() {
		return getInstance().mConnect;
	}

	/**
	 * 登出并释放SDK
	 *
	 * @param isNotice 是否通知界面(保留)
	 */
	public static void logout(boolean isNotice) {
		if (ECDevice.isInitialized()) {
			ECDevice.unInitial();
		}
		getInstance().mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
	}
}
