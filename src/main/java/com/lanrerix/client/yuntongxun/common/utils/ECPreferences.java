package com.lanrerix.client.yuntongxun.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrerix.client.yuntongxun.common.CCPAppManager;

import java.io.InvalidClassException;

/**
 * 云通讯模块的设置存储
 */
public class ECPreferences {
	private static final String NAME = "ECPreferences";

	public static SharedPreferences getSharedPreferences() {
		return CCPAppManager.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存设置;值的类型须与该项默认值的类型相同
	 *
	 * @param commit true立即写盘,false异步写
	 */
	public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
			throws InvalidClassException {
		Object def = setting.getDefaultValue();
		if (value != null && def != null && !def.getClass().isInstance(value)) {
			throw new InvalidClassException(setting.getId(), "expected " + def.getClass().getName());
		}
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		if (value instanceof Boolean) {
			editor.putBoolean(setting.getId(), (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(setting.getId(), (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(setting.getId(), (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(setting.getId(), (Float) value);
		} else {
			editor.putString(setting.getId(), value == null ? null : value.toString());
		}
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
