/*
 * Shows one contact that PassValueUtil hands over under CONTACT_MODEL, and closes at once when
 * there is none. The header shows the name, or the call number when the name is empty, and the
 * list shows the contact's numbers. Tapping a row writes that number into the model's call number
 * and dials it through Util.callNumber. The call button dials the model as it is, and the SMS
 * button texts the first entry of its phone list. finish puts back the call number read in
 * onCreate.
 */
package com.lanrerix.client.ui.contact;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.DetailNumberAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ContactDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Key:直接传递ContactModel
	 */
	public static final String CONTACT_MODEL = "contact_model";
	private TextView name, center;
	private ContactModel model;
	private ListView phoneList;
	/**
	 * The adapter is built over this same list, so it has to be filled before setAdapter in
	 * initView.
	 */
	private ArrayList<NumberModel> arrayNumber = new ArrayList<NumberModel>();
	private DetailNumberAdapter numberAdapter;
	/**
	 * Holds the call number saved in onCreate, before any row tap in onItemClick overwrites it.
	 */
	private String originalCallNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		// The contact comes from PassValueUtil rather than from Intent extras; initView reads
		// model, so it runs only when this is non-null.
		model = (ContactModel) PassValueUtil.getValue(CONTACT_MODEL);
		if (model != null) {
			originalCallNo = model.getCallNo();
			initView();
		} else {
			finish();
		}
	}

	private void initView() {
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.person_info));
		name = (TextView) findViewById(R.id.calllog_name01);
		phoneList = (ListView) findViewById(R.id.phone_list01);
		// A nameless contact gets a single row built from its call number in place of its phone
		// list.
		if (StringUtil.isNullOrEmpty(model.getName())) {
			name.setText(model.getCallNo());
			NumberModel nModel = new NumberModel();
			nModel.number = (model.getCallNo());
			arrayNumber.add(nModel);
		} else {
			name.setText(model.getName());
			if (model.getPhoneList() != null) {
				arrayNumber.addAll(model.getPhoneList());
			}
		}

		findViewById(R.id.detail_call_btn_02).setOnClickListener(this);
		findViewById(R.id.detail_call_btn_03).setOnClickListener(this);
		numberAdapter = new DetailNumberAdapter(this, arrayNumber);
		phoneList.setAdapter(numberAdapter);
		phoneList.setOnItemClickListener(this);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mContactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
	}

	private IContactLogic mContactLogic;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_call_btn_02:
			// 发短信
			if (model.getPhoneList() != null && model.getPhoneList().size() > 0) {
				// Only the first phone-list entry is texted, even when the list shows several
				// numbers, and the message body starts empty.
				if (model.getPhoneList().get(0).number != null) {
					ActivityUtil.sendSms(this, model.getPhoneList().get(0).number, "");
				}
			}
			break;
		case R.id.detail_call_btn_03:
			// Dials whatever call number the model holds now; after a row tap that is the tapped
			// number until finish.
			Util.callNumber(this, model);
			break;

		case R.id.left_ll:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 删除通话记录
	 */
	private void delCallLog() {
		// Deletes by call number when the name is empty and by name otherwise, the same test
		// initView uses for the header text.
		if (StringUtil.isNullOrEmpty(model.getName())) {
			mContactLogic.delCallLogByNumber(model.getCallNo());
		} else {
			mContactLogic.delCallLogByName(model.getName());
		}
	}

	@Override
	public void finish() {
		// Restores the call number the model had on opening, so the number chosen in onItemClick
		// does not stay on the model after this screen closes. The model is null when onCreate found nothing.
		super.finish();
		if (model != null) {
			model.setCallNo(originalCallNo);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes arrayNumber, the list the adapter shows.
		model.setCallNo(arrayNumber.get(position).number);
		Util.callNumber(this, model);
	}
}
