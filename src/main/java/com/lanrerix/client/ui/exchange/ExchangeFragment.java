/*
 * Builds the exchange tab: a banner carousel, a paged grid of category icons, a rotating headline,
 * five featured-shop images, five category tiles and a goods list, all filled from the
 * ShopHomeItem handled in handleStateMessage. onStart and pull-to-refresh call
 * marketLogic.requestJiTuan for the first page, adding city, coordinates and area when both
 * coordinates are stored. Load-more asks for the page held in the page field, and its JiTuanItem
 * reply is appended to the current goods adapter. A separate state message moves the banner and
 * headline on, and sets the headlin_url and web_title fields that the headline click reads. Clicks
 * open web views or other screens, often after writing static fields on the target activity or
 * values in PlatformConfig.
 */
package com.lanrerix.client.ui.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.AutoTextView;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ExchangeGoodsModel;
import com.lanrerix.client.model.HeadLineModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.model.MallModel;
import com.lanrerix.client.ui.adapter.ExchangeGoodsAdapter;
import com.lanrerix.client.ui.adapter.HomeGridAdapter;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.adapter.MallGridAdapter;
import com.lanrerix.client.ui.adapter.MyOnPageChangeListener;
import com.lanrerix.client.ui.adapter.MyPagerAdapter;
import com.lanrerix.client.ui.home.DiscountActivity;
import com.lanrerix.client.ui.home.ExchangeChargesActivity;
import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.client.ui.home.HomeGoodsListActivtiy;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.simulateddata.Simulated;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.exchange.ExchangeCatagory;
import com.lanrerix.platform.request.market.exchange.data.JiTuanItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;

public class ExchangeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * 中心文本
	 */
	private TextView center;
	/**
	 * 轮播广告
	 */
	private TipViewPager keyboard_viewpager;
	/**
	 * 轮播广告数据
	 */
	private ArrayList<HomeTopModel> topModels = new ArrayList<HomeTopModel>();
	/**
	 * 默认广告
	 */
	private ImageView daial_ad;
	/**
	 * 推荐栏目
	 */
	private ScrollGridView gridView;
	private ScrollGridView mallgrid, gridView_web;
	private ArrayList<MallModel> gridlist;
	private ArrayList<ExchangeGoodsModel> goodslist;
	/**
	 * 首页列表
	 */
	private ScrollListView product_list;
	private HomeListAdapter adapter;
	private MallGridAdapter gridadapter;
	private ExchangeGoodsAdapter goodsadapter;
	/**
	 * 定位
	 */
	private TextView tv_dingweitxt;
	/**
	 * 获取广告adapter
	 */
	private KeyboardAdapter adPagerAdapter;
	private IMarketLogic marketLogic;
	private IUserLogic userLogic;
	/**
	 * Set to this instance in onResume and cleared in onDestroy only while it still refers to this
	 * instance, so destroying an older instance does not wipe a newer one's reference.
	 */
	public static ExchangeFragment self = null;
	private String city;
	/**
	 * 商家精选
	 */
	private ImageView iv_shangjia1, iv_shangjia2, iv_shangjia3, iv_shangjia4,
			iv_shangjia5;
	/**
	 * 活动
	 */
	private ImageView iv_jifenshop, iv_robbing, iv_free, iv_discount, iv_new;
	private ArrayList<HomeRemwechatsModel> remwechatslist = new ArrayList<HomeRemwechatsModel>();
	/**********
	 * 跑马灯
	 **********/
	private AutoTextView headline_auto;
	private ArrayList<HeadLineModel> headlist;
	/**
	 * Index into headlist of the headline now shown; each timer message increments it and wraps it
	 * to 0 past the last entry. A new headlist leaves it unchanged, and the next tick wraps it if
	 * it is out of range.
	 */
	private int indext;
	/**
	 * Both this and web_title are written only by the timer tick, so after headlines arrive the
	 * headline click does nothing until the first tick has run.
	 */
	private String headlin_url;
	private String web_title;
	private AutoTextView tv_icontxt;

	/************
	 * 图标类型
	 ************/
	private int columns = 5;// 列
	/**
	 * initGridViewData cuts the category list into pages of pageExpressionCount items, and each
	 * GridView lays a page out in columns columns. A full page of 10 therefore fills two rows, and
	 * 23 categories give pages of 10, 10 and 3.
	 */
	private int rows = 2;// 行
	// 每一页展示多少图标
	private int pageExpressionCount = 10;
	/**********
	 * ViewPager
	 *********/
	private ViewPager vp_id;
	/*********
	 * 小点布局
	 **********/
	public LinearLayout ll_vp_selected_index;
	/** 定位布局 */
	private LinearLayout ll_dingwei;
	/*** 头条布局 */
	private LinearLayout ll_headline;
	private LinearLayout ll_icon;
	private ImageView tv_dingwei;
	private MyPagerAdapter myPagerAdapter;
	private HomeGridAdapter imageAdapter;
	private HomeGridAdapter gridAdapter;
	private PullToRefreshLayout refresh_exchange;
	/**
	 * Next page number for load-more. It is reset to 2 whenever a first-page reply is handled,
	 * whatever its code, and goes up after each successful more-page reply. After a refresh, two
	 * load-mores send 2 and then 3 and leave it at 4.
	 */
	private int page = 2;// 加载更多的页码
	/** 五个商品类别 */
	public ArrayList<ExchangeCatagory> shopcatelist = new ArrayList<ExchangeCatagory>();
	/**
	 * Holds the last non-empty value from a first-page reply; a reply with an empty value keeps
	 * the old one. The first category tile opens it.
	 */
	private String choujiang_url="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_exchange, null);
		// Only views are bound here. onStart sends the request, and the reply reaches
		// handleStateMessage, which fills the views.
		initViews(view);
		initData();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		if (!StringUtil.isEmpty(PlatformConfig.getString("current_city"))) {
			tv_dingweitxt.setText(PlatformConfig.getString("current_city"));
		} else {
			PlatformConfig.setValue("current_city", "");
		}

		/** 经纬度为空时不带定位参数请求,反之带上城市、经纬度和区域 */
		if (StringUtil.isEmpty(PlatformConfig.getString("current_lat"))
				|| StringUtil.isEmpty(PlatformConfig.getString("current_lon"))) {
			marketLogic.requestJiTuan("1", "", "", "", "");
		} else {

			// City and area are turned into bytes with the platform default charset before
			// Base64_change.encode. Longitude is passed before latitude.
			marketLogic.requestJiTuan("1", Base64_change.encode(PlatformConfig
					.getString("current_city").getBytes()), String
					.valueOf(PlatformConfig.getString("current_lon")), String
					.valueOf(PlatformConfig.getString("current_lat")),
					Base64_change.encode(PlatformConfig.getString("area")
							.getBytes()));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Binds every view and makes this fragment the click listener for the search box, location
	 * row, headline row, scan icon, five shop images and five category tiles; onClick tells them
	 * apart by id.
	 */
	private void initViews(View view) {
		ll_vp_selected_index = (LinearLayout) view
				.findViewById(R.id.ll_vp_selected_index);
		vp_id = (ViewPager) view.findViewById(R.id.vp_id);
		vp_id.setOnPageChangeListener(new MyOnPageChangeListener("exchange"));
		ll_icon = (LinearLayout) view.findViewById(R.id.ll_icon);
		ll_headline = (LinearLayout) view.findViewById(R.id.ll_headline);
		ll_headline.setOnClickListener(this);
		headline_auto = (AutoTextView) view.findViewById(R.id.headline_auto);
		tv_icontxt = (AutoTextView) view.findViewById(R.id.icontxt_auto);
		LinearLayout ll_exchange = (LinearLayout) view
				.findViewById(R.id.ll_exchange);
		ll_exchange.setVisibility(View.VISIBLE);
		ClearEditText et_searchstr = (ClearEditText) view
				.findViewById(R.id.et_searchstr);
		et_searchstr.setOnClickListener(this);
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.GONE);
		center.setText(getString(R.string.exchange_fragment));
		tv_dingwei = (ImageView) view.findViewById(R.id.tv_dingwei);
		tv_dingweitxt = (TextView) view.findViewById(R.id.tv_dingweitxt);
		ll_dingwei = (LinearLayout) view.findViewById(R.id.ll_dingwei);
		ll_dingwei.setOnClickListener(this);
		/**************
		 * 右边布局初始化开始
		 ***************/
		LinearLayout ll_right = (LinearLayout) view.findViewById(R.id.right_ll);
		ll_right.setVisibility(View.VISIBLE);
		ImageView right_image = (ImageView) view.findViewById(R.id.right_image);
		right_image.setImageResource(R.drawable.home_scan);
		right_image.setOnClickListener(this);
		ImageView right_share = (ImageView) view.findViewById(R.id.right_share);
		right_share.setVisibility(View.GONE);
		TextView right = (TextView) view.findViewById(R.id.right_txt);
		right.setVisibility(View.VISIBLE);
		daial_ad = (ImageView) view.findViewById(R.id.daial_ad);
		mallgrid = (ScrollGridView) view.findViewById(R.id.gv_mall);
		product_list = (ScrollListView) view.findViewById(R.id.product_list);
		/** 商家精选五个店铺 */
		iv_shangjia1 = (ImageView) view.findViewById(R.id.iv_shangjia1);
		iv_shangjia2 = (ImageView) view.findViewById(R.id.iv_shangjia2);
		iv_shangjia3 = (ImageView) view.findViewById(R.id.iv_shangjia3);
		iv_shangjia4 = (ImageView) view.findViewById(R.id.iv_shangjia4);
		iv_shangjia5 = (ImageView) view.findViewById(R.id.iv_shangjia5);
		/** 监听 */
		iv_shangjia1.setOnClickListener(this);
		iv_shangjia2.setOnClickListener(this);
		iv_shangjia3.setOnClickListener(this);
		iv_shangjia4.setOnClickListener(this);
		iv_shangjia5.setOnClickListener(this);

		/** 热门活动 */
		iv_new = (ImageView) view.findViewById(R.id.iv_new);
		iv_new.setOnClickListener(this);

		iv_discount = (ImageView) view.findViewById(R.id.iv_discount);
		iv_discount.setOnClickListener(this);

		iv_free = (ImageView) view.findViewById(R.id.iv_free);
		iv_free.setOnClickListener(this);

		iv_robbing = (ImageView) view.findViewById(R.id.iv_robbing);
		iv_robbing.setOnClickListener(this);

		iv_jifenshop = (ImageView) view.findViewById(R.id.iv_jifenshop);
		iv_jifenshop.setOnClickListener(this);
		refresh_exchange = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_exchange);
		keyboard_viewpager = (TipViewPager) view
				.findViewById(R.id.keyboard_viewpager);
		initRefreshLoader();// 初始化下拉刷新
	}

	private void initData() {
		gridlist = Simulated.getMallData();
		goodslist = Simulated.getExchangeGoodsData();
	}

	/**
	 * onStart, the refresh listener and handleStateMessage all use these two logic objects, so
	 * this lookup has to run before any of them.
	 */
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message inputMessage) {
		super.handleStateMessage(inputMessage);
		switch (inputMessage.what) {
		// Both lists are cleared before the reply is read. A reply with no category list does not
		// rebuild the pager, and one with no shop list leaves remwechatslist empty, so
		// getStartActivity ignores every shop tap.
		case 1342177346:// 商城信息
			/** 清除推荐专区的数据 */
			homecategoryList.clear();
			remwechatslist.clear();
			ShopHomeItem item = (ShopHomeItem) inputMessage.obj;
			// Code 1 fills the screen. Code 9 logs in again with the stored phone and password, or
			// opens the login screen if either one is empty. Any other code shows item.msg as a
			// toast.
			if (item.code == 1) {
				if (item.homeTopList != null) {
					showadlist(item.homeTopList);
				} else {
					keyboard_viewpager.setVisibility(View.GONE);
					daial_ad.setVisibility(View.VISIBLE);
				}
				/** 商品列表数据 */
				goodsadapter = new ExchangeGoodsAdapter(getActivity(),
						item.wechatsList);
				// Each first-page reply gets a new adapter, so goods appended by earlier
				// load-mores are replaced. The more-page branch appends to this adapter's
				// exchangegoodlist.
				product_list.setAdapter(goodsadapter);
				/*-----------------------------首页头部的推荐栏目-------------------------------------*/
				if (item.homecategoryList != null) {
					// The reply's list object is kept as it is; setHorlGridView copies it into
					// homecategoryLists before splitting it into pages.
					homecategoryList = item.homecategoryList;
					// 设置GridView
					setHorlGridView();
				}
				
				/*---------------------------商家精选图片----------------------------------*/
				if (item.remwechatslist != null) {
					// getlistener must run after this assignment because it reads
					// remwechatslist.size() to decide which slots stay clickable.
					remwechatslist = item.remwechatslist;
					 // 给商家精选图片设置监听
					getlistener();
					// getImage maps indices 0 to 4 onto the five slots and ignores higher ones.
					// Slots at or past the list size keep whatever image they showed before.
					for (int i = 0; i < item.remwechatslist.size(); i++) {
						getImage(i);// 加载精选图片
					}

				} else {
					// Passing 0 clears the five images; their clickability is left as it was.
					iv_shangjia1.setImageResource(0);
					iv_shangjia2.setImageResource(0);
					iv_shangjia3.setImageResource(0);
					iv_shangjia4.setImageResource(0);
					iv_shangjia5.setImageResource(0);
				}
				/*---------------------------商家精选图片----------------------------------*/

				// 渠道专区商品分类
				if (item.excatagorytlist != null) {
					shopcatelist = item.excatagorytlist;
					// getcategoryImage maps index 0 to 4 onto the five tiles, and onClick checks
					// this same list's size before a tile acts.
					for (int i = 0; i < shopcatelist.size(); i++) {
						getcategoryImage(i);
					}
				}

				/** 跑马灯头条 */
				if (item.headlist != null) {
					headlist = item.headlist;
					// Only the first entry is shown here. The timer tick moves on from indext, and
					// that tick is the first point where a headline URL is stored.
					headline_auto.setText(headlist.get(0).title);
					tv_icontxt.setText(headlist.get(0).sign);

				}
				/** 抽奖地址 */
				if (!StringUtil.isEmpty(item.choujiang_url)) {
					choujiang_url = item.choujiang_url;
				}
			}else if(item.code == 9){
				if(!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))&&!StringUtil.isEmpty(PlatformConfig.getString("user_password"))){
					userLogic.login(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("user_password"));
				}else{
					startActivity(new Intent(getActivity(),LoginActivity.class));
				}
			}else {

				showToast(item.msg);
			}
			// Runs for every reply code, so the next load-more always asks for page 2.
			page = 2;
			break;
		/** 定时器 */
		case 805306369:

			/******
			 * 广告轮播
			 ******/
			if (adPagerAdapter != null && adPagerAdapter.getCount() > 0) {
				int currentItem = keyboard_viewpager.getViewPager().getCurrentItem();
				// The banner moves one page and wraps: with 4 ads, item 3 goes to (3 + 1) % 4 = 0.
				int next = (currentItem + 1) % adPagerAdapter.getCount();
				keyboard_viewpager.getViewPager().setCurrentItem(next, true);
			}
			/****
			 * 首页头条轮换
			 ****/
			if (headlist != null) {
				indext++;
				// With 3 headlines, indext runs 0, 1, 2, 0. The text and the click target are
				// taken from the same entry.
				if (indext > (headlist.size() - 1)) {
					indext = 0;
				}
				headline_auto.next();
				tv_icontxt.next();
				headline_auto.setText(headlist.get(indext).title);
				tv_icontxt.setText(headlist.get(indext).sign);
				headlin_url = headlist.get(indext).url;
				web_title = headlist.get(indext).sign;
			}
			break;
		case 1342177374:// 商城更多列表信息
			JiTuanItem item2 = (JiTuanItem) inputMessage.obj;
			if (item2.code == 1) {
				// Goods are appended only when a first-page adapter already exists. page still
				// advances after any code 1 reply, even one without a list.
				if (item2.wechatsList != null && goodsadapter != null) {
					goodsadapter.exchangegoodlist.addAll(item2.wechatsList);
					goodsadapter.notifyDataSetChanged();
				}
				page++;
			} else {
				showToast(item2.msg);
			}

			break;
		}

	}

	/**
	 * 渠道精选
	 * 
	 * @param i
	 */
	private void getcategoryImage(int i) {
		// The tile order is fixed: 0 iv_new, 1 iv_discount, 2 iv_free, 3 iv_jifenshop, 4
		// iv_robbing. Indices above 4 are ignored, and every call passes u360 as both of the last
		// two arguments.
		switch (i) {

		case 0: // 最新优惠券
			ImageLoaderManager.getIntance().display(getActivity(),
					shopcatelist.get(i).thumb, iv_new, R.drawable.u360,
					R.drawable.u360);
			break;
		case 1: // 话费折扣
			ImageLoaderManager.getIntance().display(getActivity(),
					shopcatelist.get(i).thumb, iv_discount, R.drawable.u360,
					R.drawable.u360);
			break;
		case 2: // 优费商城
			ImageLoaderManager.getIntance().display(getActivity(),
					shopcatelist.get(i).thumb, iv_free, R.drawable.u360,
					R.drawable.u360);
			break;

		case 3: // 积分商城
			ImageLoaderManager.getIntance().display(getActivity(),
					shopcatelist.get(i).thumb, iv_jifenshop, R.drawable.u360,
					R.drawable.u360);
			break;

		case 4: // 限时抢兑
			ImageLoaderManager.getIntance().display(getActivity(),
					shopcatelist.get(i).thumb, iv_robbing, R.drawable.u360,
					R.drawable.u360);
			break;
		}
	}

	/************
	 * 展示广告
	 ***********/
	private void showadlist(ArrayList<HomeTopModel> adlist) {
		// The field is replaced rather than reused. The click callback reads the field, not a
		// captured copy, so a position is looked up in the latest list.
		topModels = new ArrayList<HomeTopModel>();
		topModels.clear();
		topModels.addAll(adlist);
			
		// An empty list hides the carousel and shows the static daial_ad image, the same as a null
		// list in handleStateMessage; the adapter is still installed.
		if (topModels.isEmpty()) {
			keyboard_viewpager.setVisibility(View.GONE);
			daial_ad.setVisibility(View.VISIBLE);
		} else {
			keyboard_viewpager.setVisibility(View.VISIBLE);
			daial_ad.setVisibility(View.GONE);
		}
		adPagerAdapter = new KeyboardAdapter(getActivity(),
				topModels, null, "home");
		adPagerAdapter.setListener(new PagerCallback() {
			@Override
			public void onClick(int Position) {

				// A banner opens its link in a web view with an empty title. A banner whose link
				// is null or empty does nothing.
				HomeTopModel mode = topModels.get(Position);
				if (mode.link != null
						&& !mode.link.equals("")) {
					Util.openByWebView(getActivity(), mode.link, "");
				}
			}
		});
		keyboard_viewpager.setAdapter(adPagerAdapter);
		keyboard_viewpager.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		self = ExchangeFragment.this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (self == this)
			self = null;
	}

	/**
	 * Category tiles test shopcatelist's size against their position, so iv_new needs at least 1
	 * entry, iv_free 3, iv_jifenshop 4 and iv_robbing 5. iv_discount makes no such check.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.et_searchstr: // 搜索
			Intent search = new Intent(getActivity(),ShopSearchActivity.class);
			startActivity(search);
			break;
		case R.id.iv_new: // 话费抽奖
			// This tile also needs a non-empty choujiang_url, and it opens that URL rather than
			// anything from its category entry.
			if (shopcatelist.size() >= 1) {
				if (!StringUtil.isEmpty(choujiang_url)) {
					Util.openByWebView(getActivity(), choujiang_url, "话费抽奖");
				}
				
				
			}
			break;
		case R.id.iv_discount: // 话费折扣
			startActivity(new Intent(getActivity(),ExchangeChargesActivity.class));
			ExchangeChargesActivity.listname="话费抢兑";
			ExchangeChargesActivity.typeid="";
			ExchangeChargesActivity.type = "4";
			break;

		case R.id.iv_free: // 优费商城
			if (shopcatelist.size() >= 3) {
				ExchangeCatagory catagory = shopcatelist.get(2);
				// A category without a link opens a native screen: field "freemall" opens
				// FreeExchangeActivity, and any other field opens DiscountActivity with that field
				// and title. A category with a link opens it in a web view, titled with the
				// category title.
				if (catagory.link == null || catagory.link.equals("")) {
					if (catagory.field.equals("freemall")) {// 免费专区
						FreeExchangeActivity.if_shangjia = "no";
						FreeExchangeActivity.weid = "19";
						startActivity(new Intent(getActivity(),FreeExchangeActivity.class));
					} else {
						DiscountActivity.field=catagory.field;
						DiscountActivity.shoptype="0";
						DiscountActivity.titlestr=catagory.title;
						DiscountActivity.platform="platform";
						startActivity(new Intent(getActivity(), DiscountActivity.class));
					}

				} else {
					Util.openByWebView(getActivity(), catagory.link, catagory.title);
				}
			}
			break;

		case R.id.iv_jifenshop: // 积分商城
			if (shopcatelist.size() >= 4) {
				startActivity(new Intent(getActivity(),ExchangeChargesActivity.class));
				ExchangeChargesActivity.listname="话费积分商城";
				ExchangeChargesActivity.typeid="";
				ExchangeChargesActivity.type = "6";
			}
			break;
		case R.id.iv_robbing: // 限时抢兑
			if (shopcatelist.size() >= 5) {
				startActivity(new Intent(getActivity(), ExchangeChargesActivity.class));
				ExchangeChargesActivity.listname="限时抢购";
				ExchangeChargesActivity.typeid="";
				ExchangeChargesActivity.type = "5";
			}
			break;
		case R.id.ll_headline:// 头条
			if (!StringUtil.isEmpty(headlin_url)) {
				Util.openByWebView(getActivity(), headlin_url, web_title);
			} 
			break;
		/** 扫描二维码 */
		case R.id.right_image:
			Intent open = new Intent(getActivity(), CaptureActivity.class);
			startActivity(open);
			break;
		/** 选择城市 */
		case R.id.ll_dingwei:
			Intent city = new Intent(getActivity(), LocationActivity.class);
			startActivity(city);
			break;
		// Each shop image passes its slot index; getStartActivity ignores indices at or past the
		// list size.
		case R.id.iv_shangjia1:// 点击店铺名进入
			getStartActivity(0);
			break;
		case R.id.iv_shangjia2:// 点击店铺名进入
			getStartActivity(1);
			break;
		case R.id.iv_shangjia3:// 点击店铺名进入
			getStartActivity(2);
			break;
		case R.id.iv_shangjia4:// 点击店铺名进入
			getStartActivity(3);
			break;
		case R.id.iv_shangjia5:// 点击店铺名进入
			getStartActivity(4);
			break;
		}
	}

	/** 商家精选 */
	private void getImage(int i) {

		// Called for i from 0 to size minus 1, but only 0 to 4 have a slot.
		switch (i) {

		case 0:
			ImageLoaderManager.getIntance().display(getActivity(),
					remwechatslist.get(0).thumb, iv_shangjia1, R.drawable.u360,
					R.drawable.u360);

			break;
		case 1:
			ImageLoaderManager.getIntance().display(getActivity(),
					remwechatslist.get(1).thumb, iv_shangjia2, R.drawable.u360,
					R.drawable.u360);

			break;

		case 2:
			ImageLoaderManager.getIntance().display(getActivity(),
					remwechatslist.get(2).thumb, iv_shangjia3, R.drawable.u360,
					R.drawable.u360);

			break;

		case 3:
			ImageLoaderManager.getIntance().display(getActivity(),
					remwechatslist.get(3).thumb, iv_shangjia4, R.drawable.u360,
					R.drawable.u360);
			break;
		case 4:
			ImageLoaderManager.getIntance().display(  
					getActivity(), remwechatslist.get(4).thumb, iv_shangjia5,
					R.drawable.u360, R.drawable.u360);
			break;

		
		}

	}

	/***********
	 * 跳转进入商家个人中心
	 **********/
	private void getStartActivity(int i) {
		// This size check makes taps on slots without a shop do nothing, whatever getlistener set.
		// For a valid slot, the shop's belong_to_weid and shangjia = "1" go to PlatformConfig and
		// its name to HomeFragment_Main.name before that screen starts.
		if (remwechatslist.size() > i) {
			if (remwechatslist.get(i) != null) {
				HomeFragment_Main.name = remwechatslist.get(i).name;
				PlatformConfig.setValue("belong_to_weid",remwechatslist.get(i).belong_to_weid);
				PlatformConfig.setValue("shangjia", "1");
				startActivity(new Intent(getActivity(), HomeFragment_Main.class));

			}
		}

	}

	/**
	 * 没有对应商家的精选图片不可点击
	 */
	private void getlistener() {
		// Slots at an index at or past the list size are made unclickable. For example, 2 shops
		// disable slots 3 to 5. All slots are made clickable first.
		iv_shangjia1.setClickable(true);
		iv_shangjia2.setClickable(true);
		iv_shangjia3.setClickable(true);
		iv_shangjia4.setClickable(true);
		iv_shangjia5.setClickable(true);
		if (remwechatslist.size() == 0) {
			iv_shangjia1.setClickable(false);
			iv_shangjia2.setClickable(false);
			iv_shangjia3.setClickable(false);
			iv_shangjia4.setClickable(false);
			iv_shangjia5.setClickable(false);
		} else if (remwechatslist.size() == 1) {
			iv_shangjia2.setClickable(false);
			iv_shangjia3.setClickable(false);
			iv_shangjia4.setClickable(false);
			iv_shangjia5.setClickable(false);
		} else if (remwechatslist.size() == 2) {
			iv_shangjia3.setClickable(false);
			iv_shangjia4.setClickable(false);
			iv_shangjia5.setClickable(false);
		} else if (remwechatslist.size() == 3) {
			iv_shangjia4.setClickable(false);
			iv_shangjia5.setClickable(false);
		} else if (remwechatslist.size() == 4) {
			iv_shangjia5.setClickable(false);
		}
	}

	/**
	 * Holds the category list from the latest reply. setHorlGridView splits a copy of it, held in
	 * homecategoryLists.
	 */
	private ArrayList<HomeCategoryModel> homecategoryList = new ArrayList<HomeCategoryModel>();
	/**********
	 * 首页头部的推荐栏目
	 ***********/
	private ArrayList<HomeCategoryModel> homecategoryLists = new ArrayList<HomeCategoryModel>();
	/**
	 * Pages of categories, rebuilt by setHorlGridView; grids holds one GridView per page for
	 * MyPagerAdapter.
	 */
	ArrayList<ArrayList<HomeCategoryModel>> lists = null;
	private ArrayList<GridView> grids;

	/********
	 * 设置GridView
	 *********/
	private void setHorlGridView() {
		// Old pages and dots are removed first, so repeated replies do not pile up views.
		vp_id.removeAllViews();
		myPagerAdapter = null;

		ll_vp_selected_index.removeAllViews();

		lists = initGridViewData();
		grids = new ArrayList<GridView>();

		/*****
		 * 整个GridView的内边距
		 *********/
		int padding = (int) getResources().getDimension(R.dimen.arrow);

		/***********
		 * 图标之间的垂直间距
		 **************/
		int vertical_spacing = (int) getResources()
				.getDimension(R.dimen.arrow);

		/********
		 * 图标之间的水平间距
		 **********/
		int gv_spacing = (int) getResources().getDimension(
				R.dimen.chat_gv_spacing);

		/**************
		 * 小点左右外边距
		 **************/
		int space_lr = (int) getResources().getDimension(
				R.dimen.chat_dot_margin_lr);

		/**************
		 * 小点宽高
		 **************/
		int dor_wh = (int) getResources().getDimension(R.dimen.chat_dot_wh);

		for (int i = 0; i < lists.size(); i++) {

			final ArrayList<HomeCategoryModel> gridlist = lists.get(i);

			// Height depends only on the first page. More than 5 icons, which fills a second row
			// at 5 columns, uses grid_h1 and vp_h1; otherwise the single-row sizes apply. The same
			// params are set again on every pass of the loop.
			if (lists.get(0).size() > 5) {
				ll_icon.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(int) getResources().getDimension(R.dimen.grid_h1)));

				vp_id.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) getResources().getDimension(R.dimen.vp_h1)));
			} else {

				ll_icon.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(int) getResources()
								.getDimension(R.dimen.grid_h_one)));

				vp_id.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						(int) getResources().getDimension(R.dimen.vp_h)));

			}

			if (gridlist != null) {

				GridView gridView = new GridView(getActivity());
				gridView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				gridView.setVerticalScrollBarEnabled(false);
				// 五列
				gridView.setNumColumns(columns);
				// setPadding takes raw pixels, so the top 5 is not scaled the way the side padding
				// from resources is.
				gridView.setPadding(padding, 5, padding, 0);
				// 每一列的距离
				gridView.setHorizontalSpacing(gv_spacing);
				imageAdapter = new HomeGridAdapter(getActivity(),
						gridlist);
				gridView.setAdapter(imageAdapter);
				gridView.setSelector(R.color.white);

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						 // arg2 is the position within this page, so it indexes the page's own
						 // list. That local gridlist hides the field with the same name.
						 HomeCategoryModel  model= gridlist.get(arg2);
						 startActivity(new Intent(getActivity(),HomeGoodsListActivtiy.class));
						 HomeGoodsListActivtiy.listname=model.name;
						 HomeGoodsListActivtiy.typeid=model.id;
						 HomeGoodsListActivtiy.shoptype ="1";
					}
				});
				grids.add(gridView);

				/** 小点 */
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						dor_wh, dor_wh);
				lp.leftMargin = space_lr;
				lp.rightMargin = space_lr;
				imageView.setLayoutParams(lp);

				// The first dot starts with page_control01 and the rest with page_control02.
				if (i == 0) {
					imageView.setBackgroundResource(R.drawable.page_control01);
				} else {
					imageView.setBackgroundResource(R.drawable.page_control02);
				}

				ll_vp_selected_index.addView(imageView);
			}
		}

		myPagerAdapter = new MyPagerAdapter(grids);
		vp_id.setAdapter(myPagerAdapter);
	}

	/****************
	 * 初始化GridView数据
	 **************/
	private ArrayList<ArrayList<HomeCategoryModel>> initGridViewData() {
		// A new page starts every pageExpressionCount items, and the current page is added when i
		// reaches the last index. With 12 items: i = 0 starts page A, i = 10 adds A (10 items) and
		// starts B, and i = 11 is last, so B (2 items) is added, giving 2 pages. An empty list
		// gives no pages.
		ArrayList<ArrayList<HomeCategoryModel>> all = new ArrayList<ArrayList<HomeCategoryModel>>();
		setGridView();
		ArrayList<HomeCategoryModel> page = null;
		for (int i = 0; i < homecategoryLists.size(); i++) {
			if (i % pageExpressionCount == 0) {

				if (page != null) {
					all.add(page);
				}
				page = new ArrayList<HomeCategoryModel>();
			}

			page.add(homecategoryLists.get(i));

			if (i >= homecategoryLists.size() - 1) {
				all.add(page);
			}
		}
		return all;
	}

	private void setGridView() {

		// Copies homecategoryList, so the pages are built from a separate list rather than from
		// the reply's list object.
		homecategoryLists.clear();
		if(homecategoryLists!=null){
			homecategoryLists.addAll(homecategoryList);
		}

	}

	/**
	 * 初始化下拉刷新
	 */
	private void initRefreshLoader() {
		// Both callbacks end the gesture after a fixed 1000 ms through a Handler on the current
		// thread, whether or not the reply has arrived.
		refresh_exchange.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				/** 若定位经纬度为空则不带定位参数请求 */
				if (StringUtil.isEmpty(PlatformConfig.getString("current_lat")) || StringUtil.isEmpty(PlatformConfig.getString("current_lon"))) {
					marketLogic.requestJiTuan("1", "", "", "", "");
				} else {
					marketLogic.requestJiTuan("1", Base64_change.encode(PlatformConfig.getString("current_city").getBytes()), String.valueOf(PlatformConfig.getString("current_lon")), String.valueOf(PlatformConfig.getString("current_lat")), Base64_change.encode(PlatformConfig.getString("area")
							.getBytes()));

				}
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 告诉控件刷新完毕
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				/** 若定位经纬度为空则不带定位参数请求 */
				if (StringUtil.isEmpty(PlatformConfig.getString("current_lat")) || StringUtil.isEmpty(PlatformConfig.getString("current_lon"))) {
					marketLogic.requestJiTuan("1", "", "", "", "");
				} else {
					// With coordinates, this asks for the page in page, and area is not sent.
					// Without coordinates it repeats the first-page request, whose reply replaces
					// the goods adapter instead of appending to it.
					marketLogic.requestJiTuanPage("1", Base64_change.encode(PlatformConfig.getString("current_city").getBytes()), String.valueOf(PlatformConfig.getString("current_lon")), String.valueOf(PlatformConfig.getString("current_lat")), String.valueOf(page));

				}
				// 加载操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// 告诉控件加载完毕
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

}
