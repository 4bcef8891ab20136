/*
 * Intercepts outgoing-call broadcasts and, when the system-keyboard flag is on, cancels the normal
 * call and restarts it as an ACTION_CALL with a csip URI. Null, emergency and PhoneUtil
 * system-call numbers pass through unchanged. One call placed while ClientConfig.TIME_IN_SYSCALL
 * is set is let through, and the flag is reset.
 */
package com.lanrerix.client.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.PhoneUtil;

/**
 * 屏蔽系统拨号键盘,并调用应用的拨号键盘 监听拨号中Action
 */
public class OutgoingCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
			if(!PlatformConfig.getBoolean("flag_system_keyboard")){//允许使用系统键盘
				return;
			}
			if (ClientConfig.TIME_IN_SYSCALL) {// 内部正常调用系统拨号盘
				ClientConfig.TIME_IN_SYSCALL = false;// 关闭Flag
				return;
			}
			String number = getResultData();
			// 紧急电话
			if (number == null || PhoneNumberUtils.isEmergencyNumber(number)) {
				setResultData(number);
				return;
			}
			// 过滤掉系统本应拨号
			if (PhoneUtil.isSystemPhoneCall(number)) {
				setResultData(number);
				return;
			}
			// Keypad letters become digits and separators are dropped, so "555-CALL" goes out as
			// 5552255.
			String phoneNumber = PhoneNumberUtils.stripSeparators(PhoneNumberUtils.convertKeypadLettersToDigits(number));
			// 屏蔽掉系统自带拨号键盘
			Intent by = new Intent(Intent.ACTION_CALL);
			by.setData(Uri.fromParts("csip", phoneNumber, null));
			by.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(by);
			// A null result cancels the original system call, leaving only the csip call.
			setResultData(null);
		}
	}
}
