/*
 * Shows one order's details, taking the order id from the "orderid" intent string extra. init
 * requests the details through the market logic behind a progress dialog. The success and failure
 * state messages both dismiss that dialog, and failure also shows a toast. The back area on the
 * title bar finishes the activity.
 */
package com.lanrerix.client.ui.market;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;
import com.lanrerix.shop5_sm8834_2.R;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
	private Dialog progressDialog;
	
	private TextView center;
	
	private TextView detail_order_number;
	private TextView detail_order_content;
	private TextView detail_order_people_by;
	private TextView detail_order_time_by;
	private TextView detail_order_money_by;
	private TextView detail_order_state_by;
	
	private IMarketLogic mMarketLogic;
	
	private void init() {
		setContentView(R.layout.activity_order_detail);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.order_detail));

		String orderid=getIntent().getStringExtra("orderid");
		// A null or empty id sends no request and opens no progress dialog, so the failure toast
		// never appears in that case.
		if(orderid!=null&&orderid.length()>0){
			// The request goes out before the detail TextViews are looked up, because its reply
			// only comes back later through handleStateMessage.
			long id=Long.parseLong(orderid);
			getOrderDetail(id);
		}
		
		detail_order_number=(TextView) findViewById(R.id.detail_order_number);
		detail_order_content=(TextView) findViewById(R.id.detail_order_content);
		detail_order_people_by=(TextView) findViewById(R.id.detail_order_people_by);
		detail_order_time_by=(TextView) findViewById(R.id.detail_order_time_by);
		detail_order_money_by=(TextView) findViewById(R.id.detail_order_money_by);
		detail_order_state_by=(TextView) findViewById(R.id.detail_order_state_by);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// 订单详情获取成功
		case 1342177340:
			dismissDialog(progressDialog);
			OrderDetailResult detailResult=(OrderDetailResult) msg.obj;
			break;

		// 订单详情获取失败
		case 1342177341:
			dismissDialog(progressDialog);
			showToast(R.string.myorder_detail_error);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initLogics() {
		super.initLogics();
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	
	private void getOrderDetail(long id){
		// Overwrites progressDialog, which both result handlers dismiss.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// The id is sent back as a decimal string, so a value like "0042" parsed in init goes out
		// as "42".
		mMarketLogic.requestOrderDetails(String.valueOf(id), "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		}
	}

}
