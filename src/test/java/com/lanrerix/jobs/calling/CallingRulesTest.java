package com.lanrerix.jobs.calling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.call.CallChooseActivity;
import com.lanrerix.client.ui.call.SipCallActivity;
import com.lanrerix.client.ui.login.LogoActivity;
import com.lanrerix.client.ui.setting.CallHistoryAcitvity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.start.AppDriver;
import com.lanrerix.start.Phonebook;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** The rules and error paths the calling jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CallingRulesTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aShortNumberIsNotCalledAndTheKeysAreSilentWithTheToneOff() throws Exception {
		CallingJobsTest jobs = new CallingJobsTest();
		jobs.dialPad();
		PlatformConfig.setValue("flag_dial_tone", false);
		jobs.dial("1391234");
		jobs.d.tap("呼叫");
		assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
		assertEquals("呼叫失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class, jobs.d.current().getClass());
		assertEquals("1391234", ((TextView) jobs.view(R.id.centernumber)).getText().toString());
	}

	@Test
	public void theCallSettingChoosesDirectOrCallbackAndACallbackWithoutLoginFails() throws Exception {
		AppDriver.startBackend();
		PlatformConfig.setValue("flag_call_direct_or_back", 2);
		assertEquals("网络直拨不可用，请使用回拨", state(call("13912345678")));
		PlatformConfig.setValue("flag_call_direct_or_back", 1);
		PlatformConfig.setValue("quhao", "021");
		Activity sip = call("61234567");
		assertTrue(texts(sip).toString(), texts(sip).contains("02161234567"));
		for (int i = 0; i < 50 && state(sip).equals("正在回拨…"); i++) {
			idle();
		}
		assertTrue(state(sip), state(sip).startsWith("回拨失败："));
		assertFalse(ClientConfig.TIME_IN_CALLBACK);
	}

	@Test
	public void aWrongPasswordGetsNoCallHistory() throws Exception {
		AppDriver.startBackend();
		PlatformConfig.setValue("user_phoneno", "13800000031");
		PlatformConfig.setValue("user_password", "654321");
		Robolectric.buildActivity(CallHistoryAcitvity.class).setup();
		for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
			idle();
		}
		assertEquals("获取通话记录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theOutgoingCallReceiverTurnsDialledCallsToTheAppsChooserWhenTheSettingSaysSo() throws Exception {
		AppDriver d = new CallingJobsTest().d;
		d.launch();
		assertEquals("13912345678", outgoing("13912345678"));
		PlatformConfig.setValue("flag_system_keyboard", true);
		assertEquals("112", outgoing("112"));
		assertNull(outgoing("139-1234-5678"));
		d.settle(); // the csip call opens the screen whose filter takes it
		Activity chooser = d.current();
		assertEquals(CallChooseActivity.class, chooser.getClass());
		assertEquals(Uri.fromParts("csip", "13912345678", null), chooser.getIntent().getData());
		((View) find(chooser, "商城").getParent()).performClick();
		assertEquals(LogoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@After
	public void stop() throws Exception {
		new CallingJobsTest().stop();
	}

	// ---- helpers ----

	/** Calls the number as the app's screens do and opens the calling screen it starts. */
	Activity call(String number) {
		ContactModel model = new ContactModel();
		model.setCallNo(number);
		assertTrue(Util.callNumber(Robolectric.buildActivity(Activity.class).setup().get(), model));
		Intent started = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(SipCallActivity.class, started).setup().get();
	}

	static String state(Activity sip) {
		List<String> texts = texts(sip);
		return texts.get(1);
	}

	static List<String> texts(Activity a) {
		List<String> out = new ArrayList<>();
		ViewGroup root = a.findViewById(android.R.id.content);
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	static TextView find(Activity a, String label) {
		List<TextView> found = new ArrayList<>();
		find(a.getWindow().getDecorView(), label, found);
		return found.get(0);
	}

	private static void find(View v, String label, List<TextView> out) {
		if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
			out.add((TextView) v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), label, out);
			}
		}
	}

	/** Sends the system's ordered outgoing-call broadcast and returns the number it places. */
	String outgoing(String number) {
		String[] placed = { "none" };
		Intent intent = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
		app.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent i) {
				placed[0] = getResultData();
			}
		}, null, Activity.RESULT_OK, number, null);
		idle();
		return placed[0];
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
