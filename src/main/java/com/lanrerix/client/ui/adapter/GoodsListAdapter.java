/*
 * Binds GoodsListModel entries into product rows that show image, title, original and member
 * prices, coin reward, sales count and a top commission. The list lives in a public field so
 * callers can change it before refreshing. Tapping a row opens HomeGoodsDetailActivity for that
 * product with type "home".
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.model.GoodsListModel;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 商品列表的适配器
 */
public class GoodsListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	public ArrayList<GoodsListModel> goodslist;

	public GoodsListAdapter(Context context,
			ArrayList<GoodsListModel> goodslist) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.goodslist = goodslist;
	}

	@Override
	public int getCount() {
		if(goodslist==null){
			return 0;
		}
		return goodslist.size();
	}

	@Override
	public Object getItem(int position) {
		if(goodslist==null){
			return null;
		}
		return goodslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		GoodsListModel model = goodslist.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// discountlist is inflated with a null root. Its seven child views are looked up once
			// and kept in the holder tag.
			convertView = inflater.inflate(R.layout.discountlist, null);
			viewHolder.iv = (SimpleDraweeView) convertView
					.findViewById(R.id.item_image1);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_title1);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.tv_price1);
			viewHolder.vipprice = (TextView) convertView
					.findViewById(R.id.tv_vipprice1);
			viewHolder.give = (TextView) convertView
					.findViewById(R.id.tv_give1);
			viewHolder.sales = (TextView) convertView
					.findViewById(R.id.item_sales1);
			viewHolder.tv_return_money1 = (TextView) convertView.findViewById(R.id.tv_return_money1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.iv.setImageURI(Uri.parse(model.thumb));

		viewHolder.name.setText(model.title);
		// Labels are fixed Chinese prefixes and suffixes. privateprice goes under the
		// original-price label and marketprice under the member-price label, and credit is
		// followed by a coin unit. max_commission becomes "up to N yuan", so 12.5 shows as
		// 最高12.5元.
		viewHolder.price.setText("原价：" + model.privateprice);
		viewHolder.vipprice.setText("会员价：" + model.marketprice);
		viewHolder.give.setText(model.credit + "话币");
		viewHolder.sales.setText("已售：" + model.sales);
		viewHolder.tv_return_money1.setText("最高" + model.max_commission + "元");

		// The listener is replaced on every bind so that a recycled row opens the goods it now
		// shows. Details are handed over through HomeGoodsDetailActivity's static fields, not
		// Intent extras.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,
						HomeGoodsDetailActivity.class));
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
		public TextView tv_return_money1;
		public TextView sales;
		public ImageView iv_neworzhe;
	}
}
