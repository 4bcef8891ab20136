/*
 * Binds a list of ActivityAreaModel items to rows of the exchangegoodsslist layout, each showing a
 * picture, a title and a market price. Recycled rows are reused through a ViewHolder kept in the
 * row's tag, and getCount and getItem treat a null list as empty. Tapping a row starts
 * HomeGoodsDetailActivity and sets that activity's static goodsid, goodsname and type fields from
 * the tapped item, with type fixed to "exchange".
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ExchangeGoodssAdapter extends BaseAdapter {

	public ArrayList<ActivityAreaModel> exchangegoodlist;
	private Context context;

	public ExchangeGoodssAdapter(Context context,
			ArrayList<ActivityAreaModel> exchangegoodlist) {
		this.context = context;
		this.exchangegoodlist = exchangegoodlist;
	}

	@Override
	public int getCount() {
		if (this.exchangegoodlist == null)
			return 0;
		return this.exchangegoodlist.size();
	}

	@Override
	public Object getItem(int position) {
		if (this.exchangegoodlist == null)
			return null;
		return this.exchangegoodlist.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder = null;
		View v = null;
		// Final because the click listener created below captures it.
		final ActivityAreaModel exchangeModel = exchangegoodlist.get(position);

		// Only a null convertView inflates a new row and looks up its three views; otherwise the
		// holder tagged on the recycled row is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			v = View.inflate(context, R.layout.exchangegoodsslist, null);
			holder.iv_goodspic = (SimpleDraweeView) v
					.findViewById(R.id.iv_goodsphoto);
			holder.tv_goodsname = (TextView) v.findViewById(R.id.tv_goodsname);
			holder.tv_goodsprice = (TextView) v
					.findViewById(R.id.tv_goodsprice);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		// The thumb string is parsed into a Uri and handed to the drawee view, which loads the
		// picture from it.
		holder.iv_goodspic.setImageURI(Uri.parse(exchangeModel.thumb));
		holder.tv_goodsname.setText(exchangeModel.title);
		// Price text shows marketprice when it is neither null nor empty, and is cleared otherwise.
		if (!StringUtil.isNullOrEmpty(exchangeModel.marketprice)) {
			holder.tv_goodsprice.setText(exchangeModel.marketprice);
		} else {
			holder.tv_goodsprice.setText("");
		}

		// Set on each call so a recycled row's tap reports the item now shown in it.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,
						HomeGoodsDetailActivity.class));
				HomeGoodsDetailActivity.goodsid = exchangeModel.id;
				// The type is always the literal "exchange", whatever the item.
				HomeGoodsDetailActivity.type = "exchange";
				HomeGoodsDetailActivity.goodsname = exchangeModel.title;

			}
		});
		return v;
	}

	/**
	 * Keeps the picture, name and price views of one row.
	 */
	class ViewHolder {
		SimpleDraweeView iv_goodspic;
		TextView tv_goodsname;
		TextView tv_goodsprice;

	}
}
