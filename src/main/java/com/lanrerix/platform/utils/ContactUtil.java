package com.lanrerix.platform.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

/**
 * 系统通讯录查询
 */
public class ContactUtil {

	/** 按号码查通讯录中的姓名,查不到(或无权限)时返回号码本身 */
	public static String getContactName(Context context, String number) {
		if (StringUtil.isNullOrEmpty(number)) {
			return number;
		}
		Cursor cursor = null;
		try {
			Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			cursor = context.getContentResolver().query(uri, new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (cursor != null && cursor.moveToFirst() && !StringUtil.isNullOrEmpty(cursor.getString(0))) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return number;
	}
}
