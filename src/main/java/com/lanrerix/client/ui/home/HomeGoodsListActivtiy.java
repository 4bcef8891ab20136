/*
 * Shows a paged list for one category, either goods (shoptype "0") or merchants near the stored
 * location (shoptype "1"), with a horizontal strip of category tabs. The static typeid, shoptype,
 * listname and page are read by onCreate, so they must be set before the activity starts, and
 * shoptype must not be null. onCreate sends the first request, init binds the matching list and
 * adapter, and handleStateMessage receives each response, fills or extends the adapter and
 * advances page. Tab taps and pull gestures reset or reuse page and send the same requests again,
 * so all of these paths share page and typeid.
 */
package com.lanrerix.client.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.adapter.CatagoryMenuAdapter;
import com.lanrerix.client.ui.adapter.ExchangeGoodsListAdapter;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.exchange.data.MerchantData;
import com.lanrerix.platform.request.market.exchange.data.MerchantListItem;
import com.lanrerix.platform.request.market.goods.data.GoodsListItem;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class HomeGoodsListActivtiy extends BaseActivity implements
		View.OnClickListener {
	private PullableListView goodlist;
	private HomeListAdapter adapter;
	/**
	 * Static, so values set by the launching code are visible in onCreate and shared by every
	 * instance; typeid changes when a tab is tapped.
	 */
	public static String typeid;
	public static String shoptype;
	public static String listname;
	/**
	 * Next page number to request; a value of 1 replaces the list, higher values append to it.
	 */
	public static int page = 1;
	private IMarketLogic marketLogic;
	private PullToRefreshLayout refresh_goodslist;
	private PullToRefreshLayout refresh_gvgoodslist;
	private Dialog progressDialog;
	private TextView center;
	private HorizontalScrollView menu_grid;
	private ArrayList<FreeExchangeMenu> menulist;
	private LinearLayout ll_file;
	private CatagoryMenuAdapter menuadapter;
	/**
	 * Kept as the strings "true" and "false"; initMenu sets both to "false", so the tab strip is
	 * built from the first response carrying a menu and later responses add no duplicate tabs.
	 */
	private String refresh_menu = "true";
	private String shop_menu = "true";
	private PullableListView lv_goodslist;
	private ExchangeGoodsListAdapter ExchangeAdapter;
	private IUserLogic userLogic;
	public ArrayList<ActivityAreaModel> goodsList = new ArrayList<ActivityAreaModel>();
	public ArrayList<MerchantData> merchantitem = new ArrayList<MerchantData>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homegoodslistactivity);
		// Dismissed in handleStateMessage when either list response arrives.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		page = 1;
		// The request is sent before init binds the views, and marketLogic must already be set by
		// initLogics or this line throws. Longitude and latitude are concatenated with "", so if
		// getString returns null the text "null" is sent.
		if(shoptype.equals("1")) {
			marketLogic.requestMerchantList(typeid, page + "",
					PlatformConfig.getString("current_lon")+"", PlatformConfig.getString("current_lat")+"");
		}else {
			marketLogic.requesGoodsList(typeid, shoptype, page + "");
		}
		init();
		initRefreshLoader();
	}

	private void init() {
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(listname);
		View btn_finish = findViewById(R.id.left_ll);
		btn_finish.setVisibility(View.VISIBLE);
		btn_finish.setOnClickListener(this);
		refresh_goodslist = (PullToRefreshLayout) findViewById(R.id.refresh_goodslist);
		refresh_gvgoodslist = (PullToRefreshLayout) findViewById(R.id.refresh_gvgoodslist);
		goodlist = (PullableListView)this
				.findViewById(R.id.lv_goodslist);
		lv_goodslist = (PullableListView)this
				.findViewById(R.id.lv_goods);
		// Only "0" and "1" get an adapter here; each shows its own PullToRefreshLayout and hides
		// the other, so goods use refresh_goodslist and merchants use refresh_gvgoodslist.
		if(shoptype.equals("0")) {
			adapter = new HomeListAdapter(this, goodsList);
			goodlist.setAdapter(adapter);
			refresh_goodslist.setVisibility(View.VISIBLE);
			refresh_gvgoodslist.setVisibility(View.GONE);
		}else if(shoptype.equals("1")) {
			ExchangeAdapter = new ExchangeGoodsListAdapter(this,merchantitem);
			lv_goodslist.setAdapter(ExchangeAdapter);
			refresh_goodslist.setVisibility(View.GONE);
			refresh_gvgoodslist.setVisibility(View.VISIBLE);
		}
		menu_grid = (HorizontalScrollView) findViewById(R.id.menu_grid);
		ll_file = (LinearLayout) findViewById(R.id.ll_file);
		
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		// Each case dismisses the progress dialog and branches on the response code: 1 fills the
		// list, 9 logs in again with the stored phone and password or opens LoginActivity when
		// either is empty, and any other code shows the server's msg.
		switch (msg.what) {
		// Case whose obj is the GoodsListItem answering requesGoodsList.
		case 1342177314:
			dismissDialog(progressDialog);
			GoodsListItem goodsListItem = (GoodsListItem) msg.obj;
			if (goodsListItem.code == 1) {
				if(goodsListItem.menuList!=null) {
					if(refresh_menu.equals("true")) {
						menu_grid.setVisibility(View.VISIBLE);
						initMenu(goodsListItem.menuList);
					}
				}
				if (goodsListItem.goodsList == null) {
					showToast("暂无数据");
				}
				// Page 1 swaps in a new HomeListAdapter over the fresh list and drops the old
				// rows; later pages append to the existing adapter's list and keep the earlier
				// rows.
				if(page==1) {
					adapter = new HomeListAdapter(this,goodsListItem.goodsList);
					goodlist.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else {
					if(goodsListItem.goodsList!=null) {
						adapter.list.addAll(goodsListItem.goodsList);
						adapter.notifyDataSetChanged();
					}
				}
			} else if (goodsListItem.code == 9) {
				if (!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
						&& !StringUtil.isEmpty(PlatformConfig
								.getString("user_password"))) {
					userLogic.login(PlatformConfig.getString("user_phoneno"),
							PlatformConfig
									.getString("user_password"));
				} else {
					startActivity(new Intent(HomeGoodsListActivtiy.this,
							LoginActivity.class));
				}
			}else{
				showToast(goodsListItem.msg);
			}
			// Advances only after a successful response. Example: the first load asks for
			// "1" and leaves page 2, so load-more asks for "2".
			if (goodsListItem.code == 1) {
				page++;
			}
			break;
		// Case whose obj is the MerchantListItem answering requestMerchantList.
		case 1342177348:
			dismissDialog(progressDialog);
			MerchantListItem merchantListItem = (MerchantListItem) msg.obj;
			if (merchantListItem.code == 1) {
				if(merchantListItem.menuList!=null) {
					if(shop_menu.equals("true")) {
						menu_grid.setVisibility(View.VISIBLE);
						initMenu(merchantListItem.menuList);
					}
				}
				// An empty merchant response clears the rows only on page 1 and returns early, so
				// page is not advanced and the next load-more asks for the same page again.
				if (merchantListItem.merchantitem == null) {
					showToast("暂无数据");
					if(page==1) {
						ExchangeAdapter.exchangegoodlist.clear();
						ExchangeAdapter.notifyDataSetChanged();
					}
					return;
				}
				if(page==1) {
					// Page 1 replaces the adapter's list reference instead of building a new
					// adapter, unlike the goods case.
					ExchangeAdapter.exchangegoodlist = merchantListItem.merchantitem;
				}else {
					if(merchantListItem.merchantitem!=null) {
						ExchangeAdapter.exchangegoodlist.addAll(merchantListItem.merchantitem);
					}
					
				}
				
				
				
				ExchangeAdapter.notifyDataSetChanged();
			} else if (merchantListItem.code == 9) {
				if (!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
						&& !StringUtil.isEmpty(PlatformConfig
								.getString("user_password"))) {
					userLogic.login(PlatformConfig.getString("user_phoneno"),
							PlatformConfig
									.getString("user_password"));
				} else {
					startActivity(new Intent(HomeGoodsListActivtiy.this,
							LoginActivity.class));
				}
			}else{
				showToast(merchantListItem.msg);
			}
			
			if (merchantListItem.code == 1) {
				page++;
			}

			break;
		}
	}

	/**
	 * Inflates one tab per menu entry and tags it with the entry id, so ClickListener can find the
	 * selected tab by comparing tags. Tabs are appended to ll_file, which is why the flags below
	 * prevent a second build.
	 */
	private void initMenu(ArrayList<FreeExchangeMenu> menulist) {
		for(FreeExchangeMenu item : menulist) {
			View view = getLayoutInflater().inflate( R.layout.home_catagorymenu_grid, null);    
			TextView tv_menu_title = (TextView)view.findViewById(R.id.tv_menu_title);
			tv_menu_title.setText(item.title);
			view.setTag(item.id);
			view.setOnClickListener(new ClickListener(view,item));
			ll_file.addView(view);
		}
		refresh_menu = "false";
		shop_menu = "false";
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
			this.finish();
			break;
		}
	}
	
	/**
	 * Handles a tab tap: marks the tapped tab, switches typeid and reloads from page 1.
	 */
	private final class ClickListener implements View.OnClickListener {
		private FreeExchangeMenu item;
		private View menu_view;
	    View v_line;
	     
	    public ClickListener( View view,FreeExchangeMenu item) {    
	    	this.menu_view = view;
	    	this.item = item;
	    }    
	    @Override    
	    public void onClick(View v) {
	    	// Walks every tab and shows the v_line underline only on the tab whose tag equals this
	    	// item's id. menu_view from the constructor is overwritten here, so this loop, not the
	    	// constructor, decides the highlight.
	    	for(int i =0;i<ll_file.getChildCount();i++) {
	    		menu_view = ll_file.getChildAt(i);
	    		View v_line = menu_view.findViewById(R.id.v_line);
	    		if(menu_view.getTag().equals(item.id)) {
	    			v_line.setVisibility(View.VISIBLE);
	    		}else {
	    			v_line.setVisibility(View.GONE);
	    		}
	    	}
	    	typeid = item.id;
	    	// Resetting page makes the response replace the list rather than append to the
	    	// previous category's rows.
	    	page = 1;
	    	if(shoptype.equals("1")) {
	    		marketLogic.requestMerchantList(typeid, page + "",
						PlatformConfig.getString("current_lon")+"", PlatformConfig.getString("current_lat")+"");
			}else {
				marketLogic.requesGoodsList(typeid, shoptype, page + "");
			}
	    	
	    	
	   }    
	}
	
	/**
	 * Binds pull gestures for both layouts; only the one left visible by init can be pulled.
	 */
	private void initRefreshLoader() {
		refresh_gvgoodslist
		.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Refresh restarts at page 1. Load-more below sends the current page, which the
				// last successful response already advanced.
				page = 1;
				marketLogic.requestMerchantList(typeid, page + "",
						PlatformConfig.getString("current_lon")+"", PlatformConfig.getString("current_lat")+"");
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				marketLogic.requestMerchantList(typeid, page + "",
						PlatformConfig.getString("current_lon")+"", PlatformConfig.getString("current_lat")+"");
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
		
		
		refresh_goodslist
		.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				page = 1;
				marketLogic.requesGoodsList(typeid, shoptype, page + "");
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件刷新完毕了哦！
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				marketLogic.requesGoodsList(typeid, shoptype, page + "");
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 千万别忘了告诉控件加载完毕了哦！
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}
}
