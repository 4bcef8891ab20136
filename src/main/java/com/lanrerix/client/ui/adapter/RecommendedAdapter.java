/*
 * Shows RecommendedBusinesses goods as rows of image, title and market price from the
 * exchangegoodslist layout. Tapping a row opens HomeGoodsDetailActivity and hands it the item
 * through that activity's static fields rather than Intent extras. Views are recycled through a
 * tag-held ViewHolder, so each bind resets the image, both texts and the click listener.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinesses;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class RecommendedAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Caller's list; null yields zero rows and getItem returns null.
	 */
	private ArrayList<RecommendedBusinesses> goodslist;

	public RecommendedAdapter(Context context,
			ArrayList<RecommendedBusinesses> goodslist) {
		this.context = context;
		this.goodslist = goodslist;
	}

	@Override
	public int getCount() {
		return (goodslist == null) ? 0 : goodslist.size();
	}

	@Override
	public Object getItem(int i) {
		return (goodslist == null) ? null : goodslist.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Held as final so the click listener can capture this row's item.
		final RecommendedBusinesses goods = goodslist.get(position);
		if (view == null) {
			holder = new ViewHolder();
			// Rows are inflated through View.inflate with the stored context.
			view = View.inflate(context, R.layout.exchangegoodslist, null);

			holder.iv_goodspic = (SimpleDraweeView) view
					.findViewById(R.id.iv_goodsphoto);
			holder.tv_goodsname = (TextView) view
					.findViewById(R.id.tv_goodsname);
			holder.tv_goodsprice = (TextView) view
					.findViewById(R.id.tv_goodsprice);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.iv_goodspic.setImageURI(Uri.parse(goods.thumb));
		holder.tv_goodsname.setText(goods.title);
		holder.tv_goodsprice.setText(goods.marketprice);

	
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The detail screen receives goodsid, goodsname and a type of "home" as static
				// fields, all assigned inside this click handler after startActivity returns.
				context.startActivity(new Intent(context,HomeGoodsDetailActivity.class));
				HomeGoodsDetailActivity.goodsid = goods.id;
				HomeGoodsDetailActivity.goodsname = goods.title;
				HomeGoodsDetailActivity.type = "home";
			}
		});
		return view;
	}

	class ViewHolder {
		SimpleDraweeView iv_goodspic;
		TextView tv_goodsname;
		TextView tv_goodsprice;
	}
}
