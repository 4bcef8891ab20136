package com.lanrerix.platform;

import android.app.Application;

import com.lanrerix.platform.config.PlatformConfig;

/**
 * 应用基类:启动时初始化配置
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PlatformConfig.init(getApplicationContext());
	}
}
