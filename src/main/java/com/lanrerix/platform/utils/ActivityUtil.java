/*
 * Static helpers that build Android intents to send SMS, place calls, open Baidu Map, URLs and
 * contact screens, plus checks for installed packages and whether this app is foreground. The
 * methods share no state; launchBaiduMap calls isPkgInstalled before building its intent.
 */
package com.lanrerix.platform.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.net.URISyntaxException;

public class ActivityUtil {
	/**
	 * 发送短信
	 * 
	 * @param caller
	 * @param num
	 * @param msg
	 */
	public static void sendSms(Context caller, String num, String msg) {

		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
				.parse("smsto:" + num));
		// Needed when caller is not an Activity context, since starting an activity from other
		// contexts requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("sms_body", msg);

		// Errors such as no app handling smsto are printed and swallowed.
		try {
			caller.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 拨打电话
	 * 
	 * @param num
	 */
	public static void sendCall(Context caller, String num) {
		// Unlike sendSms there is no try block, so exceptions such as a missing CALL_PHONE
		// permission reach the caller.
		caller.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ num)));
	}

	/**
	 * 跳转到百度地图--前提是本地已安装
	 *
	 * @param caller
	 * @param lat
	 * @param lon
	 * @param location
	 * @return
	 */
	public static boolean launchBaiduMap(Context caller, double lat, double lon, String location) {
		// Returns false without launching anything when the Baidu Map package is missing.
		if(ActivityUtil.isPkgInstalled(caller, "com.baidu.BaiduMap")) {
			String uriStr = "intent://map/geocoder?location=" + lat + "," + lon + "&zoom=19&coord_type=bd09ll&referer=com.collectlife.client#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
			Intent intent = new Intent(Intent.ACTION_VIEW);
			try {
				// Parses the intent: URI; if it is malformed, the fallback keeps ACTION_VIEW with
				// the package and raw string as data.
				intent = Intent.getIntent(uriStr);
			} catch (URISyntaxException e) {
				intent.setPackage("com.baidu.BaiduMap");
				intent.setData(Uri.parse(uriStr));
				e.printStackTrace();
			}
			// Not guarded, so a launch failure propagates even though true was about to be
			// returned.
			caller.startActivity(intent);
			return true;
		}
		return false;
	}

	public static void openUrlBySystem(Context context, String url) {
		Intent intent = new Intent(
				Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri
				.parse(url));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isReception(Context context) {
		try {
			ActivityManager mActivityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Compares the package of the top activity in the most recent task with this app's
			// package.
			String currentPage = mActivityManager.getRunningTasks(1).get(0).topActivity
					.getPackageName();
			if (!StringUtil.isEmpty(currentPage)
					&& currentPage.equals(context.getPackageName())) {
				return true;
			}
		} catch (Exception e) {
			// Any failure, including an empty task list, falls through to false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断某具体app是否安装
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isPkgInstalled(Context context, String packageName) {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		// True exactly when PackageManager found the package.
		if(packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 修改联系人
	 * @param caller
	 * @param name
	 */
	public static void editContact(Context caller, String name) {
		// Matches contacts whose display name equals name exactly; only the first row is edited.
		Cursor cursor = caller.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI,
				null,
				ContactsContract.Contacts.DISPLAY_NAME + "=?",
				new String[]{name},
				null);
		if(cursor != null) {
			if(cursor.getCount() > 0 && cursor.moveToFirst()) {
				long contactID = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				String lookup = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
				Uri uri = ContactsContract.Contacts.getLookupUri(contactID, lookup);
				Intent intent = new Intent(Intent.ACTION_EDIT, uri);
				// setFlags replaces any flags already on the intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.putExtra("addToDefaultDirectory", "");
				caller.startActivity(intent);
			}
			// Closed whether or not a matching contact was found.
			cursor.close();
		}
	}

	/**
	 * 新增联系人
	 * @param caller
	 * @param phone
	 */
	public static void addContact(Context caller, String phone) {
		// Opens the new-contact screen with the phone number prefilled; the user completes the
		// save.
		Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
		caller.startActivity(intent);
	}
}
