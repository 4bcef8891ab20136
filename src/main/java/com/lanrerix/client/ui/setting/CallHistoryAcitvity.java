/*
 * Lists call history records in a pull list. onCreate builds the header, opens a progress dialog
 * and asks mUserLogic for page 1 with two empty strings. handleStateMessage reacts to the outcome:
 * message 268435499 carries a CallHistoryResult whose callList is shown through a new
 * CallHistoryAdapter, and 268435500 closes the dialog and shows an error toast. mUserLogic comes
 * from initLogics and must be set before onCreate issues the request.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.PullListView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.CallHistoryAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.history.data.CallHistoryResult;
import com.lanrerix.platform.request.history.data.CallItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/** 
 * 通话历史
 */

public class CallHistoryAcitvity extends BaseActivity implements
		View.OnClickListener {
	private IUserLogic mUserLogic;
	private PullListView list;
	private Dialog progressDialog;
	private CallHistoryAdapter adapter;
	View parent;
	EditText et_startdate, et_enddate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callhistory);
		parent = findViewById(R.id.root);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.setting_callhistory));
		list = (PullListView) findViewById(R.id.list);
		// The dialog opens before the request so that either outcome message has one to close.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mUserLogic.RequestGetCallHistory(1, "", "");
	}

	@Override
	public void onClick(View v) {
		// Only the back control is handled; taps on any other id do nothing.
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		this.mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435499:
			dismissDialog(progressDialog);
			final CallHistoryResult mResult = (CallHistoryResult) msg.obj;
			final ArrayList<CallItem> callList =mResult.callList;
			// Each success builds a fresh adapter instead of appending, so the list shows only the
			// latest result.
			adapter = new CallHistoryAdapter(callList, this);
			list.setAdapter(adapter);

			break;
		case 268435500:
			dismissDialog(progressDialog);
			showToast(R.string.getcallhistory_error);

			break;

		}
	}

}
