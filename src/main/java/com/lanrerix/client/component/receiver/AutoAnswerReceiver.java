/*
 * Turns phone-state broadcasts into MessageCenter messages: ringing, off-hook and idle each send
 * their own code, and any other or missing state is ignored. On ringing it also starts
 * AutoAnswerIntentService, but only when the auto-answer flag is set and
 * ClientConfig.TIME_IN_CALLBACK is true.
 */
package com.lanrerix.client.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.component.service.AutoAnswerIntentService;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;

/**
 * 电话监听器
 */
public class AutoAnswerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {// 响铃
			MessageCenter.getInstance().sendEmptyMessage(536870917);
			// Both conditions must hold, so a ring outside a callback never starts the service.
			if (PlatformConfig.getBoolean("flag_auto_answer") && ClientConfig.TIME_IN_CALLBACK) {
				context.startService(new Intent(context,AutoAnswerIntentService.class));
			}
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) { // 接通
			MessageCenter.getInstance().sendEmptyMessage(536870918);
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			MessageCenter.getInstance().sendEmptyMessage(536870919);
		}

	}
}
