/*
 * Lists the products of one category and opens ProductDetailActivity for a tapped product. The
 * category arrives through PassValueUtil under CLASSIFY rather than in the intent. Its name
 * becomes the title and its id is sent with requestList. The list reply is appended to the list
 * shared with the adapter.
 */
package com.lanrerix.client.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.PullListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.MarketListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductResult;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ProductListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Key shared with MarketFragment, which stores the tapped Classify under it before starting
	 * this activity.
	 */
	public final static String CLASSIFY = "productlistactivity_classify";

	private PullListView listView;
	private MarketListAdapter adapter;
	private ArrayList<Product> productList = new ArrayList<Product>();
	private Classify mClassify;

	private TextView center;

	private IMarketLogic marketLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);

		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);

		listView = (PullListView) findViewById(R.id.product_list);
		adapter = new MarketListAdapter(this, productList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		mClassify = (Classify) PassValueUtil.getValue(CLASSIFY,true);

		// With no stored Classify, the title is not set and no request is sent, so the list stays
		// empty.
		if (mClassify != null) {
			String cateId = mClassify.id;
			center.setText(mClassify.name);
			marketLogic.requestList(cateId, "");
		}
	}



	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		// 商品列表获取成功
		if (msg.what == 1342177289) {
			ProductResult result = (ProductResult) msg.obj;
			if (result != null && result.productList != null) {
				// Appended and never cleared, so a repeated reply shows its products after the
				// earlier ones.
				productList.addAll(result.productList);
				adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, ProductDetailActivity.class);
		// No header view is added here, so the tapped position is used as the productList index as
		// it is, unlike MarketFragment, which subtracts 1.
		intent.putExtra(ProductDetailActivity.PRODUCT_ID,
				productList.get(position).id);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		}
	}
}
