/*
 * Shows the details of one call-log entry: a title, the name (or the number when there is no
 * name), a list of numbers and a list of past calls. The ContactModel comes from PassValueUtil,
 * and every later step reads it. An empty or null name switches the whole screen to number-keyed
 * mode, for both loading and deleting logs. The buttons place a call, text the first listed number
 * or request deletion of the log. When handleStateMessage receives the deletion message, it shows
 * a toast and closes the activity.
 */
package com.lanrerix.client.ui.keyboard;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.client.ui.adapter.DetailCallLogAdapter;
import com.lanrerix.client.ui.adapter.DetailNumberAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.ActivityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class KeyboardDetailActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Key that onCreate passes to PassValueUtil to fetch the ContactModel shown here.
	 */
	public static final String CONTACT_MODEL = "contact_model";
	private ListView phoneList, logList;
	private TextView center, name;
	private Button detail_call_btn, send_message_btn,btn_contact;
	private DetailNumberAdapter numberAdapter;
	private DetailCallLogAdapter callLogAdapter;
	private IContactLogic mContactLogic;
	private ArrayList<CallLogModel> arrayLog;
	/**
	 * Backs the number list and is created here so initView can append to it.
	 */
	private ArrayList<NumberModel> arrayNumber = new ArrayList<NumberModel>();
	private ContactModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyboard_detail);
		// When this is null, initView is skipped, so no adapter or click listener is ever
		// attached.
		model = (ContactModel) PassValueUtil.getValue(CONTACT_MODEL);		
		if (model != null)
			initView();
	}

	private void initView() {
		findViewById(R.id.left_ll).setVisibility(View.VISIBLE);
		findViewById(R.id.left_ll).setOnClickListener(this);

				
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		
		
		center.setText(getString(R.string.call_details));
		name = (TextView) findViewById(R.id.calllog_name);
		phoneList = (ListView) findViewById(R.id.phone_list);
		logList = (ListView) findViewById(R.id.calllog_list);

		// An unnamed caller is keyed by number: a name of "" with number 555 shows "555", loads
		// logs for 555 and gives the number list one entry, 555.
		if (StringUtil.isNullOrEmpty(model.getName())) {
			name.setText(this.model.getCallNo());
					
			// mContactLogic is assigned in initLogics; initView depends on it being set by now.
			arrayLog = mContactLogic
					.getCallLogByNumber(this.model.getCallNo());
			
			NumberModel model1 = new NumberModel();
			model1.number = model.getCallNo();
			arrayNumber.add(model1);

		} else {
			name.setText(this.model.getName());
			
			arrayLog = mContactLogic
					.getCallLogByName(this.model.getName());
			
			// A named contact without a phone list leaves arrayNumber empty, and the message
			// button checks for that case.
			if (model.getPhoneList()!=null) 
			{
					arrayNumber.addAll(model.getPhoneList());
			}
			
		}


		findViewById(R.id.calllog_del_log).setOnClickListener(this);


		callLogAdapter = new DetailCallLogAdapter(this, arrayLog);
		logList.setAdapter(callLogAdapter);
		numberAdapter = new DetailNumberAdapter(this, arrayNumber);
		phoneList.setAdapter(numberAdapter);
		phoneList.setOnItemClickListener(this);
		
		detail_call_btn = (Button)findViewById(R.id.detail_call_btn);
		send_message_btn = (Button)findViewById(R.id.send_message_btn);
		
		send_message_btn.setOnClickListener(this);
		detail_call_btn.setOnClickListener(this);

	}


	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// call log deleted
		case 268435475:

			showToast(R.string.callog_del_success);
			// Closing after a successful delete leaves no screen listing the removed logs.
			finish();
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mContactLogic = LogicFactory
				.getLogicByClass(IContactLogic.class);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
	
			case R.id.left_ll:
			finish();
			break;
			case R.id.calllog_del_log:
			delCallLog();
			break;

			
	case R.id.send_message_btn:
   // Texts the first entry of the number list, if there is one.
   if (!this.arrayNumber.isEmpty())
   ActivityUtil.sendSms(this, this.arrayNumber.get(0).number, "");
	break;
	case R.id.detail_call_btn:
         
		// Dials from the whole model rather than from a row, the same as onItemClick.
		Util.callNumber(this, model);	
	
		}
	}

	/**
	 * Chooses name or number by the same test as initView, so the delete is keyed the same way as
	 * the loaded log list.
	 */
	private void delCallLog() {

		if (StringUtil.isNullOrEmpty(model.getName())) {
			mContactLogic.delCallLogByNumber(model.getCallNo());
		} else {
			mContactLogic.delCallLogByName(model.getName());
		}

	}

	/**
	 * For an unnamed caller, starts adding the number as a contact; otherwise opens the named
	 * contact for editing.
	 */
	private void editContact() {

		if (StringUtil.isNullOrEmpty(model.getName())) {
			ActivityUtil.addContact(this, model.getCallNo());
		} else {
			ActivityUtil.editContact(this, model.getName());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is ignored, so every row triggers the same call.
		Util.callNumber(this, model);
	}
}
