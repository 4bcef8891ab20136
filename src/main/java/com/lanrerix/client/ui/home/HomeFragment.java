/*
 * Shows a shop's home screen. On start it picks a shop id from config and requests the shop home
 * data. It then fills the header, an ad carousel, a paged grid of category icons, three feature
 * tiles and a recommended product list from the reply. Replies from the logic layer arrive as
 * messages in handleStateMessage, which switches on msg.what and updates the views and the shared
 * fields specialist, current_weid, lat, lng, shopname and page. Clicks go through onClick, which
 * opens a web view or starts another activity after setting that activity's static fields. Pull to
 * refresh repeats the home request, and pull up asks for the next page of recommended items, which
 * is appended to the list adapter.
 */
package com.lanrerix.client.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.db.ShopInfoDao;
import com.lanrerix.client.logic.i.ICollection;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeSpecialModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.ui.adapter.CustomerGridAdapter;
import com.lanrerix.client.ui.adapter.HomeGridAdapter;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.client.ui.adapter.KeyboardAdapter;
import com.lanrerix.client.ui.adapter.MyOnPageChangeListener;
import com.lanrerix.client.ui.adapter.MyPagerAdapter;
import com.lanrerix.client.ui.exchange.FreeExchangeActivity;
import com.lanrerix.client.ui.exchange.GoodsSearchActivity;
import com.lanrerix.client.ui.map.BaidumapActivity;
import com.lanrerix.client.yuntongxun.common.dialog.ECProgressDialog;
import com.lanrerix.client.yuntongxun.common.utils.ECPreferenceSettings;
import com.lanrerix.client.yuntongxun.common.utils.ECPreferences;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.contact.data.LineItem;
import com.lanrerix.platform.request.freegold.data.HomeGiftResult;
import com.lanrerix.platform.request.market.home.data.ActivityAreaItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.user.data.MaketAuthResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.platform.utils.encrypt.DESCipher;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * Serves as the click listener for the header icons, feature tiles and shop info texts, and as the
 * item listener of the product list. Its ICollection role posts a favourite for the shop in
 * belong_to_weid.
 */
public class HomeFragment extends BaseFragment
		implements OnItemClickListener, ICollection,
		OnClickListener {
	private TipViewPager keyboard_viewpager;
	private ScrollListView listView;
	private Button save_userinfo_btn;// 修改商家
	public LinearLayout ll_vp_selected_index;// ViewPager点位
	private LinearLayout ll_icon;
	private ImageView iv_zhekuo, daial_ad, left_iv, rightiv, iv_chat, iv_xinpin, iv_youhui;
	private TextView shop_name, tv_happyshopping, tv_gift, tv_shop_desc, tv_shop_phone, tv_shop_distance,
			likeTitle, center;
	/**
	 * Set to the resumed instance in onResume and cleared in onDestroy, so other code can reach
	 * the visible fragment statically.
	 */
	public static HomeFragment self;
	private ViewPager vp_id;// 顶部四个图标固定Viewpager
	private ScrollGridView gridView;// 店主入口
	private LinearLayout ll_honetitle, left;// 搜索栏
	private PullToRefreshLayout refresh_home;
	private RelativeLayout rl_goodssearch;
	/**
	 * Static and shared by all instances; starts as the "wedid" config value and is overwritten by
	 * onStart, onRefresh and onLoadMore according to the "shangjia" flag.
	 */
	public static String weid = PlatformConfig.getString("wedid");
	private ArrayList<AdModel> adArray = new ArrayList<AdModel>();
	ArrayList<AdModel> keyboard_adList = new ArrayList<AdModel>(), applist = new ArrayList<AdModel>();
	ArrayList<AdItem> adList;
	ArrayList<Product> list = new ArrayList<Product>();
	private ArrayList<AdModel> appArray = new ArrayList<AdModel>();
	private KeyboardAdapter adPagerAdapter;
	private MyPagerAdapter myPagerAdapter;
	private ArrayList<Product> productList = new ArrayList<Product>();
	private IMarketLogic marketLogic;
	private IContactLogic contactLogic;
	private IUserLogic userLogic;
	private ArrayList<HomeTopModel> topModels = new ArrayList<HomeTopModel>();
	private Dialog progressDialog;
	private String gift_type;
	private java.util.ArrayList<HomeCategoryModel> homecategoryList = new ArrayList<HomeCategoryModel>();
	public java.util.ArrayList<HomeSpecialModel> specialist;
	/**
	 * Working copy of homecategoryList that initGridViewData cuts into pages; setGridView refills
	 * it before each paging.
	 */
	private java.util.ArrayList<HomeCategoryModel> homecategoryLists = new ArrayList<HomeCategoryModel>();// 合并入口
	private HomeGridAdapter imageAdapter;
	private HomeGridAdapter gridAdapter;
	private HomeListAdapter adapter;
	private int columns = 4;// 列
	private int rows = 2;// 行
	/**
	 * Page size of the category grid; 8 equals columns times rows here, so a page holds at most
	 * two rows of four icons.
	 */
	private int pageExpressionCount = 8;// 每个viewpage显示数
	private PopupMenuActivity popupMenu;
	private String shopname, lat, lng;// 店铺名称
	private ECProgressDialog mPostingdialog;
	private ArrayList<ClientInfo> CustomerList = new ArrayList<ClientInfo>();
	private ImageView shop_logo;
	private String sender, sender_name;
	private CustomerGridAdapter customerAdapter;
	private String current_weid, likeName;
	/**
	 * Next page number for load more; the first page comes with the home reply, so the count
	 * starts at 2 and is reset to 2 after each successful home reply.
	 */
	private int page = 2;// 推荐商品上拉加载的页数
	/**
	 * Filled in onCreateView from the first cached entry of ad lists 202 to 205; each stays null
	 * when its list is empty.
	 */
	AdItem fuli, buy, coupon, privilege;

	/**
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Shown on every start and dismissed only when the home reply reaches handleStateMessage.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// With "shangjia" equal to "1" the home request uses belong_to_weid and the switch button
		// is hidden; any other value uses wedid and shows the button.
		if (PlatformConfig.getString("shangjia").equals("1")) {
			weid = PlatformConfig.getString("belong_to_weid");
			save_userinfo_btn.setVisibility(View.GONE);
			left.setVisibility(View.VISIBLE);
			Log.i("tag", "wo1" + PlatformConfig.getString("shangjia"));
			Log.i("tag", "weid1" + weid);
		} else {
			weid = PlatformConfig.getString("wedid");
			save_userinfo_btn.setVisibility(View.VISIBLE);
			Log.i("tag", "wo0" + PlatformConfig.getString("shangjia"));
			Log.i("tag", "weid0" + weid);
		}
		// Location is sent only when both stored coordinates are non-empty; note that
		// requestShopHome takes longitude before latitude, otherwise both are sent as empty
		// strings.
		if (StringUtil.isEmpty(PlatformConfig.getString("current_lat")) == false
				&& StringUtil.isEmpty(PlatformConfig.getString("current_lon")) == false) {
			marketLogic.requestShopHome("0", weid, String.valueOf(PlatformConfig.getString("current_lon")),
					String.valueOf(PlatformConfig.getString("current_lat")));
		} else {
			marketLogic.requestShopHome("0", weid, "", "");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, null);
		likeTitle = (TextView) rootView.findViewById(R.id.tv_like_title);
		center = (TextView) rootView.findViewById(R.id.center);
		center.setText(getString(R.string.shouye));
		center.setVisibility(View.VISIBLE);
		center.setOnClickListener(this);
		left = (LinearLayout) rootView.findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left_iv = (ImageView) rootView.findViewById(R.id.left_iv);
		left_iv.setImageResource(R.drawable.chat);
		left_iv.setOnClickListener(this);
		rl_goodssearch = (RelativeLayout) rootView.findViewById(R.id.rl_goodssearch);
		rl_goodssearch.setOnClickListener(this);
		refresh_home = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_home);
		rootView.findViewById(R.id.right_ll).setVisibility(View.VISIBLE);
		ImageView rightiv1 = (ImageView) rootView.findViewById(R.id.right_share);
		rightiv1.setVisibility(View.GONE);
		ImageView rightiv2 = (ImageView) rootView.findViewById(R.id.right_image);
		rightiv2.setVisibility(View.GONE);
		rightiv = (ImageView) rootView.findViewById(R.id.right_image1);
		rightiv.setVisibility(View.VISIBLE);
		rightiv.setBackgroundResource(R.drawable.tou_r_off);
		rightiv.setOnClickListener(this);
		// The popup is built once per view and later anchored at rightiv when the right header
		// image is clicked.
		popupMenu = new PopupMenuActivity(getActivity(), HomeFragment.this);
		iv_chat = (ImageView) rootView.findViewById(R.id.iv_chat);// 聊天对话框
		iv_chat.setOnClickListener(this);
		shop_logo = (ImageView) rootView.findViewById(R.id.shop_logo);// logo
		shop_name = (TextView) rootView.findViewById(R.id.shop_name);// 店铺名称
		tv_gift = (TextView) rootView.findViewById(R.id.tv_gift);// 是否有礼券
		tv_gift.setOnClickListener(this);
		tv_shop_desc = (TextView) rootView.findViewById(R.id.tv_shop_desc);
		ll_vp_selected_index = (LinearLayout) rootView.findViewById(R.id.ll_vp_selected_index);// 更新四个icon指示
		vp_id = (ViewPager) rootView.findViewById(R.id.vp_id);// 上面4个icon的容器
		// The listener gets the "home" key so it can track which icon page is selected.
		vp_id.setOnPageChangeListener(new MyOnPageChangeListener("home"));// 设置上面四个图标的滑动监听事件
		ll_icon = (LinearLayout) rootView.findViewById(R.id.ll_icon);// 店主整个布局
		tv_shop_phone = (TextView) rootView.findViewById(R.id.tv_shop_phone);// 商家店铺电话
		tv_shop_phone.setOnClickListener(this);
		tv_shop_distance = (TextView) rootView.findViewById(R.id.tv_shop_distance);// 距离
		tv_shop_distance.setOnClickListener(this);
		save_userinfo_btn = (Button) rootView.findViewById(R.id.save_userinfo_btn);
		save_userinfo_btn.setText(getString(R.string.lht_sjqh));
		save_userinfo_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// SJLBActivity reads from_where statically, so it is set before the activity is
				// started.
				SJLBActivity.from_where = "home";
				Intent intent = new Intent(getActivity(), SJLBActivity.class);
				startActivity(intent);
			}
		});
		iv_zhekuo = (ImageView) rootView.findViewById(R.id.iv_zhekuo);
		iv_xinpin = (ImageView) rootView.findViewById(R.id.iv_xinpin);
		iv_youhui = (ImageView) rootView.findViewById(R.id.iv_youhui);
		iv_zhekuo.setOnClickListener(this);
		iv_xinpin.setOnClickListener(this);
		iv_youhui.setOnClickListener(this);
		tv_happyshopping = (TextView) rootView.findViewById(R.id.tv_happyshopping);
		tv_happyshopping.setOnClickListener(this);
		rootView.findViewById(R.id.tv_like_more).setOnClickListener(this);
		daial_ad = (ImageView) rootView.findViewById(R.id.daial_ad);
		keyboard_viewpager = (TipViewPager) rootView.findViewById(R.id.keyboard_viewpager);
		keyboard_viewpager.setVisibility(View.VISIBLE);
		gridView = (ScrollGridView) rootView.findViewById(R.id.member_grid);
		listView = (ScrollListView) rootView.findViewById(R.id.product_list);
		listView.setOnItemClickListener(this);
		// marketLogic is assigned in initLogics, which must run before this view is created or
		// these calls fail.
		marketLogic.requestShopAd();
		marketLogic.resquesShoppingCart(PlatformConfig.getString("shop_typ"), "");
		// Each of the four keys is read from ShopInfoDao, and its first entry is kept only if the
		// list is non-empty, so an empty cache leaves the field null instead of throwing.
		if (ShopInfoDao.getInstance(getActivity()).getAdList(202).size() != 0)
			fuli = (AdItem) ShopInfoDao.getInstance(getActivity()).getAdList(202).get(0);
		if (ShopInfoDao.getInstance(getActivity()).getAdList(203).size() != 0)
			buy = (AdItem) ShopInfoDao.getInstance(getActivity()).getAdList(203).get(0);
		if (ShopInfoDao.getInstance(getActivity()).getAdList(204).size() != 0)
			coupon = (AdItem) ShopInfoDao.getInstance(getActivity()).getAdList(204).get(0);
		if (ShopInfoDao.getInstance(getActivity()).getAdList(205).size() != 0)
			privilege = (AdItem) ShopInfoDao.getInstance(getActivity()).getAdList(205).get(0);
		marketLogic.requestShopAd();
		// Registers the pull handlers only after refresh_home and the other views above exist,
		// since the handlers touch them.
		initRefreshLoader();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on resume rather than on create so that self always points at the instance the user
		// can see.
		self = this;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check keeps a newer instance that already took self from being cleared by an older
		// one's destroy.
		if (self == this)
			self = null;
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// All three logic objects come from LogicFactory by interface, and the later requests and
		// replies in this fragment go through them.
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		contactLogic = LogicFactory.getLogicByClass(IContactLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

	}

	/**
	 * Rebuilds the carousel from the given models; any exception in the process is caught and
	 * shown as a toast instead of propagating.
	 */
	public void showadlist(ArrayList<HomeTopModel> ad) {
		try {
			// A fresh list is used so the adapter and click callback see their own copy,
			// unaffected by later changes to the caller's list.
			topModels = new ArrayList<HomeTopModel>();
			topModels.clear();
			topModels.addAll(ad);
			// With no models the carousel is hidden and the static daial_ad image is shown in its
			// place.
			if (topModels.isEmpty() || topModels == null) {
				keyboard_viewpager.setVisibility(View.GONE);
				daial_ad.setVisibility(View.VISIBLE);
			} else {
				keyboard_viewpager.setVisibility(View.VISIBLE);
				daial_ad.setVisibility(View.GONE);
			}
			adPagerAdapter = new KeyboardAdapter(getActivity(), topModels, null, "home");
			adPagerAdapter.setListener(new PagerCallback() {
				@Override
				public void onClick(int pos) {
					HomeTopModel homeTopModel = topModels.get(pos);
					if (homeTopModel.link == null || homeTopModel.link.equals("")) {

					} else {
						Util.openByWebView(getActivity(), homeTopModel.link, "");
					}
				}
			});
			keyboard_viewpager.setAdapter(adPagerAdapter);
			keyboard_viewpager.notifyDataSetChanged();
		} catch (Exception e) {
			showToast("广告获取失败");
		}
	}
	/**
	 * Adds two fixed entries to appArray: an announcement page and a share page whose URL ends
	 * with the user's phone number, DES-encrypted with the platform key from config.
	 */
	private void appArrayAdd() {
		AdModel adm = new AdModel();
		adm.name = getResources().getString(R.string.announcement);
		adm.url = "http://m.notice.example/index.jsp";
		adm.resId = R.drawable.anncement;
		appArray.add(adm);

		AdModel aud = new AdModel();
		aud.name = getResources().getString(R.string.vip_share);
		try {
			aud.url = "http://share.example/index.php/home/User/app_login/app_phone/"
					+ DESCipher.encrypt(PlatformConfig.getString("user_phoneno"), PlatformConfig.getString("weipingtai_key"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		aud.resId = R.drawable.vip_share;
		appArray.add(aud);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Home reply: closes the progress dialog and, when code is 1, fills the shop header,
		// carousel, product list, category grid and feature tiles from the ShopHomeItem.
		case 1342177302:
			dismissDialog(progressDialog);
			// Cleared up front, so a failed reply leaves no stale categories, though the grid
			// keeps showing its last pages.
			homecategoryList.clear();
			ShopHomeItem shopOrderItem = (ShopHomeItem) msg.obj;
			if (shopOrderItem.code == 1) {
				gift_type = shopOrderItem.shop_gift_type;
				shop_name.setText(shopOrderItem.shop_name);
				shopname = shopOrderItem.shop_name;
				tv_gift.setText(shopOrderItem.shop_desc);
				tv_shop_desc.setText(shopOrderItem.shop_gift_desc);
				tv_shop_phone.setText(shopOrderItem.shop_gift_phone);
				String strdistance = "距离：" + shopOrderItem.shop_gift_distance;
				tv_shop_distance.setText(strdistance);
				ImageLoaderManager.getIntance().display(getActivity(), shopOrderItem.shop_thumb, shop_logo, R.drawable.u360,
						R.drawable.u360);
				// lng, lat and shopname are kept for the distance click, which opens the map with
				// them.
				lng = shopOrderItem.lng;
				lat = shopOrderItem.lat;
				if (shopOrderItem.ClientInfolist != null)
					initclientinfo(shopOrderItem.ClientInfolist);
				center.setText(shopOrderItem.wechatsName);
				// The reply's ads value is stored in PlatformConfig so other screens can read it.
				PlatformConfig.setValue("ads", shopOrderItem.ads);
				if (shopOrderItem.homeTopList != null)
					showadlist(shopOrderItem.homeTopList);
				// A new adapter replaces the old one on every successful reply, so the load-more
				// appends in the 1342177336 case start again from this first page.
				adapter = new HomeListAdapter(getActivity(), shopOrderItem.homeproductList);
				listView.setAdapter(adapter);
				if (shopOrderItem.homecategoryList != null) {
					homecategoryList = shopOrderItem.homecategoryList;
					setHorlGridView();
				}
				if (PlatformConfig.getString("shangjia").equals("0"))
					save_userinfo_btn.setVisibility(View.VISIBLE);
				specialist = shopOrderItem.specialist;
				// current_weid comes from the first special entry; getImage loads the thumbnails
				// for indices 0 to 2 only, so further entries get no tile.
				if (specialist != null) {
					current_weid = specialist.get(0).weid;
					for (int i = 0; i < specialist.size(); i++) {
						getImage(i);
					}
				} else {
					iv_xinpin.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.hoem_xinping));
					iv_youhui.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.home_youhuiquan));
					iv_zhekuo.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.home_zhekuo));
				}
				// contactLogic.PostLine runs only when zhuanxianpeizi is exactly "1".
				if (shopOrderItem.zhuanxianpeizi.equals("1"))
					contactLogic.PostLine();
				// Resets paging so the next load more asks for page 2 again.
				page = 2;
			} else {
				showToast(shopOrderItem.msg);
			}
			break;
		case 268435534:
			// A non-null LineItem's liststr is added through contactLogic, with item.name passed
			// as the sender phone.
			LineItem item = (LineItem) msg.obj;
			if (item != null) {
				String senderphone = item.name;
				contactLogic.addPlatformLine(getActivity(), item.liststr, senderphone);
			}
			break;
		case 268435538:
			showToast(("收藏成功"));
			break;
		case 268435590:
			HomeGiftResult homeGiftResult = (HomeGiftResult) msg.obj;
			// Code 1 shows the data text; any other code shows the server message instead.
			if (homeGiftResult.code == 1) {
				showToast(homeGiftResult.data);
			} else {
				showToast(homeGiftResult.msg);// 失败返回错误信息
			}
			break;
		case 1342177308:
			// Runs only when a shop token is stored. It requests the user's shop data, ads and
			// interaction, and sets the title to business_name when that is non-empty.
			if (!StringUtil.isNullOrEmpty(PlatformConfig.getString("user_shop_token"))) {
				marketLogic.requestShpMy();
				marketLogic.requestShopAd();
				marketLogic.requestInteraction();
				String testshop = PlatformConfig.getString("business_name");
				if (testshop != null && testshop.length() > 0) {
					center.setText(testshop);
				}
			}
			break;
		case 1342177309:
			MaketAuthResult mConfig = (MaketAuthResult) msg.obj;
			// The long toast appears only when both the result and its msg are non-null.
			if (mConfig != null && mConfig.msg != null) {
				Toast.makeText(getActivity(), mConfig.msg, Toast.LENGTH_LONG).show();
			}
			break;
		case 1342177336:
			// Load-more reply: appends arealist to the current product adapter, which must already
			// exist from a home reply.
			ActivityAreaItem activityAreaItem = (ActivityAreaItem) msg.obj;
			if (activityAreaItem.code == 1) {
				if (activityAreaItem.arealist != null) {
					adapter.list.addAll(activityAreaItem.arealist);
				}
				adapter.notifyDataSetChanged();
			} else {
				showToast(activityAreaItem.msg);
			}
			// page grows after every load-more reply, failed ones included.
			page += 1;
			break;
		case 805306369:// 轮播图切换到下一页
			if (adPagerAdapter != null && adPagerAdapter.getCount() > 0) {
				// Moves to the next page and wraps around; with 3 pages and current item 2, (2 +
				// 1) % 3 gives 0.
				int posIndex = (keyboard_viewpager.getViewPager().getCurrentItem() + 1) % adPagerAdapter.getCount();
				keyboard_viewpager.getViewPager().setCurrentItem(posIndex, true);
			}
			break;
		case 1610612742:
			clearData();
			break;
		default:
			break;
		}

	}

	/**
	 * Replaces CustomerList and builds the adapter over that same list, so ShowDialog can map a
	 * clicked position straight back to its ClientInfo.
	 */
	private void initclientinfo(ArrayList<ClientInfo> c) {
		CustomerList = new ArrayList<ClientInfo>();
		CustomerList.clear();
		CustomerList.addAll(c);
		customerAdapter = new CustomerGridAdapter(getActivity(), CustomerList);
	}

	/*
	 * 清除Model 数据
	 */
	private void clearData() {
		// Empties the local model lists and asks the carousel, grid and product adapters to
		// redraw.
		adArray.clear();
		adPagerAdapter.notifyDataSetChanged();
		appArray.clear();
		gridAdapter.notifyDataSetChanged();
		productList.clear();
		adapter.notifyDataSetChanged();
	}

	private String getAutoRegistAccount() {
		// Returns the stored auto-register account, or that setting's default value when nothing
		// is stored.
		SharedPreferences sharedPreferences = ECPreferences.getSharedPreferences();
		return sharedPreferences.getString(ECPreferenceSettings.SETTINGS_REGIST_AUTO.getId(),
				(String) ECPreferenceSettings.SETTINGS_REGIST_AUTO.getDefaultValue());
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both chat icons open the same bottom customer dialog.
		case R.id.iv_chat:
		case R.id.left_iv:
			ShowDialog();
			break;
		// Each tile reads its own index in specialist: xinpin 0, youhui 1, zhekuo 2. The size
		// check skips the click when the list is too short.
		case R.id.iv_xinpin:
			if (specialist != null && specialist.size() >= 1) {
				HomeSpecialModel hsm = specialist.get(0);
				if (hsm.url == null || hsm.url.equals("")) {
					// With no url, "freemall" opens FreeExchangeActivity and any other advname
					// opens DiscountActivity. Both get the shop id through static fields set
					// before the start.
					if (hsm.advname.equals("freemall")) {
						FreeExchangeActivity.if_shangjia = "yes";
						FreeExchangeActivity.weid = current_weid;
						startActivity(new Intent(getActivity(), FreeExchangeActivity.class));
					} else {
						DiscountActivity.field = hsm.advname;
						DiscountActivity.shoptype = "0";
						DiscountActivity.titlestr = hsm.title;
						DiscountActivity.weid = current_weid;
						DiscountActivity.platform = "home";
						startActivity(new Intent(getActivity(), DiscountActivity.class));
					}
				} else {
					// With a url present, the web view opens it and advname is not consulted.
					Util.openByWebView(getActivity(), hsm.url, hsm.title);
				}
			}
			break;
		case R.id.iv_youhui:
			if (specialist != null && specialist.size() >= 2) {
				HomeSpecialModel hsm = specialist.get(1);
				if (hsm.url == null || hsm.url.equals("")) {
					if (hsm.advname.equals("freemall")) {
						FreeExchangeActivity.if_shangjia = "yes";
						FreeExchangeActivity.weid = current_weid;
						startActivity(new Intent(getActivity(), FreeExchangeActivity.class));
					} else {
						DiscountActivity.field = hsm.advname;
						DiscountActivity.shoptype = "0";
						DiscountActivity.titlestr = hsm.title;
						DiscountActivity.weid = current_weid;
						DiscountActivity.platform = "home";
						startActivity(new Intent(getActivity(), DiscountActivity.class));
					}
				} else {
					Util.openByWebView(getActivity(), hsm.url, hsm.title);
				}
			}
			break;
		case R.id.iv_zhekuo:
			if (specialist != null && specialist.size() >= 3) {
				HomeSpecialModel hsm = specialist.get(2);
				if (hsm.url == null || hsm.url.equals("")) {
					if (hsm.advname.equals("freemall")) {
						FreeExchangeActivity.if_shangjia = "yes";
						FreeExchangeActivity.weid = current_weid;
						startActivity(new Intent(getActivity(), FreeExchangeActivity.class));
					} else {
						DiscountActivity.field = hsm.advname;
						DiscountActivity.shoptype = "0";
						DiscountActivity.titlestr = hsm.title;
						DiscountActivity.weid = current_weid;
						DiscountActivity.platform = "home";
						startActivity(new Intent(getActivity(), DiscountActivity.class));
					}

				} else {
					Util.openByWebView(getActivity(), hsm.url, hsm.title);
				}
			}
			break;
		case R.id.left_ll:
			getActivity().finish();
			break;
		case R.id.right_image1:
			// Shows the popup menu anchored at the right header image.
			popupMenu.showLocation(rightiv);
			break;
		case R.id.rl_goodssearch:
			startActivity(new Intent(getActivity(), GoodsSearchActivity.class));
			break;
		case R.id.tv_gift:// 查看礼券
			// Asks for the gift with the wedid config value and the gift_type kept from the last
			// successful home reply.
			userLogic.requestHomeGift(PlatformConfig.getString("wedid"), gift_type);
			break;
		case R.id.tv_happyshopping:// 快乐购物
			// HappyShoppingActivity reads the static weid currently chosen by onStart or the pull
			// handlers.
			HappyShoppingActivity.weid = weid;
			startActivity(new Intent(getActivity(), HappyShoppingActivity.class));
			break;
		case R.id.tv_shop_distance:// 获取商家地理位置
			// Does nothing until a home reply has supplied both coordinates.
			if (lng == null || lng.length() == 0 || lat == null || lat.length() == 0)
				break;
			BaidumapActivity.lng = Double.parseDouble(lng);
			BaidumapActivity.lat = Double.parseDouble(lat);
			BaidumapActivity.name = shopname;
			startActivity(new Intent(getActivity(), BaidumapActivity.class));
			break;
		case R.id.tv_shop_phone:// 拔打商家电话
			// The dialog shows the phone text as its tip; submit reads it again and calls only
			// when it is non-empty.
			String bocall = tv_shop_phone.getText().toString().trim();
			final ConfirmDialog confirm = new ConfirmDialog(getActivity(), new ConfirmDialog.DialogCallBack() {
				@Override
				public void submit() {
					String mobile = tv_shop_phone.getText().toString().trim();
					if (!mobile.equals("")) {
						ContactModel contactModel = new ContactModel();
						contactModel.setCallNo(mobile);
						Util.callNumber(getActivity(), contactModel);
					}
				}
				@Override
				public void cancel() {
				}
			});
			confirm.setSureTip("拔打");
			confirm.setTip(bocall);
			confirm.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 加载特色栏目的缩略图
	 * 
	 */
	private void getImage(int i) {
		switch (i) {
		case 0:
			ImageLoaderManager.getIntance().display(getActivity(), specialist.get(0).thumb, iv_xinpin, R.drawable.u360,
					R.drawable.u360);
			break;
		case 1:
			ImageLoaderManager.getIntance().display(getActivity(), specialist.get(1).thumb, iv_youhui, R.drawable.u360,
					R.drawable.u360);
			break;
		case 2:
			ImageLoaderManager.getIntance().display(getActivity(), specialist.get(2).thumb, iv_zhekuo, R.drawable.u360,
					R.drawable.u360);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens DiscountActivity for special entry i with the given type, only when specialist exists
	 * and that entry's advname is non-empty.
	 */
	private void startActivity(int i, String type) {
		if (specialist != null && !StringUtil.isEmpty(specialist.get(i).advname)) {
			DiscountActivity.field = specialist.get(i).advname;
			DiscountActivity.shoptype = "0";
			DiscountActivity.type = type;
			DiscountActivity.titlestr = specialist.get(i).title;
			DiscountActivity.weid = current_weid;
			startActivity(new Intent(getActivity(), DiscountActivity.class));
		}
	}

	/**
	 * Rebuilds the category pager: clears old pages and dots, pages the categories, then creates
	 * one GridView and one dot per page before setting a new adapter.
	 */
	private void setHorlGridView() {
		vp_id.removeAllViews();
		myPagerAdapter = null;
		ll_vp_selected_index.removeAllViews();
		lists = initGridViewData();
		// 创建用于填充ViewPager控件的View对象集合
		grids = new ArrayList<GridView>();
		int size = lists.size();
		// Both side paddings use the arrow dimension; w spaces the columns, while m and wh set the
		// dot margins and size.
		int padding_smallold_five = (int) getResources().getDimension(R.dimen.arrow);
		int padding_smallold_ten = (int) getResources().getDimension(R.dimen.arrow);
		int w = (int) getResources().getDimension(R.dimen.chat_gv_spacing);
		int m = (int) getResources().getDimension(R.dimen.chat_dot_margin_lr);
		int wh = (int) getResources().getDimension(R.dimen.chat_dot_wh);
		for (int i = 0; i < size; i++) {
			final ArrayList<HomeCategoryModel> l = lists.get(i);
			// The height depends on the first page only. With more than 4 icons, for example 5, it
			// fills a second row of four and uses the taller grid_h1 and vp_h1; otherwise the
			// single-row sizes.
			if (lists.get(0).size() > 4) {
				ll_icon.setLayoutParams(
						new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.grid_h1)));
				vp_id.setLayoutParams(
						new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.vp_h1)));
			} else {
				ll_icon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						(int) getResources().getDimension(R.dimen.grid_h_one)));
				vp_id.setLayoutParams(
						new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.vp_h)));
			}
			if (l == null) {
				continue;
			}
			GridView gridItem = new GridView(getActivity());
			gridItem.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			gridItem.setVerticalScrollBarEnabled(false);
			// Four columns per page, matching pageExpressionCount of 8 for two rows.
			gridItem.setNumColumns(columns);
			gridItem.setPadding(padding_smallold_five, 25, padding_smallold_ten, 0);
			gridItem.setHorizontalSpacing(w);
			imageAdapter = new HomeGridAdapter(getActivity(), l);
			gridItem.setAdapter(imageAdapter);
			gridItem.setSelector(R.color.white);
			gridItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// l is the list of this page, so position indexes within the page, not the
					// whole category list.
					HomeCategoryModel hcm = l.get(position);
					// A category without url opens the goods list with its id and title; one with
					// a url opens it in a web view.
					if (hcm.url == null || hcm.url.equals("")) {
						startActivity(new Intent(getActivity(), HomeGoodsListActivtiy.class));
						HomeGoodsListActivtiy.typeid = hcm.id;
						HomeGoodsListActivtiy.shoptype = "0";
						HomeGoodsListActivtiy.listname = hcm.title;
						HomeGoodsListActivtiy.page = 1;
					} else {
						Util.openByWebView(getActivity(), hcm.url, hcm.title);
					}
				}
			});
			grids.add(gridItem);
			// 添加页卡点
			ImageView dot_img = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
			params.leftMargin = m;
			params.rightMargin = m;
			dot_img.setLayoutParams(params);
			if (i == 0)
				dot_img.setBackgroundResource(R.drawable.page_control01);
			else
				dot_img.setBackgroundResource(R.drawable.page_control02);
			ll_vp_selected_index.addView(dot_img);
		}
		myPagerAdapter = new MyPagerAdapter(grids);
		vp_id.setAdapter(myPagerAdapter);
	}

	/**
	 * Pages built by the last setHorlGridView call, each at most pageExpressionCount categories.
	 */
	java.util.ArrayList<ArrayList<HomeCategoryModel>> lists = null;

	// 所有的grids
	private ArrayList<GridView> grids;

	/**
	 * Splits homecategoryLists into pages of 8. With 11 items, index 8 closes the first page of 8
	 * and the last index closes a page of 3, giving two pages; 8 items give one page and 0 items
	 * give none.
	 */
	private ArrayList<ArrayList<HomeCategoryModel>> initGridViewData() {
		ArrayList<ArrayList<HomeCategoryModel>> lists = new ArrayList<ArrayList<HomeCategoryModel>>();
		setGridView();
		ArrayList<HomeCategoryModel> list = null;
		for (int i = 0; i < homecategoryLists.size(); i++) {
			if (i % pageExpressionCount == 0) {
				if (list != null) {
					lists.add(list);
				}
				list = new ArrayList<HomeCategoryModel>();
			}
			list.add(homecategoryLists.get(i));
			// Adds the last page when the final index is reached, since no later index comes to
			// close it.
			if (i >= homecategoryLists.size() - 1) {
				lists.add(list);
			}
		}
		return lists;
	}

	/**
	 * Copies homecategoryList into homecategoryLists after clearing it, so repeated calls do not
	 * add duplicates.
	 */
	private void setGridView() {
		homecategoryLists.clear();
		if (homecategoryLists != null) {
			homecategoryLists.addAll(homecategoryList);
		}
	}

	@Override
	public void collection() {
		userLogic.collection("post", "1", PlatformConfig.getString("belong_to_weid"));
	}

	private void initRefreshLoader() {
		refresh_home.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Repeats the shop choice of onStart, including the button visibility, but shows
				// no progress dialog.
				if (PlatformConfig.getString("shangjia").equals("1")) {
					weid = PlatformConfig.getString("belong_to_weid");
					save_userinfo_btn.setVisibility(View.GONE);
					left.setVisibility(View.VISIBLE);
				} else {
					weid = PlatformConfig.getString("wedid");
					save_userinfo_btn.setVisibility(View.VISIBLE);
				}
				if (StringUtil.isEmpty(PlatformConfig.getString("current_lat")) == false
						&& StringUtil.isEmpty(PlatformConfig.getString("current_lon")) == false) {
					marketLogic.requestShopHome("0", weid, String.valueOf(PlatformConfig.getString("current_lon")),
							String.valueOf(PlatformConfig.getString("current_lat")));
				} else {
					marketLogic.requestShopHome("0", weid, "", "");
				}
				// The spinner is closed after one second whether or not the reply has arrived; the
				// reply updates the views on its own.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// Picks weid again, since the "shangjia" flag may have changed since the last
				// request.
				if (PlatformConfig.getString("shangjia").equals("1"))
					weid = PlatformConfig.getString("belong_to_weid");
				else
					weid = PlatformConfig.getString("wedid");
				// Requests recommended items for the current page, converted to a string; page
				// advances when the reply is handled.
				marketLogic.requestActivityArea("0", "isrecommand", weid, String.valueOf(page));
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

	/**
	 * Shows a bottom dialog listing the shop's customer service entries from the last home reply;
	 * choosing one opens its sender link in a web view.
	 */
	private void ShowDialog() {
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		View dialogView = layoutInflater.inflate(R.layout.customer_dialog, null);
		final Dialog dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
		dialog.setContentView(dialogView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ScrollGridView sd = (ScrollGridView) dialogView.findViewById(R.id.customer_list);
		TextView quxiao = (TextView) dialogView.findViewById(R.id.tv_quxiao);
		// customerAdapter stays null until a home reply carries a ClientInfolist, so the list is
		// empty before then.
		sd.setAdapter(customerAdapter);
		sd.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ClientInfo clientinfo = CustomerList.get(position);
				sender = clientinfo.sender;
				sender_name = clientinfo.sender_name;
				dialog.dismiss();
				if (StringUtil.isEmpty(sender) == false) {
					// The user's phone is appended as a mobile parameter; nothing opens when
					// sender is empty, though the dialog still closes.
					Util.openByWebView(getActivity(), sender + "&mobile=" + PlatformConfig.getString("user_phoneno"), sender_name);
					Log.i("tag", sender + "&mobile=" + PlatformConfig.getString("user_phoneno"));
				}
			}
		});
		quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		// Setting y to the full display height together with the match-parent width places the
		// dialog along the bottom edge.
		lp.y = getActivity().getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		lp.width = LayoutParams.MATCH_PARENT; // 宽度
		lp.height = LayoutParams.WRAP_CONTENT; // 高度
		dialog.onWindowAttributesChanged(lp);
		// Touching outside the dialog cancels it, as the cancel text does.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
