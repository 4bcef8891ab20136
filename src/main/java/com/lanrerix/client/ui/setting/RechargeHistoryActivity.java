/*
 * Shows the user's recharge history in a pull list. onCreate puts up a progress dialog and asks
 * the user logic for the first page, and the reply arrives later as a state message.
 * handleStateMessage closes the dialog for both handled codes, then either binds the returned
 * RechargeList through a new RechargeAdapter or shows an error toast.
 */
package com.lanrerix.client.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.PullListView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.RechargeAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.history.data.RechargeHistoryResult;
import com.lanrerix.platform.request.history.data.RechargeItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class RechargeHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	private PullListView list;
	private RechargeAdapter adapter;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargehistory);
		View back = findViewById(R.id.left_ll);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView titlename = (TextView) findViewById(R.id.center);
		titlename.setVisibility(View.VISIBLE);
		titlename.setText(getString(R.string.setting_rechargehistory));
		list = (PullListView) findViewById(R.id.rechargehistory_list);
		// The dialog stays up until one of the two message codes in handleStateMessage dismisses
		// it; any other reply leaves it showing.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// Uses mUserLogic, which initLogics fills from LogicFactory, so that hook must have run
		// before this line. Asks for page 1 with both string arguments empty.
		mUserLogic.RequestGetRechargeHistory(1, "", "");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// The logic is looked up by its interface class; both onCreate and handleStateMessage
		// depend on this field being set.
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435501:
			dismissDialog(progressDialog);
			RechargeHistoryResult rechargehistoryresult = (RechargeHistoryResult) msg.obj;
			ArrayList<RechargeItem> rechargehistoryItems = rechargehistoryresult.RechargeList;
			// A fresh adapter is built for each result rather than updating an old one, so a
			// repeated reply replaces the whole list.
			adapter = new RechargeAdapter(rechargehistoryItems, this);
			list.setAdapter(adapter);
			break;
		case 268435502:
			dismissDialog(progressDialog);
			showToast(R.string.getrechargehistory_error);
			break;
		}

	}

	private IUserLogic mUserLogic;
}
