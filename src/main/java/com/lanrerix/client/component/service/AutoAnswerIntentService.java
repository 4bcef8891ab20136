/*
 * Answers a ringing incoming call, picking the answering technique from the device brand and
 * model. onHandleIntent checks the call state, then asks autoAnswerModeMatch whether this model is
 * answered only by the button event. If it is not, it tries PhoneUtil's headset, button and
 * pointer methods in turn, each as a fallback for the one before. A final AIDL answer follows.
 */
package com.lanrerix.client.component.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lanrerix.platform.utils.PhoneUtil;

/**
 * 自动接听电话.
 */
public class AutoAnswerIntentService extends IntentService {

	public AutoAnswerIntentService() {
		super("AutoAnswerIntentService");
	}

    /**
     * Models that are answered only through the button event.
     */
    private boolean autoAnswerModeMatch() {
        // Spaces are stripped and the model is lower-cased, so a model such as "Vivo X9" becomes
        // "vivox9" and passes the contains("vivo") test below.
        String model = Build.MODEL.replaceAll(" ", "").toLowerCase();
        String brand = Build.BRAND.replaceAll(" ", "");

        if ("OPPO".equalsIgnoreCase(brand)) {
        }
        if ("HUAWEIC8812".equalsIgnoreCase(model) ||
                "MI2".equalsIgnoreCase(model) ||
                "HUAWEIY220T".equalsIgnoreCase(model)) {
            return true;
        }
        if (model.contains("vivo")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
	protected void onHandleIntent(Intent intent) {

		Context ctx = getBaseContext();
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

		// Nothing happens unless the phone is ringing at the moment the intent is handled.
		if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
			if (autoAnswerModeMatch()) {
                try {
                    PhoneUtil.answerCallButton(ctx);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Returning here skips the AIDL call below, which only the fallback path reaches,
                // unless answerCallPointer throws.
                return;
			} else {
				try {
					PhoneUtil.answerCallHeadset(ctx);
				} catch (Exception e2) {
					e2.printStackTrace();
					try {
						PhoneUtil.answerCallButton(ctx);
					} catch (Exception e1) {
						e1.printStackTrace();

						PhoneUtil.answerCallPointer();
					}
				}
			}
			//不知道为什么要再调用一次AIDL接听才有效
			try {
				PhoneUtil.answerCallAidl(ctx);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
