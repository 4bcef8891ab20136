/*
 * Searches free-exchange goods by keyword and shows the results in a pull-to-refresh list that can
 * load more pages. Each edit of the search box and each pull-down refresh sends a page-one
 * request, and a pull-up sends the current page. Requests go through the market logic fetched in
 * initLogics. Replies come back as state messages to handleStateMessage, which replaces the list
 * for page one and appends later pages. The listeners and the handler share the page counter and
 * the count of unanswered page-one requests, and that count decides how each reply is used.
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
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.exchange.data.FreeExchangeSearchItem;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 商品搜索
 */
public class GoodsSearchActivity extends BaseActivity {
	
	 private IMarketLogic mMarketLogic;
	 private PullableListView gv_search;
	 private PullToRefreshLayout refresh_goodsearch;
	 private HomeListAdapter adapter;
	 private RelativeLayout rl_search;
	 private ClearEditText et_search;
	 private ArrayList<ActivityAreaModel> searchlist = new ArrayList<ActivityAreaModel>();
	 /**
	  * Next page number to request. It is reset to 1 by a new search or refresh and raised only
	  * after a successful reply, so after page one succeeds it is 2 and the next load-more asks
	  * for page 2.
	  */
	 public int page = 1;
	 /**
	  * Page-one requests sent whose results have not arrived yet.
	  */
	 private int pendingFirstPages = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodssearchactivity);
		initView();
	}

	private void initView() {
		refresh_goodsearch = (PullToRefreshLayout) findViewById(R.id.refresh_goodsearch);
		gv_search = (PullableListView) findViewById(R.id.gv_search);
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		rl_search.setVisibility(View.VISIBLE);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		et_search.setHint("输入商品关键字");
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
				// Every text change starts a fresh search and is counted as pending, so its reply
				// replaces the list instead of being appended. The keyword is trimmed, turned into
				// bytes with the platform default charset and encoded with Base64_change.
				page = 1;
				pendingFirstPages++;
				mMarketLogic.requestFreeExchangeSearch(Base64_change.encode(et_search.getText().toString().trim().getBytes()), String.valueOf(page));
			}
		});
		
		// The adapter starts on the empty searchlist. A page-one reply later swaps adapter.list
		// for the reply's own list, and appends then go to that list.
		adapter = new HomeListAdapter(this, searchlist);
		gv_search.setAdapter(adapter);
		initRefreshLoader();
	}
	
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		
		switch (msg.what) {
		// free exchange search result
		case 1342177358: 
			FreeExchangeSearchItem freesearchitem = (FreeExchangeSearchItem) msg.obj;
			// While page-one requests are unanswered, a reply is taken as page one. For example,
			// typing twice quickly makes the count 2, and both replies replace the list. A reply
			// that arrives with a count of 0 comes from load-more and is appended.
			if(pendingFirstPages > 0){
				pendingFirstPages--;
				page = 1;
			}
			// A code of 1 means success. Any other code leaves the list unchanged and shows the
			// server message.
			if(freesearchitem.code == 1){
				if(page == 1){
					adapter.list = freesearchitem.searchgoodslist;
				}else{
					if(freesearchitem.searchgoodslist != null)
						adapter.list.addAll(freesearchitem.searchgoodslist);
				}
				adapter.notifyDataSetChanged();
			}else{
				showToast(freesearchitem.msg);
			}
			// Only a successful reply advances the page, so a failed page is asked for again.
			if(freesearchitem.code == 1)
				page++;
			break;
		// free exchange search failed
		case 1342177359:
			// A failed request only frees one pending page-one slot, so later load-more replies
			// are not taken for page one. The page is not changed.
			if(pendingFirstPages > 0)
				pendingFirstPages--;
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mMarketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	
	private void initRefreshLoader(){
		 refresh_goodsearch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			   @Override
			   public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				   // A refresh behaves like a new search: it restarts at page 1 and counts as a
				   // pending page-one request.
				   page = 1;
				   pendingFirstPages++;
				   mMarketLogic.requestFreeExchangeSearch(Base64_change.encode(et_search.getText().toString().trim().getBytes()), String.valueOf(page));
				   // The spinner is closed after a fixed 1000 ms and always marked SUCCEED,
				   // whether or not a reply has arrived.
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
				   // Load-more sends the current page and leaves the pending count alone, so its
				   // reply is appended to the shown list.
				   mMarketLogic.requestFreeExchangeSearch(Base64_change.encode(et_search.getText().toString().trim().getBytes()), String.valueOf(page));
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
