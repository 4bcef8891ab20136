package com.lanrerix.platform.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面之间传递对象(进程内)
 */
public class PassValueUtil {
	private static final Map<String, Object> VALUES = new HashMap<String, Object>();

	public static synchronized void putValue(String key, Object value) {
		VALUES.put(key, value);
	}

	public static synchronized Object getValue(String key) {
		return VALUES.get(key);
	}

	/** remove为true时取出后删除 */
	public static synchronized Object getValue(String key, boolean remove) {
		return remove ? VALUES.remove(key) : VALUES.get(key);
	}
}
