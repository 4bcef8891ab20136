/*
 * Shows a pull-to-refresh list of activity-area entries. onCreate builds the views, sends the
 * first page request through IMarketLogic, then wires the pull gestures. Replies arrive later in
 * handleStateMessage, which fills HomeListAdapter and advances the page counter. The request
 * parameters and the title come from static fields, so they must be set before the activity
 * starts, and they keep their values across instances.
 */
package com.lanrerix.client.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout.OnRefreshListener;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.home.data.ActivityAreaItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 优惠活动
 * 
 */
public class DiscountActivity extends BaseActivity implements OnClickListener {

	private PullToRefreshLayout refresh_discountlist;
	private PullableListView lv_discountlist;
	private HomeListAdapter adapter;
	/**
	 * Next page to request. A pull-down refresh resets it to 1, and only a successful reply in
	 * handleStateMessage advances it.
	 */
	public int page = 1;
	public ArrayList<ActivityAreaModel> arealist = new ArrayList<ActivityAreaModel>();
	private IMarketLogic marketLogic;
	/**
	 * These static request parameters are shared by every instance. initRequest may overwrite
	 * weid, and weid keeps that value for later requests.
	 */
	public static String shoptype, field, weid = "";
	public static String platform = "";
	public static String titlestr;
	public static String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discountactivity);
		initViews();
		initRequest();
		initRefreshLoader();
	}

	private void initViews() {

		refresh_discountlist = (PullToRefreshLayout) findViewById(R.id.refresh_discountlist);
		lv_discountlist = (PullableListView) findViewById(R.id.lv_discount);

		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(titlestr);

		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		adapter = new HomeListAdapter(this, arealist);
		lv_discountlist.setAdapter(adapter);

	}

	private void initRequest() {

		// When platform is "platform", weid is forced to a fixed value. Because weid is static,
		// later refreshes and load-mores also send it. marketLogic must already have been set by
		// initLogics when this runs.
		if (platform.equals("platform")) {
			weid = "19";
		}
		marketLogic.requestActivityArea(shoptype, field, weid,
				String.valueOf(page));

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);

		// Only the state message with this what code is handled. A null obj makes object.code
		// throw inside the try, which shows the retry toast.
		if (msg.what == 1342177336) {
			ActivityAreaItem object = (ActivityAreaItem) msg.obj;

			try {
				if (object.code == 1) {
					if (object.arealist == null) {
						showToast("暂无数据");
						return;
					}
					if (page == 1) {

						// Page 1 swaps the adapter's list reference for the response list. From
						// then on the arealist field no longer backs the adapter, and later pages
						// append to the response list.
						adapter.list = object.arealist;
					} else {
						if (object.arealist != null) {
							adapter.list.addAll(object.arealist);

						}
					}
					adapter.notifyDataSetChanged();
				} else {
					showToast(object.msg);
					return;
				}

				// The page counter advances after every successful response, including an empty
				// adapter update. It is skipped on a non-success code, when the list is null, when an
				// exception occurs, or when a different message arrives. A failed load-more
				// therefore asks for the same page again.
				page++;
			} catch (Exception e) {
				showToast("请求数据异常，请稍候重试");
			}
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory
				.getLogicByClass(IMarketLogic.class);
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

	private void initRefreshLoader() {

		refresh_discountlist
				.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
						page = 1;
						marketLogic.requestActivityArea(shoptype,
								field, weid, String.valueOf(page));

						// The spinner closes after a fixed 1000 ms, whether or not the reply has
						// arrived.
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								// 千万别忘了告诉控件刷新完毕了哦！
								pullToRefreshLayout
										.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

					@Override
					public void onLoadMore(
							final PullToRefreshLayout pullToRefreshLayout) {
						// Load-more sends the current page value, which the previous successful
						// reply already advanced. For example, after page 1 succeeds, page is 2.
						marketLogic.requestActivityArea(shoptype,
								field, weid, String.valueOf(page));

						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								// 千万别忘了告诉控件加载完毕了哦！
								pullToRefreshLayout
										.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

				});
	}

}
