package com.lanrerix.client.component.jpush;

/**
 * 极光推送消息的辅助方法
 */
public class ExampleUtil {
	/** null、空串或只有空白 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
