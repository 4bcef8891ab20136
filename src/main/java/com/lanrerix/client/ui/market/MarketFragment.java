/*
 * Builds the market home screen: a list of liked products under a header that holds an ad pager
 * and a grid of top categories. onCreate fires the three requests at once. Each reply arrives as a
 * state message, is appended to the list behind its adapter, and then the adapter is notified.
 * Tapping a product opens ProductDetailActivity with its id, and tapping a category hands its
 * Classify object to ProductListActivity through PassValueUtil. A separate state message moves the
 * ad pager on by one page and wraps back to the first.
 */
package com.lanrerix.client.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.component.widget.PagerListView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.MarketHeadAdapter;
import com.lanrerix.client.ui.adapter.MarketListAdapter;
import com.lanrerix.client.ui.adapter.TopClassifyGridAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.platform.request.market.classify.data.ClassifyResult;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductResult;
import com.lanrerix.platform.utils.LogUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class MarketFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private TextView center;
	private PagerListView mListView;
	private MarketListAdapter mAdapter;
	private MarketHeadAdapter headAdapter;
	private TopClassifyGridAdapter gridAdapter;
	private GridView gridView;
	private TipViewPager viewPager;
	private View headView;
	/**
	 * These three lists are shared with the adapters built in onCreateView, so the handlers change
	 * them in place rather than replacing them.
	 */
	private ArrayList<AdItem> adList = new ArrayList<AdItem>();
	private ArrayList<Classify> classifyList = new ArrayList<Classify>();
	private ArrayList<Product> productList = new ArrayList<Product>();
	private IMarketLogic marketLogic;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// marketLogic must already be assigned by initLogics at this point; the replies are
		// handled later in handleStateMessage.
		marketLogic.requestAdTop();
		marketLogic.requestClassifyTop();
		marketLogic.requestLike();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_market, null);
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.market));

		mListView = (PagerListView) view.findViewById(R.id.market_list);
		headView = inflater.inflate(R.layout.market_list_head, null);
		viewPager = (TipViewPager) headView.findViewById(R.id.head_viewpager);
		gridView = (GridView) headView.findViewById(R.id.classify_grid);
		// Passing false makes the header unselectable, but it still takes list position 0, which
		// onItemClick has to subtract.
		mListView.addHeaderView(headView, null, false);

		headAdapter = new MarketHeadAdapter(getActivity(), adList);
		
		viewPager.setAdapter(headAdapter);
		headAdapter.setListener(pagerCallback);
		
	
		gridAdapter = new TopClassifyGridAdapter(getActivity(), classifyList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setSelector(R.color.white);
		
		mAdapter = new MarketListAdapter(getActivity(), productList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		return view;
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {

		// 顶部广告
		case 1342177281:
			TopAdResult adResult = (TopAdResult) msg.obj;
			if (adResult != null && adResult.adList != null) {
				// Items are appended and never cleared, so a repeated reply adds to what is
				// already shown.
				adList.addAll(adResult.adList);
				headAdapter.notifyDataSetChanged();
				viewPager.updateTipView();
			}
			break;
		// 顶部分类
		case 1342177283:
			ClassifyResult classifyResult = (ClassifyResult) msg.obj;
			if (classifyResult != null && classifyResult.classifyList != null) {
				classifyList.addAll(classifyResult.classifyList);
				gridAdapter.notifyDataSetChanged();
				
			}
			break;

		// 猜你喜欢的商品
		case 1342177285:
			ProductResult productResult = (ProductResult) msg.obj;
			if (productResult != null && productResult.productList != null) {
				productList.addAll(productResult.productList);
				mAdapter.notifyDataSetChanged();
			}
			break;

		// 自动显示下一个广告条
		case 805306369:
			// Skipping an empty pager also avoids a modulo by zero.
			if (headAdapter.getCount() > 0) {
				// Wraps around: with 3 ads and page 2 showing, (2 + 1) % 3 gives page 0.
				int nextItem = (viewPager.getViewPager().getCurrentItem() + 1)
						% headAdapter.getCount();
				viewPager.getViewPager().setCurrentItem(nextItem, true);

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	
	/**
	 * 监听商品列表和分类网格上的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The list and the grid both use this listener, so the parent's id decides which one was
		// tapped.
		if (parent.getId() == mListView.getId()) {
			intent.setClass(getActivity(), ProductDetailActivity.class);
			intent.putExtra(ProductDetailActivity.PRODUCT_ID,
					productList.get(position - 1).id);//将id传给intent
			startActivity(intent);
		} else if (parent.getId() == gridView.getId()) {
			Classify classify = classifyList.get(position);
			intent.setClass(getActivity(), ProductListActivity.class);
			// The Classify is stored under ProductListActivity.CLASSIFY rather than put in the
			// intent; ProductListActivity reads it back under the same key in onCreate.
			PassValueUtil.putValue(ProductListActivity.CLASSIFY, classify);//将classify传给PVU 
			startActivity(intent);
		}
	}

	private PagerCallback pagerCallback = new PagerCallback() {

		@Override
		public void onClick(int position) {
			// Ad taps only log the tapped ad's title.
			LogUtil.e(TAG, "PagerCallback="+adList.get(position).title);
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.viewpager_item:
             
			int currentItem=viewPager.getViewPager().getCurrentItem();
			AdItem ad=adList.get(currentItem);
			break;

		default:
			break;
		}
	}

}
