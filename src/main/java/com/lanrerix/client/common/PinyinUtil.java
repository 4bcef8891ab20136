package com.lanrerix.client.common;

import android.content.Context;
import android.icu.text.Transliterator;

import com.lanrerix.client.model.ContactModel;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 汉字转拼音(大写,无分隔):全拼与简拼(各字首字母),供联系人排序和拨号盘搜索
 */
public class PinyinUtil {
	private static PinyinUtil instance;

	private final Transliterator transliterator;
	private final Map<Character, String> cache = new HashMap<Character, String>();

	private PinyinUtil(Context context) {
		transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
	}

	public static synchronized PinyinUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PinyinUtil(context);
		}
		return instance;
	}

	/** 全拼,如"张三"为"ZHANGSAN" */
	public String getPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			sb.append(syllable(text.charAt(i)));
		}
		return sb.toString();
	}

	/** 简拼,如"张三"为"ZS";字母和数字原样(大写) */
	public String getJianPin(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			String s = syllable(text.charAt(i));
			if (s.length() > 0) {
				sb.append(isHan(text.charAt(i)) ? s.substring(0, 1) : s);
			}
		}
		return sb.toString();
	}

	/**
	 * 联系人的简拼含有匹配regex的一段,或全拼以它开头(不分大小写)
	 */
	public boolean contains(String regex, ContactModel model) {
		Pattern pattern;
		try {
			pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		} catch (PatternSyntaxException e) {
			return false;
		}
		String jianpin = model.getJianpin();
		String pinyin = model.getPinyin();
		return (jianpin != null && pattern.matcher(jianpin).find())
				|| (pinyin != null && pattern.matcher(pinyin).lookingAt());
	}

	private synchronized String syllable(char c) {
		if (!isHan(c)) {
			return Character.isLetterOrDigit(c) && c < 128 ? String.valueOf(Character.toUpperCase(c)) : "";
		}
		String s = cache.get(c);
		if (s == null) {
			s = transliterator.transliterate(String.valueOf(c)).replaceAll("[^A-Z]", "");
			cache.put(c, s);
		}
		return s;
	}

	private static boolean isHan(char c) {
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}
}
