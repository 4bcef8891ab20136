/*
 * A phone-dialer screen: digit keys build a number, play key tones and filter contacts as the user
 * types, and an empty number shows the deduplicated call log, a scrolling marquee and an ad pager
 * or a single ad image. Contact and market logic objects load the data asynchronously, and their
 * results come back as messages to handleStateMessage, which fills the shared lists and notifies
 * the adapters. Every key press ends in switchSate, which flips between search mode and idle mode
 * and swaps the list's adapter. The field searching and the keyboard's visibility together decide
 * whether the ads may be shown.
 */
package com.lanrerix.client.ui.keyboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.ContactCallback;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.MarqueeTextView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.ui.adapter.CallLogAdapter;
import com.lanrerix.client.ui.adapter.GoodsPictrueAdapter;
import com.lanrerix.client.ui.adapter.KeyboardAdapter1;
import com.lanrerix.client.ui.adapter.SearchAdapter;
import com.lanrerix.client.ui.contact.ContactDetailActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;
import com.lanrerix.platform.request.wx.data.WXinfo;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * Acts as the click, long-click and list-item listener for its own views, so onClick and
 * onLongClick branch on the clicked view's id.
 */
public class KeyboardFragment extends BaseFragment implements OnClickListener,
		OnItemClickListener, OnLongClickListener {
	/** Tone ToneGenerator **/
	private ToneGenerator mToneGenerator;
	private AudioManager audioManager;
	/**
	 * Guards mToneGenerator so that playTone cannot start a tone on a generator that onDestroy is
	 * releasing.
	 */
	private Object mToneGeneratorLock = new Object();
	/**
	 * Length of each key tone in milliseconds, passed to startTone.
	 */
	private final int TONE_TIME = 150;
	private IContactLogic mContactLogic;
	private ListView listView;
	private TextView centerText;
	private MarqueeTextView marquee;
	/**
	 * Screen width minus 20dp, in pixels; startmarquee pads its text until it is about this wide.
	 */
	private int marqueeViewWidth;
	private String marqueetext;
	/**
	 * Backs callLogAdapter, so it is refilled in place and never replaced; after loading it holds
	 * one entry per number.
	 */
	private ArrayList<CallLogModel> arrayCallLog = new ArrayList<CallLogModel>();
	/**
	 * Backs searchAdapter and is refilled in place by onSearchContact.
	 */
	private ArrayList<ContactModel> arrayResult = new ArrayList<ContactModel>();
	private ArrayList<AdModel> adList = new ArrayList<AdModel>();
	/**
	 * Backs headAdapter and the pager; whether it is empty decides if the pager or the single ad
	 * image is shown.
	 */
	private ArrayList<AdItem> adLists = new ArrayList<AdItem>();
	private KeyboardAdapter1 headAdapter;

	private View keyboardView;
	private View keyTextView;
	private ImageView charging_style;
	private ArrayList<View> viewlist = new ArrayList<View>();
	private CallLogAdapter callLogAdapter;
	private SearchAdapter searchAdapter;
	private IMarketLogic mMarketLogic;
	/**
	 * True while keyNumber is non-empty; list clicks then index arrayResult instead of
	 * arrayCallLog.
	 */
	private boolean searching;
	private ImageView daial_ad;
	private ArrayList<HomeTopModel> topModels = new ArrayList<HomeTopModel>();
	/**
	 * The digits, '*' and '#' typed so far; starts empty and is reset to empty after a successful
	 * call.
	 */
	private String keyNumber = "";
	private GoodsPictrueAdapter adapter;
	private LinearLayout ad_ly;
	private LinearLayout bottom_dial;
	private TipViewPager keyboard_viewpager;
	/**
	 * Passed unchanged to every contact search.
	 */
	private boolean searchRest = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs mContactLogic and mMarketLogic to be set by initLogics already; the answers arrive
		// later through handleStateMessage.
		mContactLogic.loadCallLog();
		mMarketLogic.requestShopAd();
		mMarketLogic.requestWX();
		initTonePlayer();
		marqueeViewWidth = DensityUtil.getDisplayWidth(getActivity())
				- DensityUtil.dip2px(getActivity(), 20);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_keyboard, null);
		keyboardView = root.findViewById(R.id.keyboard);
		keyTextView = root.findViewById(R.id.centernumber1);
		ad_ly = (LinearLayout) root.findViewById(R.id.ad_layout);
		bottom_dial = (LinearLayout) root.findViewById(R.id.keyboard);
		listView = (ListView) root.findViewById(R.id.calllog_list);
		centerText = (TextView) root.findViewById(R.id.centernumber);
		marquee = (MarqueeTextView) root.findViewById(R.id.marquee);
		// Measures the keyboard once, before it is drawn, so its height can be shared through
		// ClientConfig.
		keyboardView.getViewTreeObserver().addOnPreDrawListener(
				new OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// The zero check means the height is recorded and the message sent only on
						// the first pre-draw with a non-zero height; later passes skip it.
						if(ClientConfig.KeyboardAdHeight == 0){
							ClientConfig.KeyboardAdHeight = keyboardView.getMeasuredHeight();
							MessageCenter.getInstance().sendEmptyMessage(
									536870922);
						}
						// Returning true lets the current draw go ahead.
						return true;
					}
				});
		setupView(root);
		startmarquee();
		return root;
	}

	/**
	 * Removes later entries whose number equals an earlier one, keeping the first. j runs
	 * downward, so removing index j never moves an element still to be compared. Example:
	 * A,B,A,C,B becomes A,B,C,B when i is 0, then A,B,C when i is 1.
	 */
	private void getCallLog() {
		for (int i = 0; i < (arrayCallLog.size() - 1); i++) {
			for (int j = arrayCallLog.size() - 1; j > i; j--) {
				if (arrayCallLog.get(j).getNumber()
						.equals(arrayCallLog.get(i).getNumber())) {
					arrayCallLog.remove(j);
				}
			}
		}
	}

	/**
	 * Shows the configured marquee text in place of the center label; when no text is configured,
	 * nothing changes.
	 */
	private void startmarquee() {
		marqueetext = PlatformConfig.getString("user_marquee");
		if (!StringUtil.isNullOrEmpty(marqueetext)) {
			Paint mp = new Paint();
			mp.setTextSize(marquee.getTextSize());
			float textlen = mp.measureText(marqueetext);
			float spacelen = mp.measureText(" ");

			// Short text is padded with one space on each side per pass until it almost fills the
			// view, then doubled so the scroll has no gap. Example: view 1000px, space 10px, text
			// 400px gives 29 passes to 980px, then 1960px after doubling.
			if (textlen < marqueeViewWidth) {
				while (textlen < marqueeViewWidth - 2 * spacelen) {
					marqueetext = " " + marqueetext + " ";
					textlen = mp.measureText(marqueetext);
				}
				marqueetext = marqueetext + marqueetext;
			}

			centerText.setVisibility(View.GONE);
			marquee.setText(marqueetext);
			marquee.setVisibility(View.VISIBLE);
			marquee.setSelected(true);
		}
	}

	private void stopmarquee() {
		centerText.setVisibility(View.VISIBLE);
		marquee.setVisibility(View.GONE);
	}

	/**
	 * Wires every key to this fragment and creates both list adapters; the call-log adapter is
	 * installed first because the number starts empty.
	 */
	private void setupView(View root) {
		centerText.setVisibility(View.VISIBLE);
		centerText.setText(getString(R.string.dial));

		root.findViewById(R.id.key_0).setOnClickListener(this);
		root.findViewById(R.id.key_1).setOnClickListener(this);
		root.findViewById(R.id.key_2).setOnClickListener(this);
		root.findViewById(R.id.key_3).setOnClickListener(this);
		root.findViewById(R.id.key_4).setOnClickListener(this);
		root.findViewById(R.id.key_5).setOnClickListener(this);
		root.findViewById(R.id.key_6).setOnClickListener(this);
		root.findViewById(R.id.key_7).setOnClickListener(this);
		root.findViewById(R.id.key_8).setOnClickListener(this);
		root.findViewById(R.id.key_9).setOnClickListener(this);
		root.findViewById(R.id.key_star).setOnClickListener(this);
		root.findViewById(R.id.key_husa).setOnClickListener(this);
		root.findViewById(R.id.key_fuc).setOnClickListener(this);
		root.findViewById(R.id.key_call).setOnClickListener(this);
		root.findViewById(R.id.key_del).setOnClickListener(this);
		// A long press on delete clears the whole number, while a short press removes one
		// character.
		root.findViewById(R.id.key_del).setOnLongClickListener(this);

		callLogAdapter = new CallLogAdapter(getActivity(), arrayCallLog);
		listView.setAdapter(callLogAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(scrollListener);
		callLogAdapter.setCallback(contactCallback);
		searchAdapter = new SearchAdapter(getActivity(), arrayResult);
		searchAdapter.setCallback(contactCallback);

		daial_ad = (ImageView) root.findViewById(R.id.daial_ad);
		keyboard_viewpager = (TipViewPager) root
				.findViewById(R.id.keyboard_viewpager);

		headAdapter = new KeyboardAdapter1(getActivity(), adLists);
		headAdapter.setListener(new PagerCallback() {
			// Opens the tapped ad's url in a web view; an ad with a null or empty url does
			// nothing.
			public void onClick(int position) {
				AdItem ad = adLists.get(position);
				if (ad.url != null && !ad.url.equals("")) {
					Util.openByWebView(getActivity(), ad.url, "");
				}
			}
		});
		keyboard_viewpager.setAdapter(headAdapter);

	}

	public void showadlist(ArrayList<AdItem> arrayList) {
		adLists.clear();
		adLists.addAll(arrayList);
		// The ads take the keyboard's visibility, so they stay hidden while the keyboard is
		// hidden or a number is being searched. At most one of the pager and the single image is
		// shown.
		int show = searching ? View.GONE : keyboardView.getVisibility();
		if (adLists.isEmpty()) {
			keyboard_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(show);
		} else {
			keyboard_viewpager.setVisibility(show);
			daial_ad.setVisibility(View.GONE);
		}
		keyboard_viewpager.notifyDataSetChanged();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 536870916:
			arrayCallLog.clear();
			// Copies the freshly loaded call log into the list the adapter already holds, then
			// removes duplicates before the redraw.
			arrayCallLog.addAll(mContactLogic.getCallLogList());
			/** 去重复 **/
			getCallLog();
			callLogAdapter.notifyDataSetChanged();
			break;
		case 1342177304:
			TopAdResult result = (TopAdResult) msg.obj;
			if (result != null) {
				showadlist(result.adList);
				PassValueUtil.putValue("callads", result.callads);
			}
			// falls through: the marquee is restarted as well
		case 268435457:
			if (!searching) {
				startmarquee();
			}
			break;
		case 805306369:
			// Moves the pager one page forward and wraps to the start: with 3 pages and page 2
			// current, (2 + 1) % 3 gives page 0. It does nothing when there are no ads.
			if (headAdapter != null && headAdapter.getCount() > 0) {
				int currentitem = keyboard_viewpager.getViewPager()
						.getCurrentItem();
				int item = (currentitem + 1) % headAdapter.getCount();
				keyboard_viewpager.getViewPager().setCurrentItem(item, true);
			}
			break;
		case 1342177376:
			final WXinfo wxInfo = (WXinfo) msg.obj;
			// Only a result with code 1 is applied. Each value is stored only when it is non-empty
			// and differs from the stored one, so an empty field keeps the previous setting.
			if (wxInfo.code == 1) {

				if (!wxInfo.wx_appid.equals("")
						&& !wxInfo.wx_appid.equals(PlatformConfig
								.getString("wxappid"))) {
					PlatformConfig.setValue("wxappid", wxInfo.wx_appid);
				}

				if (!wxInfo.wx_key.equals("")
						&& !wxInfo.wx_key.equals(PlatformConfig
								.getString("wxapikey"))) {
					PlatformConfig.setValue("wxapikey", wxInfo.wx_key);
				}

				if (!wxInfo.qq_appid.equals("")
						&& !wxInfo.qq_appid.equals(PlatformConfig
								.getString("qqappid"))) {
					PlatformConfig.setValue("qqappid", wxInfo.qq_appid);
				}

				if (!wxInfo.disable_fenxiao.equals("")
						&& !wxInfo.disable_fenxiao.equals(PlatformConfig
								.getString("disable_fenxiao"))) {
					PlatformConfig.setValue("disable_fenxiao",
							wxInfo.disable_fenxiao);
				}

				if (!wxInfo.money_to_phonefee.equals("")
						&& !wxInfo.money_to_phonefee.equals(PlatformConfig
								.getString("money_to_phonefee"))) {
					PlatformConfig.setValue("money_to_phonefee",
							wxInfo.money_to_phonefee);
				}

				// Unlike the fields above, this value is written every time, even when empty.
				PlatformConfig.setValue("iswxalpay", wxInfo.global_paytype);

			}
			break;

		default:
			break;
		}
	}

	private void clearData() {
		adList.clear();
		keyboard_viewpager.notifyDataSetChanged();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	/**
	 * Returns true when the keyboard is now visible. Hiding also hides both ads, but showing
	 * brings an ad back only while no number is typed, so search mode stays ad-free.
	 */
	public boolean toggleKeyboard() {
		if (keyboardView.getVisibility() == View.VISIBLE) {
			if (StringUtil.isNullOrEmpty(keyNumber)) {
				centerText.setText(R.string.dial_record);
			}
			keyboardView.setVisibility(View.GONE);
			keyboard_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(View.GONE);
			return false;
		} else {
			keyboardView.setVisibility(View.VISIBLE);
			if (StringUtil.isNullOrEmpty(keyNumber)) {
				centerText.setText(R.string.dial);
				if (adLists.isEmpty()) {
					daial_ad.setVisibility(View.VISIBLE);
				} else {
					keyboard_viewpager.setVisibility(View.VISIBLE);
				}

			}
			return true;
		}
	}

	/**
	 * Hides the keyboard and both ads without changing the label or the ad state; it returns
	 * nothing, unlike toggleKeyboard.
	 */
	public void toggleKeyboardExtra() {
		keyboardView.setVisibility(View.GONE);
		keyboard_viewpager.setVisibility(View.GONE);
		daial_ad.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.key_0:
			// Key ids map to ToneGenerator DTMF tones 0 to 9; star uses 10 (TONE_DTMF_S) and hash
			// uses 11 (TONE_DTMF_P).
			playTone(0);
			keyNumber = keyNumber + "0";
			break;
		case R.id.key_1:
			playTone(1);
			keyNumber = keyNumber + "1";
			break;
		case R.id.key_2:
			playTone(2);
			keyNumber = keyNumber + "2";
			break;
		case R.id.key_3:
			playTone(3);
			keyNumber = keyNumber + "3";
			break;
		case R.id.key_4:
			playTone(4);
			keyNumber = keyNumber + "4";
			break;
		case R.id.key_5:
			playTone(5);
			keyNumber = keyNumber + "5";
			break;
		case R.id.key_6:
			playTone(6);
			keyNumber = keyNumber + "6";
			break;
		case R.id.key_7:
			playTone(7);
			keyNumber = keyNumber + "7";
			break;
		case R.id.key_8:
			playTone(8);
			keyNumber = keyNumber + "8";
			break;
		case R.id.key_star:
			playTone(10);
			keyNumber = keyNumber + "*";
			break;
		case R.id.key_9:
			playTone(9);
			keyNumber = keyNumber + "9";
			break;
		case R.id.key_husa:
			playTone(11);
			keyNumber = keyNumber + "#";
			break;
		case R.id.key_call:

			ContactModel model = new ContactModel();
			model.setCallNo(keyNumber);
			// callNumber clears keyNumber only when the call starts, so after a failure the typed
			// number stays for another try.
			callNumber(model);
			break;
		case R.id.key_del:
			int deletelen = keyNumber.length();
			if (deletelen > 0)
				keyNumber = keyNumber.substring(0, deletelen - 1);
			break;
		case R.id.key_fuc:
			ActivityUtil.addContact(getActivity(), keyNumber);
			break;
		}
		// Runs after every key, so the label, the search results and the layout always match
		// keyNumber.
		switchSate();
	}

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.key_del:
			keyNumber = "";
			switchSate();
			return true;
		}
		return false;
	}

	/**
	 * A non-empty number enters search mode: it stops the marquee, hides the ads, gives the two
	 * panes weights 3 and 2, and runs the search. An empty number restores weights of 1 and 1, the
	 * marquee, the call log and the ads.
	 */
	private void switchSate() {
		if (keyNumber.length() > 0) {
			searching = true;
			stopmarquee();
			centerText.setText(keyNumber);

			keyTextView.setVisibility(View.VISIBLE);
			keyboard_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(View.GONE);
			ad_ly.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 3));
			bottom_dial.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 2));

			onSearchContact();
		} else {
			keyTextView.setVisibility(View.GONE);
			ad_ly.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, 1));
			bottom_dial.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
			startmarquee();
			searching = false;
			listView.setAdapter(callLogAdapter);

			if (adLists.isEmpty()) {
				// The ad copies the keyboard's visibility, so it stays hidden when the number is
				// cleared while the keyboard is hidden.
				daial_ad.setVisibility(keyboardView.getVisibility());
			} else {
				keyboard_viewpager.setVisibility(keyboardView.getVisibility());
			}

		}
	}

	private OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Dragging the search results by touch hides the keyboard and pager, leaving more room
			// for the results; when not searching, the keyboard stays.
			if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (searching && keyboardView.getVisibility() == View.VISIBLE) {
					keyboardView.setVisibility(View.GONE);
					keyboard_viewpager.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

	};

	private ContactCallback contactCallback = new ContactCallback() {

		@Override
		public void onDetail(ContactModel model) {
			PassValueUtil.putValue("contact_model", model);
			Intent intent = new Intent();
			intent.setClass(getActivity(), ContactDetailActivity.class);
			startActivity(intent);
		}

		@Override
		public void onDetail(CallLogModel calllog) {
			// A call-log row is first resolved to a contact, then opened in the keypad detail
			// screen.
			showDetail(mContactLogic.getContactModel(calllog));
		}
	};

	/**
	 * Installs searchAdapter on the list; switchSate puts the call-log adapter back when the
	 * number becomes empty.
	 */
	private void onSearchContact() {
		arrayResult.clear();
		arrayResult.addAll(mContactLogic.searchContact(keyNumber, searchRest));
		listView.setAdapter(searchAdapter);
		searchAdapter.notifyDataSetChanged();
	}

	private void callNumber(final ContactModel model) {
		if (!Util.callNumber(getActivity(), model)) {
			showToast(R.string.call_error);
		} else {
			keyNumber = "";
			switchSate();
		}
	}

	private void showDetail(ContactModel model) {
		PassValueUtil.putValue("contact_model", model);
		Intent intent = new Intent();
		intent.setClass(getActivity(), KeyboardDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int pos,
			long arg3) {
		ContactModel model = new ContactModel();
		if (searching) {
			// In search mode it dials the contact's number matched against keyNumber when there is
			// one, or else the first listed number. A contact without phones leaves the model
			// empty before it is passed to callNumber.
			if (arrayResult.get(pos).getPhoneList() != null
					&& arrayResult.get(pos).getPhoneList().size() > 0) {
				ContactModel contact = arrayResult.get(pos);
				String fullNumber = contact.getFullNumber(keyNumber);
				if (!StringUtil.isNullOrEmpty(fullNumber)) {
					model.setCallNo(fullNumber);
				} else {
					model.setCallNo(contact.getPhoneList().get(0).number);
				}
				model.setName(arrayResult.get(pos).getName());
			}
		} else {
			// pos indexes the deduplicated arrayCallLog, the same list the call-log adapter
			// displays.
			if (arrayCallLog != null && arrayCallLog.size() > 0) {
				model.setCallNo(arrayCallLog.get(pos).getNumber());
				model.setName(arrayCallLog.get(pos).getName());
			}
		}
		callNumber(model);
	}

	/**
	 * Creating a ToneGenerator can throw RuntimeException; the generator is then left null and
	 * playTone stays silent.
	 */
	private void initTonePlayer() {
		audioManager = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);
		try {
			// Volume 60 on ToneGenerator's 0 to 100 scale, on the DTMF stream.
			mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 60);
		} catch (RuntimeException e) {
			mToneGenerator = null;
		}
	}

	/**
	 * A tone plays only if the app flag is on, the system setting for dial tones is on (it counts
	 * as on when unset), and the ringer is neither silent nor vibrate.
	 */
	private void playTone(int tone) {
		if (!PlatformConfig.getBoolean("flag_dial_tone")) {
			return;
		}
		boolean isHaveTone = Settings.System.getInt(getActivity()
				.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING,
				1) == 1 ? true : false;
		int ringerMode = audioManager.getRingerMode();
		boolean isSilent = (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE);
		if (isSilent || !isHaveTone) {
			return;
		}
		synchronized (mToneGeneratorLock) {
			if (mToneGenerator != null) {
				mToneGenerator.startTone(tone, TONE_TIME);
			}
		}
	}

	@Override
	public void onStart() {
		// Asks for the ad list again on every start, so the ads are refreshed each time the screen
		// comes back.
		mMarketLogic.requestShopAd();
		super.onStart();
	}

	@Override
	public void onDestroy() {
		// Releases the generator under the same lock that playTone uses and nulls it, so any later
		// playTone call skips it.
		synchronized (mToneGeneratorLock) {
			if (mToneGenerator != null) {
				mToneGenerator.release();
				mToneGenerator = null;
			}
		}
		super.onDestroy();
	}

}
