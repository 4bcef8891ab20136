/*
 * Lists exchangeable merchant items, filtered by a category id, and opens a chosen one in
 * HomeGoodsDetailActivity. onStart, a pull-down refresh, a load-more and a category tap each call
 * requestExchangeCharges with the static typeid, the page, the stored coordinates and type. The
 * reply comes back in handleStateMessage, which fills the static merchantitem list behind
 * ExchangeChargesAdapter, builds the category bar once and caches the address fields for the
 * detail screen. A reply with code 9 leads to a login with stored credentials or to LoginActivity.
 * Only code-1 replies advance the static page counter.
 */
package com.lanrerix.client.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout.OnRefreshListener;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.adapter.CatagoryMenuAdapter;
import com.lanrerix.client.ui.adapter.ExchangeChargesAdapter;
import com.lanrerix.client.ui.adapter.ExchangeChargesAdapter.OnClickItemListener;
import com.lanrerix.client.ui.home.exchange.HomeGoodsDetailActivity;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.exchange.data.MerchantData;
import com.lanrerix.platform.request.market.exchange.data.MerchantListItem;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 免费换充值
 * 
 * 
 */
public class ExchangeChargesActivity extends BaseActivity implements
		OnClickListener, OnClickItemListener {

	public static String listname;
	/**
	 * This static list backs the adapter and outlives the activity, so page-1 replies and category
	 * taps clear it instead of replacing it.
	 */
	public static ArrayList<MerchantData> merchantitem = new ArrayList<MerchantData>();
	private PullToRefreshLayout refresh_exchangecharges;
	private PullableListView lv_exchangecharges;
	private ExchangeChargesAdapter ExchangeAdapter;
	/**
	 * Static page counter shared by all instances. onStart, refresh and category taps reset it to
	 * 1.
	 */
	public static int page = 1;
	private ArrayList<MerchantData> merchantlist;
	private IUserLogic userLogic;
	private String realname, mobile, address, addressid, user_huafei;
	private Dialog progressDialog;
	public ArrayList<ActivityAreaModel> goodsList = new ArrayList<ActivityAreaModel>();
	private IMarketLogic marketLogic;
	public static String shoptype;
	private ArrayList<FreeExchangeMenu> menulist;
	private CatagoryMenuAdapter menuadapter;
	public static String typeid, type = "";
	private TextView center;
	/**
	 * shop_menu gates the one-time build of the category bar. initMenu sets it to "false".
	 */
	private String refresh_menu = "true", shop_menu = "true";
	private LinearLayout ll_file;
	private HorizontalScrollView menu_grid;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangecharges);
		// The dialog stays up until a reply with the handled what code arrives, and
		// handleStateMessage dismisses it there.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		init();
		initRefreshLoader();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Every time the activity becomes visible, including on return from the detail screen, the
		// first page is requested again and its reply replaces the list.
		page = 1;
		marketLogic.requestExchangeCharges(typeid, String.valueOf(page),
				String.valueOf(PlatformConfig
						.getString("current_lon")),
				String.valueOf(PlatformConfig
						.getString("current_lat")), type);
	}

	private void init() {

		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(listname);

		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		refresh_exchangecharges = (PullToRefreshLayout) findViewById(R.id.refresh_exchangecharges);
		lv_exchangecharges = (PullableListView) findViewById(R.id.lv_exchangecharges);

		// The adapter holds the static merchantitem list itself, so changing that list and calling
		// notifyDataSetChanged updates the screen.
		ExchangeAdapter = new ExchangeChargesAdapter(this, merchantitem, this,
				type);
		lv_exchangecharges.setAdapter(ExchangeAdapter);
		menu_grid = (HorizontalScrollView) findViewById(R.id.menu_grid);
		ll_file=(LinearLayout) findViewById(R.id.ll_file);

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		if (msg.what == 1342177398) {
			dismissDialog(progressDialog);
			MerchantListItem object = (MerchantListItem) msg.obj;
			if (object.code == 1) {
				// 一级分类
				if (object.menuList != null && shop_menu.equals("true")) {

					// The bar is built from the first successful reply that carries a menu. Later
					// pages and refreshes skip this step, so no duplicate rows are added.
					menu_grid.setVisibility(View.VISIBLE);
					initMenu(object.menuList);
				}
				// Account and address values are cached for onClickItem, which passes them to the
				// detail screen. Every code-1 reply overwrites them.
				user_huafei = object.user_huafei;
				merchantlist = object.merchantitem;
				addressid = object.id;
				realname = object.realname;
				mobile = object.mobile;
				address = object.province + object.city + object.area
						+ object.address;
				if (object.merchantitem != null
						&& object.merchantitem.size() > 0) {
					// Page 1 empties the shared list before adding. Other pages append, and an
					// empty or null result on them leaves the list unchanged.
					if (page == 1) {
						merchantitem.clear();
						merchantitem.addAll(object.merchantitem);
					} else {
						merchantitem.addAll(object.merchantitem);
					}
					ExchangeAdapter.notifyDataSetChanged();
				} else {
					// An empty first page clears the earlier results, so items from the previous
					// category do not linger. An empty later page leaves the list as it is and
					// only shows the toast.
					if (page == 1) {
						merchantitem.clear();
						ExchangeAdapter.notifyDataSetChanged();
					}
					showToast("暂无该商品数据");
				}
			} else if (object.code == 9) {
				// The page request itself is not resent in this branch. Only the login call or the
				// LoginActivity launch happens.
				if (!StringUtil.isEmpty(PlatformConfig
						.getString("user_phoneno"))
						&& !StringUtil.isEmpty(PlatformConfig
								.getString("user_password"))) {
					userLogic.login(PlatformConfig
							.getString("user_phoneno"),
							PlatformConfig.getString("user_password"));

				} else {
					startActivity(new Intent(this, LoginActivity.class));
				}
			} else {
				showToast(object.msg);
			}
			// The page advances after a successful response, including empty results.
			if (object.code == 1)
				page++;
		}
	}

	
	private void initMenu(ArrayList<FreeExchangeMenu> list) {
		// Each menu entry becomes one inflated view tagged with its id. ClickListener later
		// compares that tag to find the tapped entry.
		for (FreeExchangeMenu food : list) {
			View view = getLayoutInflater().inflate(
					R.layout.home_catagorymenu_grid, null);
			TextView title = (TextView) view.findViewById(R.id.tv_menu_title);
			title.setText(food.title);
			view.setTag(food.id);
			view.setOnClickListener(new ClickListener(view, food));
			ll_file.addView(view);
		}
		refresh_menu = "false";
		shop_menu = "false";

	}

	private final class ClickListener implements OnClickListener {

		private FreeExchangeMenu item;

		private View menu_view, v_line;

		public ClickListener(View v, FreeExchangeMenu item) {
			this.menu_view = v;
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// Walks every category view and shows the v_line underline only on the one whose tag
			// equals the tapped item's id. For example, tapping the second of three entries shows
			// its line and hides the other two.
			for (int i = 0; i < ll_file.getChildCount(); i++) {
				menu_view = ll_file.getChildAt(i);
				v_line = menu_view.findViewById(R.id.v_line);
				if (menu_view.getTag().equals(item.id)) {
					v_line.setVisibility(View.VISIBLE);
				} else {
					v_line.setVisibility(View.GONE);
				}
			}
			

			// Switching category resets to page 1 and empties the list at once, so the old
			// category's items disappear before the new reply arrives.
			typeid = item.id;
			page = 1;
			merchantitem.clear();
			ExchangeAdapter.notifyDataSetChanged();
			marketLogic.requestExchangeCharges(typeid, String.valueOf(page),
					String.valueOf(PlatformConfig
							.getString("current_lon")),
					String.valueOf(PlatformConfig
							.getString("current_lat")), type);
		}
	}
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory
				.getLogicByClass(IMarketLogic.class);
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

		refresh_exchangecharges
				.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
						page = 1;

						marketLogic
								.requestExchangeCharges(
										typeid,
										String.valueOf(page),
										String.valueOf(PlatformConfig
												.getString("current_lon")),
										String.valueOf(PlatformConfig
												.getString("current_lat")),
										type);

						// The spinner finishes after a fixed 1000 ms, independent of when or
						// whether the reply arrives.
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
						

						// Load-more sends the current page, which the last code-1 reply already
						// advanced.
						marketLogic
								.requestExchangeCharges(
										typeid,
										String.valueOf(page),
										String.valueOf(PlatformConfig
												.getString("current_lon")),
										String.valueOf(PlatformConfig
												.getString("current_lat")),
										type);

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

	@Override
	public void onClickItem(int position) {
		// position indexes merchantitem directly because the adapter shows that same list.
		MerchantData merchantData = merchantitem.get(position);

		// The detail screen takes its input from static fields, so all of them are assigned before
		// startActivity. The address values are also saved in PlatformConfig.
		HomeGoodsDetailActivity.order_id = merchantData.id;
		HomeGoodsDetailActivity.shoptitle = merchantData.name;
		HomeGoodsDetailActivity.picurl = merchantData.thumb;
		HomeGoodsDetailActivity.goodsname = merchantData.title;
		HomeGoodsDetailActivity.goodsprice = merchantData.huafei;
		HomeGoodsDetailActivity.user_huafei = user_huafei;
		HomeGoodsDetailActivity.sumtype = merchantData.type;
		HomeGoodsDetailActivity.addressid = addressid;
		HomeGoodsDetailActivity.realname = realname;
		HomeGoodsDetailActivity.mobile = mobile;
		HomeGoodsDetailActivity.address = address;
		HomeGoodsDetailActivity.goodsid = merchantData.id;
		HomeGoodsDetailActivity.type = "task";
		HomeGoodsDetailActivity.goodstype = type;
		PlatformConfig.setValue("address", address);
		PlatformConfig.setValue("addressid", addressid);
		PlatformConfig.setValue("realname", realname);
		PlatformConfig.setValue("mobile", mobile);

		startActivity(new Intent(this, HomeGoodsDetailActivity.class));

	}

}
