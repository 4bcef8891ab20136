/*
 * Lists cash-payment orders awaiting review in a pull-to-refresh list and lets each row approve or
 * cancel its order. Requests go through mNewPlatFormLogic with a page counter, and replies return
 * through handleStateMessage, which either replaces the adapter's rows (page 1) or appends to
 * them, then advances page on success. A successful approve or cancel reply reloads from page 1.
 * mNewPlatFormLogic must be set by initLogics before initRequest runs.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.adapter.MyCommentAdapter;
import com.lanrerix.client.ui.home.WodaChargeActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.mine.data.MyCommentInfo;
import com.lanrerix.platform.request.mine.data.MyCommentResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 到帐消费审核
 * 
 */
public class CashPayOrderActivity extends BaseActivity implements
		View.OnClickListener, MyCommentAdapter.onCheckItem {

	/**
	 * Hosts both pull-down refresh and pull-up load-more for lv_comment.
	 */
	private PullToRefreshLayout refresh_comment;
	private PullableListView lv_comment;
	private INewPlatFormLogic mNewPlatFormLogic;
	private Dialog progressDialog;
	private MyCommentAdapter adapter;
	/**
	 * Holds only the last page received; each successful reply replaces it, while adapter.list
	 * keeps the rows already shown.
	 */
	public ArrayList<MyCommentInfo> arealist = new ArrayList<MyCommentInfo>();
	/**
	 * Next page to request: 1 on creation, reset to 1 on refresh or after a review action, and
	 * raised by one after each successful list reply.
	 */
	public int page = 1;
	public static String weid = "";
	public static String platform = "";
	public static String field;
	/**
	 * Static, so a value assigned before launch sets the header text of every instance.
	 */
	public static String titlestr = "到店消费订单";
	public static String shoptype;
	/**
	 * Either "post" or "cancel", set just before a review request so the reply can toast the
	 * matching message.
	 */
	private String acttype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_waitcomment);
		initViews();
		initRequest();
		initRefreshLoader();
	}

	private void initViews() {
		refresh_comment = (PullToRefreshLayout) findViewById(R.id.refresh_comment);
		lv_comment = (PullableListView) findViewById(R.id.lv_comment);
		TextView tv_title = (TextView) findViewById(R.id.center);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(titlestr);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		Button btn = (Button) findViewById(R.id.save_userinfo_btn);
		btn.setText("充值");
		// The button stays GONE, yet onClick still routes it to WodaChargeActivity.
		btn.setVisibility(View.GONE);
		btn.setOnClickListener(this);

		// Passing this as the onCheckItem callback sends row approve and cancel taps to
		// onCheckClick and onClickCancel.
		adapter = new MyCommentAdapter(this, arealist, this);
		lv_comment.setAdapter(adapter);
	}

	private void initRequest() {
		// The list-reply branch of handleStateMessage dismisses this dialog.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// 到帐消费审核订单
		mNewPlatFormLogic.requestCashPayOrders(String.valueOf(page));
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Handles the list reply: it closes the dialog, then replaces or extends the rows.
		case 1879048233:
			dismissDialog(progressDialog);
			final MyCommentResult myCommentResult = (MyCommentResult) msg.obj;
			try {
				if (myCommentResult.code == 1) {
					// Returning here leaves the adapter and page unchanged, so the next load-more
					// asks for the same page.
					if (myCommentResult.commentList == null) {
						showToast("暂无数据");
						return;
					}
					arealist = myCommentResult.commentList;
					// Example: page 1 replaces adapter.list with the reply's rows; after page is
					// raised to 2, the next reply's rows are appended instead.
					if (page == 1) {
						adapter.list = myCommentResult.commentList;
					} else {
						if (myCommentResult.commentList != null)
							adapter.list.addAll(myCommentResult.commentList);
					}
					adapter.notifyDataSetChanged();
				} else {
					showToast(myCommentResult.msg);
				}
				// Reached after success only, so a load-more after an error asks for the same page.
				if (myCommentResult.code == 1)
					page++;
			} catch (Exception e) {
				// A null reply object throws NullPointerException at the code check and lands
				// here.
				showToast("请求数据异常，请稍候重试");
			}
			break;
		// Handles the approve or cancel reply: on success it opens a new dialog and reloads page
		// 1, and the list branch then replaces the rows.
		case 1879048235:
			dismissDialog(progressDialog);
			final MyCommentResult postWeixiuResult = (MyCommentResult) msg.obj;
			if (postWeixiuResult.code == 1) {
				if (acttype.equals("post")) {
					showToast("审核通过");
				} else {
					showToast("取消成功");
				}
				progressDialog = showProgressDialog(R.string.dlg_wating);
				progressDialog.show();
				page = 1;
				mNewPlatFormLogic.requestCashPayOrders(String.valueOf(page));
			} else {
				showToast(postWeixiuResult.msg);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies addList into a new arealist and binds a fresh adapter, so the view shows exactly
	 * these rows.
	 */
	private void initdata(ArrayList<MyCommentInfo> addList) {
		arealist = new ArrayList<MyCommentInfo>();
		arealist.clear();
		arealist.addAll(addList);
		adapter = new MyCommentAdapter(this, arealist, this);
		lv_comment.setAdapter(adapter);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// initRequest, the refresh listener and both review callbacks all call through this
		// instance.
		mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;

		case R.id.save_userinfo_btn:
			Intent intent = new Intent(this, WodaChargeActivity.class);
			startActivity(intent);
			break;

		}
	}

	private void initRefreshLoader() {
		refresh_comment
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
						// Refresh starts again from page 1, so the reply replaces the rows rather
						// than appending.
						page = 1;
						mNewPlatFormLogic.requestCashPayOrders(String.valueOf(page));
						// Stops the spinner after a fixed 1000 ms and reports SUCCEED regardless
						// of when or whether the reply arrives.
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

					@Override
					public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
						// page already points past the last loaded page, because the success
						// branch raises it.
						mNewPlatFormLogic.requestCashPayOrders(String.valueOf(page));
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}
				});
	}

	@Override
	public void onCheckClick(String orderId) {
		if (arealist != null) {
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			acttype = "post";
			mNewPlatFormLogic.requestCheckCashPayOrder(acttype, orderId);
		}
	}

	@Override
	public void onClickCancel(String orderId) {
		if (arealist != null) {
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			// Sets acttype to "cancel", so a successful reply toasts the cancel message.
			acttype = "cancel";
			mNewPlatFormLogic.requestCheckCashPayOrder(acttype, orderId);
		}
	}
}
