/*
 * Searches shops by keyword and shows them in a pull-to-refresh list that can load more pages.
 * Each text edit and each pull-down refresh sends page 1 and adds to a pending count, and a
 * pull-up sends the current page. Replies reach handleStateMessage through the market logic. While
 * the count is above zero a reply counts as page one and replaces the list; otherwise it is
 * appended. The page counter then moves forward whatever the reply's code, and two separate
 * failure messages are handled on their own.
 */
package com.lanrerix.client.ui.exchange;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.ShopAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.exchange.data.ShopInfo;
import com.lanrerix.platform.request.market.exchange.data.ShopListResult;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 店铺搜索
 */
public class ShopSearchActivity extends BaseActivity {
	private IMarketLogic mMarketLogic;
	private PullableListView lv_shop_list;
	private PullToRefreshLayout refresh_shopsearch;
	private RelativeLayout rl_search;
	private ClearEditText et_search;
	private ShopAdapter shopadapter;
	/**
	 * This starts as the adapter's list. A page-one reply then sets adapter.shoplist to the
	 * reply's list, and later pages are appended to that.
	 */
	private ArrayList<ShopInfo> shoplist = new ArrayList<ShopInfo>();
	/**
	 * Next page number to request. A new search or a refresh resets it to 1, and each shop-list
	 * result moves it past the page it answers.
	 */
	private int page = 1;
	/** Page-1 requests sent whose result has not arrived yet. */
	private int pendingFirstPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopsearchactivity);
		initView();
	}

	private void initView() {
		refresh_shopsearch = (PullToRefreshLayout) findViewById(R.id.refresh_shopsearch);
		lv_shop_list = (PullableListView) findViewById(R.id.lv_shop_list);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setVisibility(View.VISIBLE);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// A new search restarts at page 1 and is counted as pending, so its reply replaces
				// the shown shops. The keyword is trimmed and Base64-encoded from its
				// default-charset bytes.
				page = 1;
				pendingFirstPage++;
				mMarketLogic.requestShop(Base64_change.encode(et_search.getText().toString().trim().getBytes()), String.valueOf(page));
			}
		});
		shopadapter = new ShopAdapter(this, shoplist);
		lv_shop_list.setAdapter(shopadapter);
		initRefreshLoader();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// shop search result
		case 1342177364:
			ShopListResult shopreult = (ShopListResult) msg.obj;
			// Page one is decided by the pending count, not by the page that was sent. With two
			// quick edits the count is 2 and both replies replace the list. A reply that arrives
			// at a count of 0 comes from load-more and is appended, but only when it carries a
			// non-null list.
			boolean firstPage = pendingFirstPage > 0;
			if(firstPage)
				pendingFirstPage--;
			if(shopreult.code == 1){
				if(firstPage){
					shopadapter.shoplist=shopreult.shoplist;
				}else{
					if(shopreult.shoplist != null)
						shopadapter.shoplist.addAll(shopreult.shoplist);
				}
				shopadapter.notifyDataSetChanged();
			}else{
				showToast(shopreult.msg);
			}
			// The page advances even when the code is not 1. A page-one reply sets it to 2, and a
			// load-more reply answering page 2 sets it to 3.
			page = firstPage ? 2 : page + 1;
			break;
		// shop search request failed
		case 1342177365:
			// A failed request only frees one pending page-one slot and leaves the page as it is.
			if(pendingFirstPage > 0)
				pendingFirstPage--;
			break;
		// shop search failed
		case 1342177359:
			// Shows a fixed toast and leaves the page and the pending count unchanged.
			showToast("检索不成功");
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	
	private void initRefreshLoader(){
		 refresh_shopsearch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			   @Override
			   public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				   // A refresh repeats the current keyword from page 1, counted as pending like a
				   // new search. The spinner below closes after a fixed 1000 ms, marked SUCCEED.
				   page = 1;
				   pendingFirstPage++;
				   mMarketLogic.requestShop(Base64_change.encode(et_search.getText().toString().trim().getBytes()), String.valueOf(page));
				   new Handler()
			       {
			        @Override
			        public void handleMessage(Message msg)
			        {
			         pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			        }
			       }.sendEmptyMessageDelayed(0, 1000);
			   }
			   
			   @Override
			   public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				   // Load-more sends the current page without touching the pending count, so its
				   // reply is appended. Its spinner also closes after 1000 ms whether or not a
				   // reply has arrived.
				   mMarketLogic.requestShop(Base64_change.encode(et_search.getText().toString().trim().getBytes()), String.valueOf(page));
				   new Handler()
			       {
			        @Override
			        public void handleMessage(Message msg)
			        {
			         pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			        }
			       }.sendEmptyMessageDelayed(0, 1000);
			   }
			  });
	}
}
