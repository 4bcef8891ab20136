package com.lanrerix.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长的显示格式
 */
public class DateUtil {

	/** 按给定格式显示毫秒时间 */
	public static String getStringTime(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	/** 今天显示"HH:mm",昨天显示"昨天 HH:mm",今年显示"MM-dd HH:mm",更早显示"yyyy-MM-dd" */
	public static String getShortDate(long time) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
			return getStringTime(time, "yyyy-MM-dd");
		}
		int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return getStringTime(time, "HH:mm");
		} else if (days == 1) {
			return "昨天 " + getStringTime(time, "HH:mm");
		}
		return getStringTime(time, "MM-dd HH:mm");
	}

	/** 时长(毫秒)显示为"mm:ss",满一小时为"H:mm:ss" */
	public static String formatRemainTime(long millis) {
		long seconds = millis / 1000;
		long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
		if (h > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
		}
		return String.format(Locale.US, "%02d:%02d", m, s);
	}
}
