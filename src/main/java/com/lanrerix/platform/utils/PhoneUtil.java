package com.lanrerix.platform.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.view.KeyEvent;

/**
 * 电话号码判断与通话控制
 */
public class PhoneUtil {
	/** 常见的IP拨号前缀 */
	private static final String[] IP_PREFIXES = { "17951", "17911", "12593", "17909", "10193" };

	/** 去掉分隔符(空格、横线、括号)和前缀;null返回null */
	public static String formatPhonenumber(String number) {
		if (number == null) {
			return null;
		}
		return removeSimplePrefix(number.replaceAll("[\\s\\-()]", ""));
	}

	/** 去掉国家码(+86/0086/86)和IP拨号前缀 */
	public static String removeSimplePrefix(String number) {
		String result = number.trim();
		if (result.startsWith("+86")) {
			result = result.substring(3);
		} else if (result.startsWith("0086")) {
			result = result.substring(4);
		} else if (result.startsWith("86") && result.length() == 13) {
			result = result.substring(2);
		}
		for (String prefix : IP_PREFIXES) {
			if (result.startsWith(prefix) && result.length() > prefix.length() + 6) {
				return result.substring(prefix.length());
			}
		}
		return result;
	}

	/** 手机号:1开头11位 */
	public static boolean isMobileNumber(String number) {
		return number != null && number.matches("1[3-9]\\d{9}");
	}

	/** 不带区号的本地固话:7到8位 */
	public static boolean isfixphone(String number) {
		return number != null && number.matches("[2-9]\\d{6,7}");
	}

	/** 可拨打的号码:手机、带区号固话或本地固话 */
	public static boolean isTelNumber(String number) {
		return isMobileNumber(number) || isfixphone(number) || (number != null && number.matches("0\\d{9,11}"));
	}

	/** 特服号码(110、10086、95xxx、400/800等),直接用系统拨号 */
	public static boolean isSystemPhoneCall(String number) {
		return number != null && number.matches("1\\d{2}|1\\d{4}|9\\d{4}|[48]00\\d{7}");
	}

	/** 模拟耳机按键接听 */
	public static void answerCallButton(Context context) {
		Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON);
		down.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		context.sendOrderedBroadcast(down, "android.permission.CALL_PRIVILEGED");
		Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON);
		up.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
		context.sendOrderedBroadcast(up, "android.permission.CALL_PRIVILEGED");
	}

	/** 先通知插入耳机再按耳机键接听,之后通知拔出 */
	public static void answerCallHeadset(Context context) {
		Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
		plug.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
		plug.putExtra("state", 1);
		plug.putExtra("name", "Headset");
		context.sendOrderedBroadcast(plug, null);
		answerCallButton(context);
		plug.putExtra("state", 0);
		context.sendOrderedBroadcast(plug, null);
	}

	/** 以shell命令发送耳机键 */
	public static void answerCallPointer() {
		try {
			Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_HEADSETHOOK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 经系统通话服务接听 */
	@SuppressWarnings("MissingPermission")
	public static void answerCallAidl(Context context) {
		if (Build.VERSION.SDK_INT >= 26) {
			((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
		}
	}

	/** 挂断当前通话 */
	@SuppressWarnings("MissingPermission")
	public static void endCall(Context context) {
		try {
			if (Build.VERSION.SDK_INT >= 28) {
				((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/** 切换麦克风静音 */
	public static void callMuteSwitch(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.setMicrophoneMute(!am.isMicrophoneMute());
	}

	/** 切换扬声器 */
	public static void callSpeakerSwitch(Context context) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.setSpeakerphoneOn(!am.isSpeakerphoneOn());
	}
}
