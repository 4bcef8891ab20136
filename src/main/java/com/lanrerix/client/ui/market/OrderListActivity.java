/*
 * Lists the user's orders in a pull list and opens OrderDetailActivity for the tapped one. init
 * wires up the title bar and the adapter, then getMyOrder shows a progress dialog and requests the
 * list. The success message appends the returned orders to the list shared with the adapter, and
 * either reply dismisses the dialog.
 */
package com.lanrerix.client.ui.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.PullListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.MyOrderListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private Dialog progressDialog;
	
	private PullListView list;
	private TextView center;
	/**
	 * Shared with the adapter, so it is only ever appended to in place.
	 */
	private ArrayList<MyOrder> orderlist=new ArrayList<MyOrder>();
	private MyOrderListAdapter adapter;
	private Context context;
	
	private IMarketLogic mMarketLogic;

	private void init() {
		setContentView(R.layout.activity_orderlist);
		
		list=(PullListView) findViewById(R.id.list);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.my_order));

		adapter=new MyOrderListAdapter(context,orderlist);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		
		getMyOrder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before init, because init hands context to the adapter and onItemClick
		// builds its intent with it.
		context=this;
		init();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// 我的订单获取成功
		case 1342177297:
			dismissDialog(progressDialog);
			MyOrderListResult listResult=(MyOrderListResult) msg.obj;
			// A null result or a null list leaves the shown orders unchanged; each successful
			// reply adds its orders after the existing ones.
			if(listResult!=null&&listResult.myOrderlist!=null){
				orderlist.addAll(listResult.myOrderlist);
				adapter.notifyDataSetChanged();
			}
			break;

		// 我的订单获取失败
		case 1342177298:
			dismissDialog(progressDialog);
			showToast(R.string.myorder_error);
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
	
	private void getMyOrder(){
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		mMarketLogic.requestGetMyOrderList("", "", "1");
	}
	
	private void getOrderDetail(long id){
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(context,OrderDetailActivity.class);
		// The order id goes into the intent under "orderid", the key OrderDetailActivity reads as
		// a string extra.
		intent.putExtra("orderid", orderlist.get(position).id);
		startActivity(intent);
	}
}
