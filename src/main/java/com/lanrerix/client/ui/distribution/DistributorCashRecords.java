/*
 * Shows a paged list of cash-out records, where the static aiptype chooses the record kind, the
 * action name sent with each request and the header labels. onCreate sets the headers and title
 * and asks for page 1. Each reply either replaces or extends the list and then advances page. Pull
 * to refresh resets page to 1 and asks again, while load more asks for the current page. Both
 * spinners close after a fixed second, whatever the reply.
 */
package com.lanrerix.client.ui.distribution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.DistributionRecordListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.Recordinfo;
import com.lanrerix.platform.request.distribution.data.RecordinfoResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class DistributorCashRecords extends BaseActivity implements View.OnClickListener {
	/**
	 * "1" uses wechats_takecash, "2" to "4" use takecash, and any other value, including the
	 * default empty string, uses fanstakecashlist with no headers or title set.
	 */
	public static String aiptype = "";
	public TextView tv_money;//实际到账
	public TextView tv_ordertime;//时间
	public TextView tv_coin;//提现金额
	public TextView tv_status;//状态
	private PullableListView pl_records;// listview
	private PullToRefreshLayout refresh_recordlist;
	private DistributionRecordListAdapter recordlistadapter;
	private ArrayList<Recordinfo> recordlist;
	/**
	 * Holds the next page to request. After the first reply it is 2, so load more asks for page 2,
	 * appends it, and moves page to 3.
	 */
	private int page = 1;
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_cash_records);
		View title = findViewById(R.id.left_ll);
		title.setVisibility(View.VISIBLE);
		title.setOnClickListener(this);
		TextView centerview = (TextView) findViewById(R.id.center);
		centerview.setVisibility(View.VISIBLE);
		
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
		tv_coin = (TextView) findViewById(R.id.tv_coin);
		tv_status = (TextView) findViewById(R.id.tv_status);
		
		pl_records = (PullableListView) findViewById(R.id.pl_records);
		refresh_recordlist = (PullToRefreshLayout) findViewById(R.id.refresh_recordlist);
		// Listeners are attached before the first request is sent.
		initRefreshLoader();
		if (aiptype.equals("1")) {// 退还记录
			mUserLogic.cashrecord(String.valueOf(page),aiptype,"wechats_takecash");
			tv_money.setText("现金");
			tv_ordertime.setText("时间");
			tv_coin.setText("话币");
			tv_status.setText("状态");
			centerview.setText("退还记录");
		}else if(aiptype.equals("2")){//提现记录
			mUserLogic.cashrecord(String.valueOf(page),aiptype,"takecash");
			tv_money.setText("实际到账");
			tv_ordertime.setText("时间");
			tv_coin.setText("提现金额");
			tv_status.setText("状态");
			centerview.setText("提现记录");
		}else if(aiptype.equals("3")){//提货券提现记录
			mUserLogic.cashrecord(String.valueOf(page),aiptype,"takecash");
			tv_money.setText("实际到账");
			tv_ordertime.setText("时间");
			tv_coin.setText("提现数额");
			tv_status.setText("状态");
			centerview.setText("提货券提现记录");
		}else if(aiptype.equals("4")){//结算余额提现记录
			mUserLogic.cashrecord(String.valueOf(page),aiptype,"takecash");
			tv_money.setText("实际到账");
			tv_ordertime.setText("时间");
			tv_coin.setText("提现数额");
			tv_status.setText("状态");
			centerview.setText("结算余额提现记录");
		}else{
			mUserLogic.cashrecord(String.valueOf(page),aiptype,"fanstakecashlist");
		}
	
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}
	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435552:// 提现记录结果
			RecordinfoResult result = (RecordinfoResult) msg.obj;
			if (result.recordinfoList != null) {
				initdata(result.recordinfoList);
			}
			// Advanced even when the reply has no list, so a page that came back empty is skipped
			// on the next load more.
			page++;
			break;
			
		

		default:
			break;
		}
	}

	private void initdata(ArrayList<Recordinfo> recordinfoList) {
		// Page 1 replaces the list and later pages append to it. A later page creates recordlist
		// if no page-1 response has created it yet.
		if (page == 1 || recordlist == null) {
			recordlist = new ArrayList<Recordinfo>();
			recordlist.clear();
			recordlist.addAll(recordinfoList);
		} else {
			recordlist.addAll(recordinfoList);
		}
		// A new adapter over the same list is set after every reply, with aiptype passed along.
		recordlistadapter = new DistributionRecordListAdapter(DistributorCashRecords.this, recordlist,aiptype);
		pl_records.setAdapter(recordlistadapter);
	}
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.left_ll) {
			finish();
		}
	}
	
	/**
	 * 添加刷新，加载更多方法
	 */
	private void initRefreshLoader() {
		refresh_recordlist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			// 刷新
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Reset before the request so that the reply replaces the list instead of
				// appending to it.
				page = 1;
				if (aiptype.equals("1")) {// 退还记录
					mUserLogic.cashrecord(String.valueOf(page),aiptype,"wechats_takecash");
				}else if(aiptype.equals("2") || aiptype.equals("3") || aiptype.equals("4")){//提现记录
					mUserLogic.cashrecord(String.valueOf(page),aiptype,"takecash");
				}else{
					mUserLogic.cashrecord(String.valueOf(page),aiptype,"fanstakecashlist");
				}
				// The Handler is created on the main thread and closes the refresh after 1000 ms
				// rather than when data arrives, so a slow reply can land after the spinner is
				// gone.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}

				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				if (aiptype.equals("1")) {// 退还记录
					mUserLogic.cashrecord(String.valueOf(page),aiptype,"wechats_takecash");
				}else if(aiptype.equals("2") || aiptype.equals("3") || aiptype.equals("4")){//提现记录
					mUserLogic.cashrecord(String.valueOf(page),aiptype,"takecash");
				}else{
					mUserLogic.cashrecord(String.valueOf(page),aiptype,"fanstakecashlist");
				}
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}

				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

	

}
