package com.lanrerix.platform.utils;

import java.math.BigDecimal;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 字符串与金额计算工具
 */
public class StringUtil {
	private static final int DIV_SCALE = 10;
	private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final Pattern HTTP_URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

	/** null、空串或只有空白 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** null、空串或"null" */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
	}

	public static boolean isHttpUrl(String url) {
		return url != null && HTTP_URL.matcher(url.trim()).matches();
	}

	/** 元素在数组中的下标，找不到为0 */
	public static int getIndex(String[] array, String value) {
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				if (array[i] != null && array[i].equals(value)) {
					return i;
				}
			}
		}
		return 0;
	}

	/** 指定长度的随机字母数字串 */
	public static String getRandomString(int length) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}

	/** 中文转为\\uXXXX形式，其它字符不变 */
	public static String chinaToUnicode(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			if (c >= 0x4E00 && c <= 0x9FA5) {
				sb.append("\\u").append(Integer.toHexString(c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** 精确的减法 */
	public static double sub(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	/** 精确的乘法 */
	public static double mul(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	/** 精确的除法，保留10位小数 */
	public static double div(double v1, double v2) {
		return new BigDecimal(Double.toString(v1))
				.divide(new BigDecimal(Double.toString(v2)), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
