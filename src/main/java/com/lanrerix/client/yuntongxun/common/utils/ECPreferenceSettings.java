package com.lanrerix.client.yuntongxun.common.utils;

/**
 * 云通讯模块的设置项:键与默认值
 */
public enum ECPreferenceSettings {
	/** 自动登录的账号 */
	SETTINGS_REGIST_AUTO("com.lanrerix.client.yuntongxun.regist_auto", ""),
	/** 当前聊天的联系人 */
	SETTING_CHATTING_CONTACTID("com.lanrerix.client.yuntongxun.chatting_contactid", "");

	private final String mId;
	private final Object mDefaultValue;

	ECPreferenceSettings(String id, Object defaultValue) {
		mId = id;
		mDefaultValue = defaultValue;
	}

	public String getId() {
		return mId;
	}

	public Object getDefaultValue() {
		return mDefaultValue;
	}
}
