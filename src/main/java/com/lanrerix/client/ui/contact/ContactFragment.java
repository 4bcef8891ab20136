/*
 * Contacts tab that fills a ListView from IContactLogic, filters it as the user types, and jumps
 * to a letter from the SideBar. When the "user_tel" config value is set, two hotline entries are
 * put above the contacts. An ad banner is chosen at random from AdDao and hidden when there is
 * none, its URL is not http, its image fails to load, or the user closes it. Tapping a row passes
 * that ContactModel through PassValueUtil and opens ContactDetailActivity. State messages either
 * rebuild the list or rerun the active search, or refresh the letter index.
 */
package com.lanrerix.client.ui.contact;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.widget.SideBar;
import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.ContactListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderListener;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ContactFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private IContactLogic mContactLogic;
	private ListView mListView;
	private ContactListAdapter mAdapter;
	/**
	 * The adapter holds this same list instance, so every refresh clears and refills it in place
	 * and then calls notifyDataSetChanged.
	 */
	private ArrayList<ContactModel> mContactList = new ArrayList<ContactModel>();
	/**
	 * Maps a side-bar letter to a position in the contact list as IContactLogic counts it, which
	 * leaves out the hotline rows.
	 */
	private HashMap<String, Integer> letterMap;
	private TextView mLetterText;
	private SideBar mSideBar;
	private EditText editSearch;
	private TextView center = null;
	private AdModel ad = null;
	private ArrayList<ContactModel> arrayResult = new ArrayList<ContactModel>();

	/**
	 * 用户输入的联系人或手机号
	 */
	private String keyNumber = "";
	/**
	 * Sent as the second argument of every searchContact call, and nothing here changes it.
	 */
	private boolean searchRest = true;

	SideBar.OnTouchingBarHeadListener barHeadListener = new SideBar.OnTouchingBarHeadListener() {

		@Override
		public void onTouchingBarHead() {
			// Touching the bar head scrolls to the top, where the hotline rows sit when they are
			// present.
			mListView.setSelection(0);
		}
	};
	SideBar.OnTouchingLetterChangedListener letterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

		@Override
		public void onTouchingLetterChanged(String s) {
			// Letter jumps are ignored while a search is shown, because letterMap positions refer
			// to the full list.
			if (letterMap != null && !searching) {
				Integer fixedPos = letterMap.get(s);
				if (fixedPos != null) {
					// the two service entries sit above the contacts
					boolean hasService = mContactList.size() > 1 && mContactList.get(1) == service_number;
					// service_number points at the second hotline after setContactList, so index 1
					// matching it means both hotlines lead the list. For example, a letter mapped
					// to 5 selects row 7.
					mListView.setSelection(hasService ? fixedPos + 2 : fixedPos);
				}

			}
		}
	};
	private ImageView contact_top_iv;
	private ImageView contact_top_iv_clean;
	private ArrayList<AdModel> adModels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads contacts only when the logic holds none yet. This relies on initLogics having set
		// mContactLogic before this point.
		if (mContactLogic.getContactList() == null
				|| mContactLogic.getContactList().isEmpty()) {
			mContactLogic.loadContact();
		}
		letterMap = mContactLogic.getLetterMap();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Pan mode keeps the search box in view when the keyboard opens, without resizing the
		// list.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		View view = inflater.inflate(R.layout.fragment_contact, null);

		editSearch = (EditText) view.findViewById(R.id.ev_search);
		editSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				/** 联想搜索 */
				mListView.setVisibility(View.VISIBLE);

				// Any non-empty text runs a search with the whole text, while clearing the box
				// sets searching back to false and restores the full list.
				if (s.length() > 0) {
					keyNumber = s.toString();
					searching = true;
					onSearchContact();
				} else {
					// 搜索框为空时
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

		ivTopRight = (ImageView) view.findViewById(R.id.right_image);
		ivTopRight.setImageResource(R.drawable.add_contact);
		ivTopRight.setVisibility(View.VISIBLE);
		view.findViewById(R.id.right_ll).setVisibility(View.VISIBLE);
		ivTopRight.setOnClickListener(this);
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.contact));
		mListView = (ListView) view.findViewById(R.id.contact_list);
		mLetterText = (TextView) view.findViewById(R.id.tv_letter);
		mSideBar = (SideBar) view.findViewById(R.id.sidebar);
		mSideBar.setTextView(mLetterText);
		mSideBar.setOnTouchingBarHeadListener(barHeadListener);
		mSideBar.setOnTouchingLetterChangedListener(letterChangedListener);
		mAdapter = new ContactListAdapter(getActivity(), mContactList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		contact_top_iv = (ImageView) view.findViewById(R.id.contact_top_iv);
		contact_top_iv_clean = (ImageView) view
				.findViewById(R.id.contact_top_iv_delete);
		contact_top_iv.setOnClickListener(this);
		contact_top_iv_clean.setOnClickListener(this);

		adModels = AdDao.getInstance(getActivity()).getAdList(2);
		// With one ad it is taken directly; with, say, three, nextInt(3) picks index 0, 1 or 2.
		if (adModels != null && adModels.size() > 0) {
			if (adModels.size() == 1) {
				ad = adModels.get(0);
			} else {
				Random random = new Random();
				ad = adModels.get(random.nextInt(adModels.size()));
			}
			// Only http URLs go to the image loader; any other value hides the banner and its
			// close button.
			if (ad.imgurl != null && StringUtil.isHttpUrl(ad.imgurl)) {
				ImageLoaderManager.getIntance().display(getActivity(),
						ad.imgurl, contact_top_iv, new ImageLoaderListener() {

							@Override
							public void onLoadFinish(Object tag, ImageView view,
									Bitmap bitmap) {
								// The loader reports a failed load with a null bitmap, which hides
								// the banner.
								if (bitmap != null) {
									view.setImageBitmap(bitmap);
								} else {
									contact_top_iv.setVisibility(View.GONE);
									contact_top_iv_clean
											.setVisibility(View.GONE);
								}
							}
						});

			} else {
				contact_top_iv.setVisibility(View.GONE);
				contact_top_iv_clean.setVisibility(View.GONE);
			}
		} else {
			contact_top_iv.setVisibility(View.GONE);
			contact_top_iv_clean.setVisibility(View.GONE);
		}

		// Fills the list only when contacts are already loaded; otherwise a later state message
		// fills it.
		if (mContactLogic.getContactList() != null
				&& !mContactLogic.getContactList().isEmpty()) {
			setContactList();
		}
		return view;
	}

	private boolean searching;
	private ImageView ivTopRight;

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Two of these codes rebuild the whole list, or rerun the search while one is active; the
		// other only refreshes the letter index.
		case 536870913:
		case 536870923:
			// Rerunning the search keeps a filtered view current when the data changes, instead of
			// replacing it with the full list.
			if (searching) {
				onSearchContact();
			} else {
				setContactList();
			}
			break;
		case 536870915:
			// Only the letter index is refreshed; the rows on screen stay as they are.
			letterMap = mContactLogic.getLetterMap();
			break;
		default:
			break;
		}
	}

	private void onSearchContact() {
		// The result replaces the shown rows, and hotline entries are not added to it.
		arrayResult = mContactLogic.searchContact(keyNumber, searchRest);
		mContactList.clear();
		mContactList.addAll(arrayResult);
		mAdapter.notifyDataSetChanged();
	}

	private void setContactList() {
		mContactList.clear();
		// The hotlines go in first, so contacts start at index 2 when "user_tel" is set and at 0
		// otherwise.
		if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_tel"))) {
			service_number();
		}
		mContactList.addAll(mContactLogic.getContactList());
		mAdapter.notifyDataSetChanged();
	}

	private ContactModel service_number;
	private NumberModel snumber;
	private ArrayList<NumberModel> service_number_list;

	/**
	 * 自定义添加服务热线
	 */
	protected void service_number() {
		// Adds the service hotline and then, through my_lehuitong_number, the second hotline, so
		// the order is always service first and then the second one.
		service_number = new ContactModel();
		service_number_list = new ArrayList<NumberModel>();
		snumber = new NumberModel();
		snumber.number = PlatformConfig.getString("user_tel");
		snumber.type = 3;
		service_number_list.add(snumber);
		service_number.setPhoneList(service_number_list);
		// getString needs the fragment to be attached; when it is not, the entry is added without
		// a name.
		if (isAdded()) {
			service_number.setName(getString(R.string.service_callnumber));
		}
		service_number.setCallNo(snumber.number);
		mContactList.add(service_number);

		my_lehuitong_number();
	}
	
	/**
	 * 自定义添加热线
	 */
	protected void my_lehuitong_number() {
		// Reuses the service_number, snumber and service_number_list fields, so afterwards they
		// point at this second entry, and the letter listener compares list index 1 against it.
		service_number = new ContactModel();
		service_number_list = new ArrayList<NumberModel>();
		snumber = new NumberModel();
		snumber.number = "12345678900";
		snumber.type = 3;
		service_number_list.add(snumber);
		service_number.setPhoneList(service_number_list);
		if (isAdded()) {
			service_number.setName(getString(R.string.lehuitong_hotline));
		}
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
		// The tapped row is passed through PassValueUtil rather than the Intent;
		// ContactDetailActivity reads it under CONTACT_MODEL and closes if it is missing.
		PassValueUtil.putValue(ContactDetailActivity.CONTACT_MODEL,
				mContactList.get(position));
		Intent intent = new Intent();
		intent.setClass(getActivity(), ContactDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_image:
			// 添加联系人
			ActivityUtil.addContact(getActivity(), "");
			break;
		case R.id.contact_top_iv:
			Util.onAdClick(getActivity(), ad);
			break;
		case R.id.contact_top_iv_delete:
			// Closing only hides the banner for this view; the next onCreateView chooses an ad
			// again.
			contact_top_iv.setVisibility(View.GONE);
			contact_top_iv_clean.setVisibility(View.GONE);
			break;
		}
	}
}
