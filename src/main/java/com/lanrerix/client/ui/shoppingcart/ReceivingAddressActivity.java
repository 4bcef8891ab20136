/*
 * Lists the user's saved delivery addresses and lets them start adding a new one. The list is
 * requested again in onStart, so it refreshes each time the screen becomes visible, including
 * after returning from AddOrEditAddressActivity. handleStateMessage builds a new AddressAdapter
 * from each list result and shows toasts for results of setting a default address.
 */
package com.lanrerix.client.ui.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.AddressAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.shopcart.address.data.AddressListItem;
import com.lanrerix.platform.request.shopcart.address.data.DefaultAddressItem;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 接受地址的信息
 *
 */
public class ReceivingAddressActivity extends BaseActivity implements OnClickListener{

	
	private PullableListView addresslsit;
	private AddressAdapter adapter;
	private LinearLayout ll_address;
	private IMarketLogic marketLogic;
	/**
	 * Keeps the activity as a Context for the adapter and the intent built inside click handling.
	 */
	private Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receivingaddressactivity);
		initViews();
	}
	
	
	private void initViews() {
		context=this;
		addresslsit=(PullableListView) findViewById(R.id.lv_addresslist);
		ll_address=(LinearLayout) findViewById(R.id.ll_addaddress);
		ll_address.setOnClickListener(this);
		View backBtn = findViewById(R.id.left_ll);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.center);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(getString(R.string.address_message));
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each onStart, not only once, so an address added or edited on another screen
		// shows up when the user comes back.
		marketLogic.requestAddressList();
	}
	
	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 1342177328:
			AddressListItem item=(AddressListItem) msg.obj;
			// Builds a fresh adapter for each result and passes it marketLogic, so the rows can
			// make requests through the same logic object.
			adapter = new AddressAdapter(context, item.addresslist,marketLogic);
			addresslsit.setAdapter(adapter);
			// The server message is shown even when the list loads successfully.
			showToast(item.msg);
			break;
		// This activity never asks for a default-address change itself. The adapter is the only
		// other holder of marketLogic here.
		case 1342177342:
			DefaultAddressItem item2=(DefaultAddressItem) msg.obj;
			if (item2.code==1) {
				showToast(getString(R.string.def_address));
			}else {
				showToast(item2.msg);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic=LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.ll_addaddress:
			// Sets the static type before starting the form, because the form reads it in
			// initViews to choose add mode and clear its fields.
			AddOrEditAddressActivity.type="add";
			startActivity(new Intent(context,AddOrEditAddressActivity.class));
			break;

		default:
			break;
		}
	}
	
	
	
	
	
	
}
