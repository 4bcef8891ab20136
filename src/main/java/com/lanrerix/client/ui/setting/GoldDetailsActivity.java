/*
 * Shows a paged, pull-to-refresh list of account detail entries; the static type field chooses the
 * kind and also sets the title and column headings. initViews sends the page 1 request to
 * marketLogic before binding views. Each pull to refresh resets page to 1 and asks again, and each
 * load more asks for the current page. Replies arrive in handleStateMessage as message 1342177356
 * with a GoldDetailsItem: code 1 replaces or extends the adapter list, -9 logs in again with
 * stored credentials or opens LoginActivity, and any other code shows its message.
 */
package com.lanrerix.client.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix.client.ui.adapter.GoldDetailsAdapter;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.shopcart.order.data.GoldDetailsItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class GoldDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private IMarketLogic marketLogic;
	private PullToRefreshLayout refresh_goldlist;
	private PullableListView gold_list;
	private ArrayList<GoldDetailsModel> gdlist = new ArrayList<GoldDetailsModel>();
	private GoldDetailsAdapter adapter;
	/**
	 * Public and static, read in initViews and passed with every request; it must be non-null by
	 * the time initViews runs. The values "1", "5" and "6" change the headings, and any other
	 * value keeps the default title.
	 */
	public static String type;
	/**
	 * Empty by default and passed unchanged as the third argument of every request.
	 */
	public static String weid = "";
	private int page = 1;
	private TextView center,tv_desc,tv_number;
	private IUserLogic userLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldactivity);
		initViews();
		initRefreshLoader();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 1342177356:
			GoldDetailsItem item = (GoldDetailsItem) msg.obj;
			if(item.code == 1){
				// On page 1 the reply's list replaces the adapter's list; later pages are appended
				// to it.
				if (page == 1)
					adapter.gdlist = item.gdlist;
				else
					adapter.gdlist.addAll(item.gdlist);
				adapter.notifyDataSetChanged();
			}else if (item.code==-9) {
				
				// Code -9 logs in again only when the stored phone number and password are both
				// non-empty; otherwise the login screen opens. The list request is not repeated
				// here.
				if (!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
						&&!StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
					userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
				}else {
					startActivity(new Intent(this,LoginActivity.class));
				}
			}else {
				showToast(item.msg);
			}	
			// page advances only after a successful reply. Example: refresh sets page to 1,
			// its reply makes it 2, load more then asks for 2, and that reply makes it 3.
			if (item.code == 1)
				page++;
		}
	}

	private void initViews() {
		// This first request goes out before any view is looked up, so initLogics must already
		// have supplied marketLogic.
		marketLogic.requestGoldDetails(String.valueOf(page), type, weid);
		refresh_goldlist = (PullToRefreshLayout) findViewById(R.id.refresh_goldlist);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText("话币明细");
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		tv_desc = (TextView)findViewById(R.id.tv_desc);
		tv_number = (TextView)findViewById(R.id.tv_number);
		// Type "1" relabels the title and both column headings, while "5" and "6" change only the
		// title.
		if(type.equals("1")){
			center.setText("账户流水");
			tv_desc.setText("类型");
			tv_number.setText("收支");
		}else if(type.equals("5")){
			center.setText("未来钱包明细");
		}else if(type.equals("6")){
			center.setText("提货券明细");
		}
		gold_list = (PullableListView) findViewById(R.id.gold_list);
		adapter = new GoldDetailsAdapter(this, gdlist);
		gold_list.setAdapter(adapter);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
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
		refresh_goldlist
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@SuppressLint("HandlerLeak")
					@Override
					public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
						// Resetting page makes the reply replace the list instead of appending.
						// The spinner is closed by a handler after a fixed 1000 ms, whether or not
						// the reply has arrived.
						page = 1;
						marketLogic.requestGoldDetails(
								String.valueOf(page),type,weid);
						// 下拉刷新操作
						new Handler() {
							@Override
							public void handleMessage(Message msg) {
								// 千万别忘了告诉控件刷新完毕了哦！
								pullToRefreshLayout
										.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
						}.sendEmptyMessageDelayed(0, 1000);
					}

					@SuppressLint("HandlerLeak")
					@Override
					public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
						// Asks for page as it stands, which handleStateMessage has already moved
						// one past the last loaded page.
						marketLogic.requestGoldDetails(
								String.valueOf(page),type,weid);
						// 加载操作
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
