/*
 * Lists the user's contacts with a search field, a letter side bar and an optional banner picked
 * at random from stored ads. The list view's adapter wraps mContactList, so every refresh changes
 * that list in place and then notifies the adapter. Contacts come from IContactLogic: state
 * messages bring in the letter map and trigger a rebuild, while typing switches to search results.
 * When a service number is configured, a synthetic entry for it is put first, and the side bar
 * accounts for that offset. Tapping an entry opens the contact detail screen.
 */
package com.lanrerix.client.ui.call;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.SideBar;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.ContactListAdapter;
import com.lanrerix.client.ui.contact.ContactDetailActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderListener;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ContactActivity extends BaseActivity implements
		OnItemClickListener {

	/**
	 * The adapter keeps this very list, so it must only be cleared and refilled, never replaced.
	 */
	private ArrayList<ContactModel> mContactList = new ArrayList<ContactModel>();
	/**
	 * Maps a side-bar letter to a list position; it stays null until the letter-map message
	 * arrives.
	 */
	private HashMap<String, Integer> letterMap;
	private IContactLogic mContactLogic;
	private TextView mLetterText, center = null;
	private ContactListAdapter mAdapter;
	private ListView mListView;
	private SideBar mSideBar;
	private EditText editSearch;
	/**
	 * True while the search box holds text; it selects which list a data refresh rebuilds and
	 * turns off letter jumps.
	 */
	private boolean searching;
	private ArrayList<AdModel> adModels;
	private ImageView contact_top_iv;
	private AdModel ad = null;
	private ArrayList<ContactModel> arrayResult = new ArrayList<ContactModel>();
	private String keyNumber = "";
	/**
	 * Never changed in the code here, so every search passes true.
	 */
	private boolean searchRest = true;

	/**
	 * Replaces the shown contacts with the search results for keyNumber; no service entry is added
	 * in search mode.
	 */
	private void onSearchContact() {
		arrayResult = mContactLogic.searchContact(keyNumber, searchRest);
		this.mContactList.clear();
		this.mContactList.addAll(arrayResult);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on initLogics having assigned mContactLogic during super.onCreate, before this
		// line runs.
		mContactLogic.loadContact();
		setContentView(R.layout.fragment_contact);
		editSearch = (EditText) findViewById(R.id.ev_search);
		editSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The list is made visible again on every text change.
				mListView.setVisibility(View.VISIBLE);
				if (s.length() > 0) {
					keyNumber = s.toString();
					searching = true;
					onSearchContact();
				} else {
					searching = false;
					setContactList();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.contact));
		mListView = (ListView) findViewById(R.id.contact_list);
		mLetterText = (TextView) findViewById(R.id.tv_letter);
		mSideBar = (SideBar) findViewById(R.id.sidebar);
		mSideBar.setTextView(mLetterText);
		mSideBar.setOnTouchingBarHeadListener(barHeadListener);
		mSideBar.setOnTouchingLetterChangedListener(letterChangedListener);
		mAdapter = new ContactListAdapter(this, mContactList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		contact_top_iv = (ImageView) findViewById(R.id.contact_top_iv);
		// With one ad it is always shown; with several, each has an equal chance through
		// nextInt(size).
		adModels = AdDao.getInstance(this).getAdList(2);
		if (adModels != null && adModels.size() > 0) {
			if (adModels.size() == 1) {
				ad = adModels.get(0);
			} else {
				Random random = new Random();
				ad = adModels.get(random.nextInt(adModels.size()));
			}
			// Only an http URL is loaded; any other URL, a failed load or no ad at all hides the
			// banner.
			if (ad.imgurl != null && StringUtil.isHttpUrl(ad.imgurl)) {
				ImageLoaderManager.getIntance().display(this, ad.imgurl,
						contact_top_iv, new ImageLoaderListener() {
							@Override
							public void onLoadFinish(Object obj,
									ImageView imgView, Bitmap bitmap) {
								if (bitmap != null) {
									imgView.setImageBitmap(bitmap);
								} else {
									contact_top_iv.setVisibility(View.GONE);
								}
							}
						});
			} else {
				contact_top_iv.setVisibility(View.GONE);
			}
		} else {
			contact_top_iv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Refreshes the letter map used by the side bar.
		case 536870915:
			letterMap = mContactLogic.getLetterMap();
			break;
		case 536870913:
			// Rebuilds the full list from the logic's contacts, or reruns an active search.
			if (searching) {
				onSearchContact();
			} else {
				setContactList();
			}
			break;
		}
	}

	private ContactModel service_number;
	private NumberModel snumber;
	private ArrayList<NumberModel> service_number_list;

	/**
	 * Rebuilds the full list with the service entry first when user_tel is set, then the contacts
	 * from the logic.
	 */
	private void setContactList() {
		mContactList.clear();
		if (!StringUtil
				.isNullOrEmpty(PlatformConfig.getString("user_tel"))) {
			service_number();
		}
		this.mContactList.addAll(mContactLogic.getContactList());
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds a synthetic contact holding the configured service number as its single phone entry
	 * and call number.
	 */
	protected void service_number() {
		// A new object is made on each rebuild, and the side bar compares list index 0 against
		// this latest one by identity.
		service_number = new ContactModel();
		service_number_list = new ArrayList<NumberModel>();
		snumber = new NumberModel();
		snumber.number = PlatformConfig.getString("user_tel");
		snumber.type = 3;
		service_number_list.add(snumber);
		service_number.setPhoneList(service_number_list);
		service_number.setName(getString(R.string.service_callnumber));
		service_number.setCallNo(snumber.number);
		mContactList.add(service_number);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen model is stored under contact_model before the detail screen starts, so it is
		// there when that screen opens.
		PassValueUtil.putValue("contact_model", mContactList.get(position));
		Intent intent = new Intent();
		intent.setClass(this, ContactDetailActivity.class);
		startActivity(intent);

	}

	SideBar.OnTouchingBarHeadListener barHeadListener = new SideBar.OnTouchingBarHeadListener() {

		@Override
		public void onTouchingBarHead() {
			// Touching the top of the bar scrolls to the first row.
			mListView.setSelection(0);
		}
	};
	SideBar.OnTouchingLetterChangedListener letterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

		@Override
		public void onTouchingLetterChanged(String s) {
			// The letter map is null until its state message arrives; letters missing from it are
			// ignored, and so are all letters while search results are shown.
			if (letterMap != null && !searching) {
				Integer pos = letterMap.get(s);
				if (pos != null) {
					// When the service entry occupies index 0, every letter position shifts down
					// one: if B maps to 4, the list scrolls to 5.
					boolean hasService = !mContactList.isEmpty()
							&& mContactList.get(0) == service_number;
					mListView.setSelection(hasService ? pos + 1 : pos);
				}
			}
		}
	};
}
