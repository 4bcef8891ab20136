/*
 * Shows a merchant's orders in an expandable list, filtered by a row of status tabs, with
 * pull-down refresh and pull-up paging. The static fields shop_type and category must be set
 * before launch: shop_type chooses courier or online mode and hides two tabs in courier mode, and
 * category picks the tab checked at start. Checking a tab runs onCheckedChanged, which clears the
 * list, resets page to 1, asks merchantLogic for that status and slides the underline. Replies
 * come back through handleStateMessage. A list reply replaces or extends the adapter's list and
 * expands its groups, and an order-handling reply removes the adapter's current position.
 */
package com.lanrerix.client.ui.membership.shoporder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.login.LoginActivity;
import com.lanrerix.client.ui.membership.shoporder.adapter.MyOrderAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.platform.request.market.order.data.ReceivedGoodsItem;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 商家版我的订单页面
 */
public class MyOrderActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, MyOrderAdapter.PayType {
	//快递 还是 线上
	public static String shop_type;
	public static boolean isbuy;
	/**
	 * Tab key read in onCreate and onActivityResult: "all", "pay", "delivery", "goods" or "lift".
	 * Any other value, including the default "", checks no tab from code, and no request is sent
	 * until the user picks a tab.
	 */
	public static String category = "";
	private ArrayList<MyOrder> orderlist = new ArrayList<MyOrder>();
	private ExpandableListView elv_orderlist;
	private RadioButton mPay, mFahuo, mShuohuo, mAll, mLift, mFinish;
	private RadioGroup mGroup;// 上部分的选项按钮
	private ImageView iv_line;// 滚动的栏目
	private MyOrderAdapter adapter;
	private IMarketLogic marketLogic;// 市场协调器
	private IUserLogic userLogic;// 用户协调器
	/**
	 * Next page to request. Tab changes and pull-down refresh reset it to 1, and it goes up by one
	 * after each successful list reply.
	 */
	public int page = 1;
	/**
	 * Status filter of the current tab, "" for all. Refresh and load-more reuse it so they stay on
	 * the same tab.
	 */
	private String status = "";
	/** 刷新控件 */
	private PullToRefreshLayout refresh_orderlist;
	/**
	 * Left x of the last selected tab, used as the start of the next underline slide. It starts at
	 * 0.
	 */
	private float mCurrentCheckedRadioLeft;
	private IMerchantLogic merchantLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorderactivity_sj);
		initViews();
		// setChecked fires onCheckedChanged, so this check also sends the first page-1 request for
		// the chosen tab.
		if (category.equals("all"))
			mAll.setChecked(true);
		else if (category.equals("pay"))
			mPay.setChecked(true);
		else if (category.equals("delivery"))
			mFahuo.setChecked(true);
		else if (category.equals("goods"))
			mShuohuo.setChecked(true);
		else if (category.equals("lift"))
			mLift.setChecked(true);
		initRefreshLoader();

	}

	private void initViews() {
		findViewById(R.id.left_ll).setVisibility(View.VISIBLE);// 有返回箭头
		findViewById(R.id.left_ll).setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		elv_orderlist = (ExpandableListView) findViewById(R.id.elv_order);
		refresh_orderlist = (PullToRefreshLayout) findViewById(R.id.refresh_orderlist);
		mGroup = (RadioGroup) findViewById(R.id.rg_group);
		mPay = (RadioButton) this.findViewById(R.id.rb_pay);
		mFahuo = (RadioButton) this.findViewById(R.id.rb_fahuo);
		mShuohuo = (RadioButton) this.findViewById(R.id.rb_shuohou);
		mAll = (RadioButton) this.findViewById(R.id.rb_all);
		mLift = (RadioButton) this.findViewById(R.id.rb_lift);
		mFinish = (RadioButton) this.findViewById(R.id.rb_finish);
		mGroup.setOnCheckedChangeListener(this);
		iv_line = (ImageView) findViewById(R.id.iv_line);
		// Underline is one sixth of the display wide and 5 px tall, offset one sixth from the
		// left. A 1080 px display gives a 180 by 5 line starting at x 180.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				DensityUtil.getDisplayWidth(this) / 6, 5);
		params.setMargins(DensityUtil.getDisplayWidth(this) / 6, 0, 0, 0);
		iv_line.setLayoutParams(params);

		// Any value other than "1", including "", keeps all six tabs visible.
		if (shop_type.equals("1")) {// 快递 隐藏待付款和自提
			center.setText("快递订单");
				mPay.setVisibility(View.GONE);
				mLift.setVisibility(View.GONE);

		} else {// 线上显示全部
			center.setText("线上订单");
			mPay.setVisibility(View.VISIBLE);
			mLift.setVisibility(View.VISIBLE);

		}

		// The adapter starts with the same list object as orderlist. The activity passes itself as
		// the PayType callback.
		adapter = new MyOrderAdapter(this, orderlist, marketLogic, this,
				category);
		elv_orderlist.setAdapter(adapter);

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case -1879048187: {// 订单列表返回
			MyOrderListResult myOrderListResult = (MyOrderListResult) msg.obj;
			if (myOrderListResult.code == 1) {// 成功
				// orderlist now refers to the reply's list. On page 1 the adapter shares that
				// object, while later pages are copied into the adapter's own list.
				orderlist = myOrderListResult.myOrderlist;
				if (page == 1) {
					adapter.orderlist = orderlist;// 给adapter添加数据信息
				} else {
					adapter.orderlist.addAll(orderlist);// page>1那就添加数据
				}
				adapter.notifyDataSetChanged();// 更新界面信息
				// Expanding every group shows each order's items without a tap.
				int groupCount = adapter.getGroupCount();// 展开所有分组
				for (int i = 0; i < groupCount; i++) {
					elv_orderlist.expandGroup(i);
				}
				// Advanced only after a successful list reply, so the next load-more asks for
				// the page after the one just received.
				page++;

			} else if (myOrderListResult.code == -9) {
				// 有保存的账号密码则重新登录，否则进入登录页
				if (StringUtil.isEmpty(PlatformConfig
						.getString("user_phoneno"))
						|| StringUtil.isEmpty(PlatformConfig
								.getString("user_password"))) {
					Intent intent = new Intent(this, LoginActivity.class);
					this.startActivity(intent);
				} else {
					userLogic.login(PlatformConfig
							.getString("user_phoneno"),
							PlatformConfig
									.getString("user_password"));

				}

			} else {
				// Any code other than 1 or -9 only shows the reply's message.
				showToast(myOrderListResult.msg);
			}
		}
			break;
		case 1342177350:// 订单处理返回
			ReceivedGoodsItem result2 = (ReceivedGoodsItem) msg.obj;
			if (result2.code == 1) {
				// Removes the entry at the adapter's position from the adapter's own list.
				adapter.orderlist.remove(adapter.position);
				adapter.notifyDataSetChanged();
			} else {
				// On failure the list is left unchanged and only the message is shown.
				showToast(result2.msg);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// merchantLogic sends every order-list request in this screen, userLogic handles re-login
		// on code -9, and marketLogic is only handed to the adapter.
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);// 市场协调器
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);// 用户协调器
		merchantLogic = LogicFactory.getLogicByClass(IMerchantLogic.class);// 商家协调器

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab runs the same steps: clear the shown rows, reset page, set status, request page
		// 1 as a string, and move the underline. The status values are "" for all, "0" awaiting
		// payment, "1", "2", "picking" for pick-up and "3" finished. Tapping the tab that is
		// already checked fires no change.
		switch (checkedId) {
		case R.id.rb_all:// 全部
			cleck();
			page = 1;
			status = "";
			merchantLogic.requestOrderClass(status, page + "", shop_type);
			setAnimation(mAll);
			break;
		case R.id.rb_pay:// 待付款
			cleck();
			page = 1;
			status = "0";
			merchantLogic.requestOrderClass(status, page + "", shop_type);
			setAnimation(mPay);
			break;
		case R.id.rb_fahuo:
			cleck();
			page = 1;
			status = "1";
			merchantLogic.requestOrderClass(status, page + "", shop_type);
			setAnimation(mFahuo);
			break;
		case R.id.rb_shuohou:
			cleck();
			page = 1;
			status = "2";
			merchantLogic.requestOrderClass(status, page + "", shop_type);
			setAnimation(mShuohuo);
			break;
		case R.id.rb_lift:// 自提中
			cleck();
			page = 1;
			status = "picking";
			merchantLogic.requestOrderClass(status, page + "", shop_type);
			setAnimation(mLift);
			break;
		case R.id.rb_finish:// 已完成
			cleck();
			page = 1;
			status = "3";// 已完成
			merchantLogic.requestOrderClass(status, page + "", shop_type);
			setAnimation(mFinish);
			break;
		default:
			break;
		}

	}

	/**
	 * 动画,移动下划线
	 */
	private void setAnimation(RadioButton rb) {
		// The slide runs from the previous tab's left to this one's over 100 ms, and fill-after
		// holds the line at the end. The left is then saved as the start of the next slide, for
		// example moving from 0 to 180 and then from 180 onward.
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				mCurrentCheckedRadioLeft, rb.getLeft(), 0f, 0f);
		animationSet.addAnimation(translateAnimation);
		animationSet.setFillBefore(true);
		animationSet.setFillAfter(true);
		animationSet.setDuration(100);
		iv_line.startAnimation(animationSet);
		mCurrentCheckedRadioLeft = rb.getLeft();
		// 改变图片的宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rb.getRight() - rb.getLeft(), 4);
		iv_line.setLayoutParams(params);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the back arrow is registered for clicks, and it closes the screen.
		if (id == R.id.left_ll) {
			finish();
		}
	}

	/** 运行cleck执行清除操作 */
	private void cleck() {
		// Clears the list orderlist refers to. That is the adapter's list only while the last
		// reply was page 1, or before any reply.
		if (orderlist != null) {
			orderlist.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 上拉下拉刷新商品信息
	 */
	private void initRefreshLoader() {
		refresh_orderlist.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// Reloads page 1 of the current status. The spinner is closed after a fixed 1 s,
				// whether or not the reply has arrived.
				page = 1;
				merchantLogic
						.requestOrderClass(status, page + "", shop_type);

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

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// page is not changed here; it already points past the last page received. After a
				// successful page 1 it is 2, so this asks for page 2.
				merchantLogic
						.requestOrderClass(status, page + "", shop_type);


				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						pullToRefreshLayout
								.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-checks the tab from category after the child screen with request code 1 returns. If
		// that tab is already checked, no change event fires and the list is not reloaded.
		if (requestCode == 1) {
			if (category.equals("all"))
				mAll.setChecked(true);
			else if (category.equals("pay")) {
				mPay.setChecked(true);
			} else if (category.equals("delivery"))
				mFahuo.setChecked(true);
			else if (category.equals("goods"))
				mShuohuo.setChecked(true);
			else if (category.equals("lift"))
				mLift.setChecked(true);
		}
	}

	/**
	 * goOrderDetail, wxplay and alipay have empty bodies, so these adapter callbacks do nothing on
	 * this screen.
	 */
	@Override
	public void goOrderDetail(int postion) {
	}

	@Override
	public void wxplay(int position) {
	}

	@Override
	public void alipay(int position) {
	}

}
