/*
 * Lets the user type an order quantity for a product whose id arrives as the "product_id" intent
 * extra, and sends a create-order request through the market logic. A click on the create button
 * checks the text, shows a progress dialog and calls requestCreateOrder. The reply arrives later
 * as a state message, which dismisses that dialog and shows a success or failure toast.
 */
package com.lanrerix.client.ui.market;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class CreateOrderActivty extends BaseActivity implements View.OnClickListener {
	private EditText order_number;
	private Button btn_create_order;
	private Dialog progressDialog;

	private IMarketLogic marketLogic;

	String product_id = "";

	private void init() {
		setContentView(R.layout.create_product_ui);

		// Kept as a string and only parsed to a long when the order is submitted.
		product_id = getIntent().getStringExtra("product_id");
		order_number = (EditText) findViewById(R.id.order_number);
		btn_create_order = (Button) findViewById(R.id.btn_create_order);
		btn_create_order.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {

		// 订单创建成功
		case 1342177293:
			dismissDialog(progressDialog);
			showToast(R.string.create_order_sucess);
			break;
		// 订单创建失败
		case 1342177294:
			dismissDialog(progressDialog);
			showToast(R.string.create_order_error);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_create_order:
			createOrder();
			break;
		}
	}

	/**
	 * Empty input and input that doesn't parse as a long, such as "3a", both show the same error
	 * toast and send nothing, so no progress dialog is left open.
	 */
	private void createOrder() {
		String number = order_number.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(number)) {
			showToast(R.string.create_order_number_error);
			return;
		}
		long pid = Long.parseLong(product_id);
		long ord;
		try {
			ord = Long.parseLong(number);
		} catch (NumberFormatException e) {
			showToast(R.string.create_order_number_error);
			return;
		}

		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		marketLogic.requestCreateOrder(pid, ord);

	}

}
