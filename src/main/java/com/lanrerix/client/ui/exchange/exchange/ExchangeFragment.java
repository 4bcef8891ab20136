/*
 * Shows the exchange screen. Its shop-home request and price-filter requests go to the market
 * logic, and the replies come back through handleStateMessage. A shop-home reply rebuilds the
 * banner pager, the goods grid and the category grid, and stores the merchant list that the three
 * merchant images read. The price radio group and pull-up loading both call Screening with the
 * bound pair chosen by pricetype. A screening reply either replaces or extends the goods adapter's
 * list, depending on page. Pull-down resets page to 1 and asks for shop-home data again, and
 * another message turns the banner one page forward.
 */
package com.lanrerix.client.ui.exchange.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.ExchangeGoodsModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.model.MallModel;
import com.lanrerix.client.ui.adapter.ExchangeGoodssAdapter;
import com.lanrerix.client.ui.adapter.HomeGridAdapter;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.adapter.MallGridAdapter;
import com.lanrerix.client.ui.exchange.RecommendedBusinessesActivity;
import com.lanrerix.client.ui.home.HomeGoodsListActivtiy;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.simulateddata.Simulated;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.exchange.data.PriceScreeningItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ExchangeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Filled with simulated data by initData.
	 */
	private ArrayList<MallModel> gridlist;
	private ArrayList<ExchangeGoodsModel> goodslist;
	/**
	 * Set only from a shop-home reply with code 1 that carries a non-null list. onClick reads it
	 * at indexes 0 to 2.
	 */
	private ArrayList<HomeRemwechatsModel> remwechatslist;

	/**
	 * Empty list, so the banner pager has an adapter before the first shop-home reply arrives.
	 */
	private ArrayList<HomeTopModel> topModels = new ArrayList<HomeTopModel>();
	private ArrayList<HomeCategoryModel> homecategoryList;
	
	private ImageView daial_ad;
	private TextView center;
	private ScrollGridView gridView;
	private ScrollGridView gridView_web;
	private ScrollListView listView;
	private ScrollGridView mallgrid;
	private ScrollGridView gv_goods;
	/**
	 * Product list from the last successful shop-home reply. Screening clears it before each price
	 * request.
	 */
	private ArrayList<ActivityAreaModel> exchangegoodlist;
	private ImageView iv_shangjia1, iv_shangjia2, iv_shangjia3,tv_dingwei;
	private RadioGroup mGroup;
	private RadioButton mRball, mRball1, mRball2, mRball3, mRball4;
	private PullToRefreshLayout refresh_exchange;
	private TipViewPager keyboard_viewpager;
	private KeyboardAdapter adPagerAdapter;
	private HomeListAdapter adapter;
	private HomeGridAdapter gridAdapter;
	private MallGridAdapter gridadapter;
	private ExchangeGoodssAdapter goodsadapter;
	
	private IMarketLogic marketLogic;
	private IUserLogic userLogic;

	/**
	 * Page number sent with the next price request. It is reset to 1 by a filter change or a
	 * pull-down. On a screening reply, page 1 replaces the goods list and higher pages append to
	 * it.
	 */
	private int page=1;
	/**
	 * Values 1 to 5 select the bounds: 1 none, 2 is 0–100, 3 is 100–200, 4 is 200–500, 5 is 500
	 * with an empty max. onLoadMore replays the selected one.
	 */
	private int pricetype=1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.exchangefragment, null);
		// initViews must run before initRefreshLoader, which uses the refresh layout found here.
		initViews(view);
		initData();
		initRefreshLoader();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initViews(View view){
		refresh_exchange=(PullToRefreshLayout) view.findViewById(R.id.pulltorefresh_exchange);
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.exchange_fragment));
		daial_ad=(ImageView) view.findViewById(R.id.daial_ad);
		
		mallgrid = (ScrollGridView) view.findViewById(R.id.gv_mall);
		gv_goods = (ScrollGridView) view.findViewById(R.id.gv_mall_goods);
		
		iv_shangjia1=(ImageView) view.findViewById(R.id.iv_shangjia1);
		iv_shangjia2=(ImageView) view.findViewById(R.id.iv_shangjia2);
		iv_shangjia3=(ImageView) view.findViewById(R.id.iv_shangjia3);
		
		iv_shangjia1.setOnClickListener(this);
		iv_shangjia2.setOnClickListener(this);
		iv_shangjia3.setOnClickListener(this);
		
		mGroup = (RadioGroup) view.findViewById(R.id.rg_group);
		mRball = (RadioButton) view.findViewById(R.id.rb_all);
		mRball1 = (RadioButton) view.findViewById(R.id.rb_all1);
		mRball2 = (RadioButton) view.findViewById(R.id.rb_all2);
		mRball3 = (RadioButton) view.findViewById(R.id.rb_all3);
		
		// Checked before the change listener is attached below, so this sends no screening
		// request.
		mRball.setChecked(true);
		
		//轮播图
		keyboard_viewpager = (TipViewPager) view.findViewById(R.id.keyboard_viewpager);
		// Replaced by a new adapter when the shop-home reply arrives.
		adPagerAdapter = new KeyboardAdapter(getActivity(), topModels, null,"home");
		adPagerAdapter.setListener(new PagerCallback() {
			@Override
			public void onClick(int position) {
			}

		});
		keyboard_viewpager.setAdapter(adPagerAdapter);
		
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case resets paging and sends page 1. For example, rb_all2 sets pricetype 3
				// and requests min "100", max "200", page "1".
				switch (checkedId) {
				case R.id.rb_all:
					pricetype=1;
					page=1;
					Screening("","",page);
					break;
				case R.id.rb_all1:
					pricetype=2;
					page=1;
					Screening("0","100",page);
					break;
				case R.id.rb_all2:
					pricetype=3;
					page=1;
					Screening("100","200",page);
					break;
				case R.id.rb_all3:
					pricetype=4;
					page=1;
					Screening("200","500",page);
					break;
				case R.id.rb_all4:
					pricetype=5;
					page=1;
					Screening("500","",page);
					break;
				}
			}
		});
		
	}
	
	private void initData() {
		gridlist = Simulated.getMallData();
		goodslist = Simulated.getExchangeGoodsData();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// The reply carrying a ShopHomeItem. Code 1 fills the screen, code 9 leads to a login, and
		// any other code toasts the message.
		case 1342177501:
			final ShopHomeItem rt = (ShopHomeItem) msg.obj;
			if (rt.code == 1) {
				// The adapter is rebuilt even for a null banner list. In that case the pager is
				// hidden and the static daial_ad image is shown instead.
				adPagerAdapter = new KeyboardAdapter(getActivity(), rt.homeTopList, null,"home");
				keyboard_viewpager.setAdapter(adPagerAdapter);
				if (rt.homeTopList!=null) {
					keyboard_viewpager.setVisibility(View.VISIBLE);
					daial_ad.setVisibility(View.GONE);
				}else {
					keyboard_viewpager.setVisibility(View.GONE);
					daial_ad.setVisibility(View.VISIBLE);
				}
				
				exchangegoodlist = rt.homeproductList;
				goodsadapter = new ExchangeGoodssAdapter(getActivity(), exchangegoodlist);
				gv_goods.setAdapter(goodsadapter);
				
				gridAdapter = new HomeGridAdapter(getActivity(), rt.homecategoryList);
				mallgrid.setAdapter(gridAdapter);
				mallgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Reads the list captured from this reply, so positions match the items
						// the grid adapter was built with.
						HomeCategoryModel item = rt.homecategoryList.get(position);
						startActivity(new Intent(getActivity(),HomeGoodsListActivtiy.class));
						HomeGoodsListActivtiy.typeid = item.id;
						HomeGoodsListActivtiy.shoptype = "1";
						HomeGoodsListActivtiy.listname=item.title;
					}
				});
				// A reply without a merchant list keeps the previous one, so the merchant images
				// still respond.
				if (rt.remwechatslist!=null) {
					remwechatslist=rt.remwechatslist;
				}
				
			}else if (rt.code == 9) {
				// Logs in again silently only when both the stored phone number and password are
				// non-empty. Otherwise it opens the login screen.
				if (!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))
						&& !StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
					userLogic.login(PlatformConfig.getString("user_phoneno"),
							PlatformConfig.getString("user_password"));
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}else {
				showToast(rt.msg);
			}
			break;
		case 1342177360:
			PriceScreeningItem pitems = (PriceScreeningItem) msg.obj;
			// Until a shop-home reply has created goodsadapter, a screening reply is only toasted
			// and the grid is not changed.
			if (pitems.code==1 && goodsadapter != null) {
				showToast(pitems.msg);
				// Page 1 replaces the adapter's list with the reply's list. Later pages append to
				// the list the adapter already holds.
				if (page==1) {
					goodsadapter.exchangegoodlist=pitems.goodslist;
				}else {
					goodsadapter.exchangegoodlist.addAll(pitems.goodslist);
				}
				goodsadapter.notifyDataSetChanged();
			}else {
				showToast(pitems.msg);
			}
			// Advances after every successful screening reply, so the next load-more asks
			// for the following page.
			if (pitems.code==1)
				page++;
			
			break;
		case 805306369:
			// The guard avoids a modulo by zero while the banner is empty. For example, with 3
			// pages at item 2, (2+1)%3 gives 0, so it wraps to the first page.
			if (adPagerAdapter.getCount() > 0) {
				int next = (keyboard_viewpager.getViewPager().getCurrentItem() + 1) % adPagerAdapter.getCount();
				keyboard_viewpager.getViewPager().setCurrentItem(next, true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// Both logics are fetched here. marketLogic is used by onStart, Screening and the refresh
		// listener.
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shangjia1:
			// Each merchant image reads a fixed index, and does nothing until a shop-home reply
			// has supplied an entry at that index.
			if (remwechatslist == null || remwechatslist.size() < 1) {
				break;
			}
			RecommendedBusinessesActivity.belongid = remwechatslist.get(0).belong_to_weid;
			startActivity(new Intent(getActivity(),RecommendedBusinessesActivity.class));
			break;
		case R.id.iv_shangjia2:
			if (remwechatslist == null || remwechatslist.size() < 2) {
				break;
			}
			RecommendedBusinessesActivity.belongid = remwechatslist.get(1).belong_to_weid;
			startActivity(new Intent(getActivity(),RecommendedBusinessesActivity.class));
			break;
		case R.id.iv_shangjia3:
			if (remwechatslist == null || remwechatslist.size() < 3) {
				break;
			}
			RecommendedBusinessesActivity.belongid = remwechatslist.get(2).belong_to_weid;
			startActivity(new Intent(getActivity(),RecommendedBusinessesActivity.class));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Clears the previous product list, then sends the page number as a string. The result arrives
	 * later in handleStateMessage.
	 */
	private void Screening(String min,String max,int pagenum) {
		if (exchangegoodlist != null) {
			exchangegoodlist.clear();
		}
		marketLogic.requestPriceScreening(min, max, String.valueOf(pagenum));
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Requests shop-home data each time the fragment starts. Re-checking rb_all fires the
		// listener, and so sends a page-1 request, only if another price button was selected.
		marketLogic.requestShopHome("1", "19", "", "");
		mRball.setChecked(true);
	}
	
	//下拉刷新，分页加载设置
		private void initRefreshLoader() {
			refresh_exchange.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
				
				@Override
				public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
					page=1;
					// Pull-down sends the stored "wedid" value where onStart sends the fixed "19".
					marketLogic.requestShopHome("1", PlatformConfig.getString("wedid"), "", "");
					mRball.setChecked(true);
					// Closes the refresh spinner after a fixed 1000 ms, whether or not the reply
					// has arrived.
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						}
					}.sendEmptyMessageDelayed(0, 1000);
				}
				
				@Override
				public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
					// Repeats the current filter at the current page. A pricetype outside 1–5
					// sends no request.
					switch (pricetype) {
					case 1:
						Screening("","",page);
						break;
					case 2:
						Screening("0","100",page);
						break;
					case 3:
						Screening("100","200",page);
						break;
					case 4:
						Screening("200","500",page);
						break;
					case 5:
						Screening("500","",page);
						break;
					}
					// Like pull-down, load-more ends after a fixed delay and does not wait for the
					// screening reply.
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
