/*
 * Runs the zero-cost exchange screen: a category grid and a price-range radio group act as filters
 * over a paged grid of goods. Every request goes through marketLogic.requestfreeexchange. Its
 * first argument is "home" when the static if_shangjia is "yes" and empty otherwise, and weid is
 * always passed as the last argument. Answers come back in handleStateMessage, which rebuilds the
 * menu and either replaces or extends the goods list depending on page. page then advances, so the
 * next pull-up load requests the following page. Choosing a filter, pulling down and onStart all
 * set page back to 1.
 */
package com.lanrerix.client.ui.exchange;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.FreeExchangeAdapter;
import com.lanrerix.client.ui.adapter.FreeMenuAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeResult;
import com.lanrerix.platform.request.market.interact.data.FreeGoodsDetail;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 0元兑换
 * 
 */
public class FreeExchangeActivity extends BaseActivity implements
		View.OnClickListener {
	private PullToRefreshLayout refresh_exchange;// 刷新
	private IMarketLogic marketLogic;
	private Dialog progressDialog;
	private IUserLogic userLogic;// 用户
	private ScrollGridView gv_exchange_goods, menu_grid;// 0元兑换
	private ArrayList<FreeGoodsDetail> exchangegoodlist;// 0元兑换多个数据
	private FreeExchangeAdapter goodsadapter;// 0元兑换适配器
	private RadioGroup rg_group_coin;// 金币
	private RadioButton rb_all_coin1, rb_all_coin2, rb_all_coin3, rb_all_coin4,
			rb_all_coin5;
	private RadioGroup mGroup;
	private RadioButton mRball, mRball1, mRball2, mRball3, mRball4, mRball5;

	/**
	 * The page the next request asks for. It is reset to 1 by filters and refreshes, and raised by
	 * one after each successful response.
	 */
	private int page = 1;// 加载页数
	private int goodtype = 1;// 商品类型
	/**
	 * An empty string sends no lower bound. A radio choice fills in both bounds, and a pull-down
	 * refresh clears them again.
	 */
	private String min_price = ""; // 最小积分
	private String max_price = ""; // 最大积分
	private String field = "";// 分类

	private ArrayList<FreeExchangeMenu> menulist;// 0元兑换分类
	private FreeMenuAdapter menuadapter;

	private String menu_refesh = "0";
	public static String weid = "";// 微店id
	/**
	 * equals is called on this field, so it must never be set to null.
	 */
	public static String if_shangjia = "";// 判断是去店铺的首页过来还是平台首页,yes是进商家店铺
	/**
	 * Remembered separately from field so that the menu, which is rebuilt on every response, can
	 * mark the chosen category again.
	 */
	private String select_field = "";// 默认选择的分类

	@Override
	public void onStart() {
		super.onStart();
		// This runs each time the screen becomes visible, so returning to it always reloads page 1
		// with empty category and price arguments.
		page = 1;
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		if (if_shangjia.equals("yes")) {// 去微店
			marketLogic.requestfreeexchange("home", "", "1", "", "", weid);
		} else {
			marketLogic.requestfreeexchange("", "", "1", "", "", weid);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_exchange);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.exchange_fragment);
		center.setVisibility(View.VISIBLE);

		refresh_exchange = (PullToRefreshLayout) findViewById(R.id.pulltorefresh_exchange);
		gv_exchange_goods = (ScrollGridView) findViewById(R.id.gv_exchange_goods);

		// 分类
		menu_grid = (ScrollGridView) findViewById(R.id.menu_grid);
		menu_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// menulist is the list initMenu handed to the grid's adapter, so position indexes
				// the same items the user sees.
				FreeExchangeMenu menuitem = menulist.get(position);
				select_field = menuitem.field;
				page = 1;
				field = menuitem.field;
				filtergood(field, page, min_price, max_price);

			}
		});

		initRefreshLoader();// 刷新

		rg_group_coin = (RadioGroup) findViewById(R.id.rg_group_coin);// 切换
		rb_all_coin1 = (RadioButton) findViewById(R.id.rb_all_coin1); // 0-100
		rb_all_coin2 = (RadioButton) findViewById(R.id.rb_all_coin2); // 100-200
		rb_all_coin3 = (RadioButton) findViewById(R.id.rb_all_coin3); // 200-500
		rb_all_coin4 = (RadioButton) findViewById(R.id.rb_all_coin4); // 500-1000
		rb_all_coin5 = (RadioButton) findViewById(R.id.rb_all_coin5); // 1000以上

		rg_group_coin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Each button sets its own range, resets page to 1, colours itself red and the
				// other four normal, then requests again. For example, rb_all_coin3 gives min
				// "200" and max "500", and the request asks for page "1".
				switch (checkedId) {
				case R.id.rb_all_coin1:
					page = 1;
					min_price = "0";
					max_price = "100";
					rb_all_coin1.setTextColor(getResources().getColor(
							R.color.red));
					rb_all_coin2.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin3.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin4.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin5.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					filtergood(field, page, min_price, max_price);
					break;
				case R.id.rb_all_coin2:
					page = 1;
					min_price = "100";
					max_price = "200";
					rb_all_coin1.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin2.setTextColor(getResources().getColor(
							R.color.red));
					rb_all_coin3.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin4.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin5.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					filtergood(field, page, min_price, max_price);
					break;
				case R.id.rb_all_coin3:
					page = 1;
					min_price = "200";
					max_price = "500";
					rb_all_coin1.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin2.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin3.setTextColor(getResources().getColor(
							R.color.red));
					rb_all_coin4.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin5.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					filtergood(field, page, min_price, max_price);
					break;
				case R.id.rb_all_coin4:
					page = 1;
					min_price = "500";
					max_price = "1000";
					rb_all_coin1.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin2.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin3.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin4.setTextColor(getResources().getColor(
							R.color.red));
					rb_all_coin5.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					filtergood(field, page, min_price, max_price);
					break;
				case R.id.rb_all_coin5:
					page = 1;
					min_price = "1000";
					// The top range leaves max empty, so no upper bound is sent.
					max_price = "";
					rb_all_coin1.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin2.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin3.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin4.setTextColor(getResources().getColor(
							R.color.tab_font_color_normal));
					rb_all_coin5.setTextColor(getResources().getColor(
							R.color.red));
					filtergood(field, page, min_price, max_price);
					break;

				default:
					break;
				}

			}

		});

	}

	/**
	 * The parameters shadow the fields of the same names. page is sent as text, so page 2 becomes
	 * "2". A new progress dialog is shown on every call.
	 */
	private void filtergood(String field, int page, String min_price,
			String max_price) {

		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		if (if_shangjia.equals("yes")) {// 去微店
			marketLogic.requestfreeexchange("home", field, page + "", min_price,
					max_price, weid);
		} else {
			marketLogic.requestfreeexchange("", field, page + "", min_price,
					max_price, weid);
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// The dialog is dismissed before the result code is checked, so it closes on failures too.
		case 1342177368: // 0元兑换结果
			dismissDialog(progressDialog);
			FreeExchangeResult result = (FreeExchangeResult) msg.obj;
			// Any code other than 1 leaves page, the menu and the goods untouched.
			if (result.code == 1) {
				try {
					if (result.menuList != null) {
						initMenu(result.menuList);
					}
					if (result.freegoodsList != null) {
						initdata(result.freegoodsList);
					} else {
						// On page 1 an empty result clears the grid and shows a toast. On later
						// pages an empty result leaves the goods already shown in place.
						if (page == 1) {
							if (exchangegoodlist == null) {
								exchangegoodlist = new ArrayList<FreeGoodsDetail>();
							}
							exchangegoodlist.clear();
							goodsadapter = new FreeExchangeAdapter(this,
									exchangegoodlist);
							gv_exchange_goods.setAdapter(goodsadapter);
							showToast("没有该分类的商品");
						}

					}
					// page advances after either branch. For example, the first response (page 1)
					// fills the grid and sets page to 2; a pull-up then requests "2", appends
					// those goods and sets page to 3.
					page++;
				} catch (Exception e) {
					showToast("请求数据异常");
				}
			}
			break;
		}
	}

	// 0元兑换分类
	private void initMenu(ArrayList<FreeExchangeMenu> freeExchangeMenuList) {
		// The menu list and its adapter are replaced on every response, never merged.
		menulist = new ArrayList<FreeExchangeMenu>();
		menulist.clear();
		menulist.addAll(freeExchangeMenuList);
		menuadapter = new FreeMenuAdapter(this, menulist);
		menu_grid.setAdapter(menuadapter);

		// 自定义属性
		menuadapter.CheckField(select_field);
		menuadapter.notifyDataSetChanged();
	}

	// 0元兑换
	private void initdata(ArrayList<FreeGoodsDetail> freegoodsList) {
		// Page 1 replaces the goods. Any later page appends to the list built by an earlier page-1
		// response, which the page logic requires to exist.
		if (page == 1) {
			exchangegoodlist = new ArrayList<FreeGoodsDetail>();
			exchangegoodlist.clear();
			exchangegoodlist.addAll(freegoodsList);
		} else {
			exchangegoodlist.addAll(freegoodsList);
		}
		// A new adapter is set even when appending, so the grid is re-bound to the whole list.
		goodsadapter = new FreeExchangeAdapter(this, exchangegoodlist);
		gv_exchange_goods.setAdapter(goodsadapter);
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
		refresh_exchange
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
						// Pull-down clears every filter and resets the range colours, then
						// requests page 1 without a progress dialog.
						page = 1;
						select_field = "";
						field = "";
						min_price = "";
						max_price = "";
						// 全部分类选中
						rb_all_coin1.setTextColor(getResources().getColor(
								R.color.tab_font_color_normal));
						rb_all_coin2.setTextColor(getResources().getColor(
								R.color.tab_font_color_normal));
						rb_all_coin3.setTextColor(getResources().getColor(
								R.color.tab_font_color_normal));
						rb_all_coin4.setTextColor(getResources().getColor(
								R.color.tab_font_color_normal));
						rb_all_coin5.setTextColor(getResources().getColor(
								R.color.tab_font_color_normal));
						if (if_shangjia.equals("yes")) {// 去微店
							marketLogic.requestfreeexchange("home", "", "1", "",
									"", weid);
						} else {
							marketLogic.requestfreeexchange("", "", "1", "", "",
									weid);
						}

						// The Handler uses the looper of the thread that builds it. The spinner
						// closes after a fixed one second, whether or not the response has
						// arrived.
						Handler handler = new Handler() {

							@Override
							public void handleMessage(Message msg) {
								pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
							}
						};
						handler.sendEmptyMessageDelayed(0, 1000);
					}

					@Override
					public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
						// This uses the current page, which the last successful response has
						// already advanced, with the current filters still applied.
						filtergood(field, page, min_price, max_price);

						Handler handler = new Handler() {

							@Override
							public void handleMessage(Message msg) {
								pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
							}
						};
						handler.sendEmptyMessageDelayed(0, 1000);

					}

				});
	}

}
