package com.lanrerix.jobs.calling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.component.pop.InCallView;
import com.lanrerix.client.component.service.AutoAnswerIntentService;
import com.lanrerix.client.component.widget.SideBar;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.ITimerTaskLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.client.ui.call.SipCallActivity;
import com.lanrerix.client.ui.contact.ContactDetailActivity;
import com.lanrerix.client.ui.keyboard.KeyboardDetailActivity;
import com.lanrerix.client.ui.setting.CallHistoryAcitvity;
import com.lanrerix.client.ui.setting.RechargeHistoryActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.shop5_sm8834_2.R;
import com.lanrerix.start.AppDriver;
import com.lanrerix.start.Phonebook;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The dial pad, calls, contacts and call logs, the histories, the phone-state receivers. */
@RunWith(RobolectricTestRunner.class)
public class CallingJobsTest {
	final AppDriver d = new AppDriver();

	@Before
	public void phone() {
		Phonebook.contact("张三", "13912345678");
		Phonebook.contact("李四", "13787654321", "021-61234567");
		Phonebook.contact("Alice", "15011112222");
		Phonebook.call("13912345678", "张三", CallLog.Calls.OUTGOING_TYPE, 1699963200000L);
		Phonebook.call("18600001111", null, CallLog.Calls.INCOMING_TYPE, 1699963260000L);
		Phonebook.call("13912345678", "张三", CallLog.Calls.MISSED_TYPE, 1699963320000L);
	}

	@Test
	public void typingDigitsPlaysTheKeyToneAndListsTheMatchingContacts() throws Exception {
		dialPad();
		ListView list = view(R.id.calllog_list);
		assertEquals("[张三 13912345678, 18600001111]", names(list).toString());
		dial("139");
		assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
		assertEquals("[张三 13912345678]", names(list).toString());
		view(R.id.key_del).performLongClick();
		dial("0216");
		assertEquals("[李四 02161234567]", names(list).toString());
	}

	@Test
	public void aCallAsksTheStandInForACallbackAndShowsTheCallingState() throws Exception {
		dialPad();
		dial("13912345678");
		d.tap("呼叫");
		assertEquals(SipCallActivity.class, d.current().getClass());
		assertTrue(d.texts().toString(), d.texts().contains("回拨成功，请留意来电"));
		assertTrue(ClientConfig.TIME_IN_CALLBACK);
		assertTrue(standIn("callhistory.do?account=13800000031&password=123456").contains("<callednum>13912345678<"));
	}

	@Test
	public void contactsAreSortedBySpellingFoundByNameOrNumberAndShowTheirDetail() throws Exception {
		for (String name : new String[] { "Bob", "Cindy", "Dave", "Eric", "Fay", "Gary", "Helen" }) {
			Phonebook.contact(name, "1770000000" + name.length());
		}
		dialPad();
		d.tap("联系人");
		ListView list = view(R.id.contact_list);
		List<String> rows = names(list);
		assertTrue(rows.toString(), rows.indexOf("A Alice") < rows.indexOf("L 李四") && rows.indexOf("L 李四") < rows.indexOf("Z 张三"));
		View bar = view(R.id.sidebar);
		int e = java.util.Arrays.asList(SideBar.LETTERS).indexOf("E");
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, (e + 0.5f) * bar.getHeight() / SideBar.LETTERS.length, 0));
		d.settle();
		assertEquals(rows.indexOf("E Eric"), list.getFirstVisiblePosition());
		d.fill("ev_search", "李");
		assertEquals("[L 李四]", names(list).toString());
		d.fill("ev_search", "150111");
		assertEquals("[A Alice]", names(list).toString());
		list.performItemClick(null, 0, 0);
		d.settle();
		assertEquals(ContactDetailActivity.class, d.current().getClass());
		assertTrue(d.texts().toString(), d.texts().containsAll(List.of("Alice", "15011112222")));
	}

	@Test
	public void aNumbersCallLogShowsInItsDetailAndIsDeletedThere() throws Exception {
		dialPad();
		ListView list = view(R.id.calllog_list);
		list.getAdapter().getView(1, null, list).findViewById(R.id.info).performClick();
		d.settle();
		assertEquals(KeyboardDetailActivity.class, d.current().getClass());
		assertEquals("18600001111", ((TextView) view(R.id.calllog_name)).getText().toString());
		assertEquals("[来电 2023-11-14]", names(view(R.id.calllog_list)).toString());
		d.tap("清除记录");
		assertEquals("通话记录已删除", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class, d.current().getClass());
		assertEquals("13912345678,13912345678", Phonebook.calls());
		assertEquals("[张三 13912345678]", names(list).toString());
	}

	@Test
	public void aNamedContactsCallLogIsDeletedByItsNameAndOthersStay() throws Exception {
		Phonebook.call("13787654321", "李四", CallLog.Calls.INCOMING_TYPE, 1699963380000L);
		dialPad();
		ListView list = view(R.id.calllog_list);
		list.getAdapter().getView(1, null, list).findViewById(R.id.info).performClick();
		d.settle();
		assertEquals("张三", ((TextView) view(R.id.calllog_name)).getText().toString());
		d.tap("清除记录");
		assertEquals("通话记录已删除", ShadowToast.getTextOfLatestToast());
		assertEquals("13787654321,18600001111", Phonebook.calls());
		assertEquals("[李四 13787654321, 18600001111]", names(list).toString());
	}

	@Test
	public void callAndRechargeHistoriesComeFromTheStandIn() throws Exception {
		login();
		LogicFactory.getLogicByClass(IContactLogic.class).submitCallback("13787654321");
		LogicFactory.getLogicByClass(IUserLogic.class).requestAddMerchant("880001", "111111");
		d.settle();
		Activity calls = Robolectric.buildActivity(CallHistoryAcitvity.class).setup().get();
		ListView list = calls.findViewById(R.id.list);
		until(() -> list.getAdapter() != null);
		assertTrue(names(list).toString(), names(list).get(0).contains("13787654321"));
		Activity recharges = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
		ListView list2 = recharges.findViewById(R.id.rechargehistory_list);
		until(() -> list2.getAdapter() != null);
		assertTrue(names(list2).toString(), names(list2).get(0).contains("50.00"));
	}

	@Test
	public void theRingOfAnAwaitedCallbackStartsAutoAnswerAndTheInCallPopup() throws Exception {
		dialPad();
		dial("13912345678");
		d.tap("呼叫");
		d.tap("挂断");
		MainActivity main = (MainActivity) d.current();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		assertEquals(AutoAnswerIntentService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		d.settle(); // the host's overlay setting: granted, and the screen comes back
		InCallView popup = (InCallView) popups().get(0);
		assertEquals("张三", ((TextView) popup.findViewById(R.id.text_call_name)).getText().toString());
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
		assertTrue(popup.getThrough());
		assertFalse(ClientConfig.TIME_IN_CALLBACK);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		assertTrue(popups().isEmpty());
	}

	/** MainActivity's timers, the image loader and the logic's workers outlive the test's Android: stop them, let them end. */
	@After
	public void stop() throws Exception {
		ITimerTaskLogic timers = LogicFactory.getLogicByClass(ITimerTaskLogic.class);
		timers.cancelViewPagerTask();
		timers.canceCallTimeTask();
		ImageLoader.getInstance().stop();
		for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getState() == Thread.State.RUNNABLE
				&& (t.getName().equals("logic-worker") || t.getName().startsWith("uil-pool"))); i++) {
			Thread.sleep(50);
		}
	}

	// ---- helpers ----

	/** Logs the seeded customer in through the app. */
	void login() throws Exception {
		d.logIn("13800000031");
	}

	/** Logged in, on the phone tab with its dial pad. */
	void dialPad() throws Exception {
		login();
		d.tap("电话");
	}

	void dial(String digits) throws Exception {
		for (char c : digits.toCharArray()) {
			d.tap(String.valueOf(c));
		}
	}

	@SuppressWarnings("unchecked")
	<T extends View> T view(int id) {
		return (T) d.current().findViewById(id);
	}

	/** Each row the list's adapter gives, as its shown texts joined by spaces. */
	static List<String> names(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			List<String> texts = new ArrayList<>();
			texts(list.getAdapter().getView(i, null, list), texts);
			rows.add(String.join(" ", texts));
		}
		return rows;
	}

	private static void texts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
		if (!text.isEmpty() && !text.equals("详情") && !text.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) {
			out.add(text);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	void until(BooleanSupplier ok) throws Exception {
		for (int i = 0; i < 20 && !ok.getAsBoolean(); i++) {
			d.settle();
		}
		assertTrue(ok.getAsBoolean());
	}

	void phoneState(String state) throws Exception {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		intent.putExtra(TelephonyManager.EXTRA_STATE, state);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		d.settle();
	}

	static List<View> popups() {
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService("window"));
		List<View> out = new ArrayList<>();
		for (View v : wm.getViews()) {
			if (v instanceof InCallView) {
				out.add(v);
			}
		}
		return out;
	}

	/** What the stand-in answers to a request through the proxy. */
	static String standIn(String path) throws Exception {
		try (java.io.InputStream in = new java.net.URL("http://203.0.113.10/newicallapi/api2/" + path).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
