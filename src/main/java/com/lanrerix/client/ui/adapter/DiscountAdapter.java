/*
 * Fills a list with ActivityAreaModel products, showing each one's image, title, two prices,
 * credit, amount sold and top commission. Rows are reused through a holder in the view's tag.
 * Tapping a row opens HomeGoodsDetailActivity. The tapped product's id and title reach that
 * activity through its static fields, not through Intent extras.
 */
package com.lanrerix.client.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class DiscountAdapter extends BaseAdapter {
	public ArrayList<ActivityAreaModel> arealist;
	private Context context;
	private LayoutInflater inflater;
	public String type;

	public DiscountAdapter(Context context,
			ArrayList<ActivityAreaModel> arealist, String type) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.arealist = arealist;
		this.type = type;
	}

	@Override
	public int getCount() {
		if (arealist == null) {
			return 0;
		} else {
			return arealist.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (arealist == null) {
			// With a null list this returns a boxed Integer 0 rather than null; the count is 0
			// then, so the list view does not normally ask.
			return 0;
		} else {
			return arealist.get(position);
		}
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final ActivityAreaModel model = arealist.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.discountlist, null);
			holder.iv = (SimpleDraweeView) convertView
					.findViewById(R.id.item_image1);
			holder.name = (TextView) convertView.findViewById(R.id.item_title1);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price1);
			holder.vipprice = (TextView) convertView
					.findViewById(R.id.tv_vipprice1);
			holder.give = (TextView) convertView.findViewById(R.id.tv_give1);
			holder.sales = (TextView) convertView.findViewById(R.id.item_sales1);
			holder.tv_return_money=(TextView) convertView.findViewById(R.id.tv_return_money1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// thumb must be a non-null string for Uri.parse; SimpleDraweeView then loads the image
		// from that URI.
		holder.iv.setImageURI(Uri.parse(model.thumb));
		holder.name.setText(model.title);
		// The labels go by the code, not the field names: privateprice is shown as the original
		// price and marketprice as the member price.
		holder.price.setText("原价：" + model.privateprice);
		holder.vipprice.setText("会员价：" + model.marketprice);
		holder.give.setText(model.credit + "话币");
		// This logs each bound title to logcat on every bind.
		Log.i("tag", "wowo+++"+holder.name.getText().toString());
		holder.sales.setText("已售：" + model.sales);
		holder.tv_return_money.setText("最高："+model.max_commission+"元");
		
		// The listener covers the whole row and is replaced on each bind, so a recycled row opens
		// the product it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,
						HomeGoodsDetailActivity.class));
				// These statics are written after startActivity returns, which still works because
				// the new activity is created later on the main thread, after this click handler
				// ends.
				HomeGoodsDetailActivity.goodsid = model.id;
				HomeGoodsDetailActivity.goodsname = model.title;
				HomeGoodsDetailActivity.type = "home";
			}
		});

		return convertView;
	}

	private class ViewHolder {
		public SimpleDraweeView iv;
		public TextView name;
		public TextView price;
		public TextView vipprice;
		public TextView give;
		public TextView sales;
		public SimpleDraweeView iv_neworzhe;
		public TextView tv_return_money;
	}
}
