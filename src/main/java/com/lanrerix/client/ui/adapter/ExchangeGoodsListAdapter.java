/*
 * Binds a list of MerchantData entries to rows of the exchangegoodslist layout, reusing recycled
 * rows through a ViewHolder stored in each row's tag. getCount and getItem report a null list as
 * empty. getView copies the item's photo, name, star rating, distance, badge flags, prices,
 * area-and-title line and credit amount into the cached views, setting every field so that
 * recycled rows carry nothing over. A tap stores the item's name in HomeFragment_Main's static
 * field, saves the item's weid under belong_to_weid and shangjia as "1" in PlatformConfig, and
 * starts HomeFragment_Main.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.exchange.data.MerchantData;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ExchangeGoodsListAdapter extends BaseAdapter {

	/**
	 * Public list read on each getCount and getItem call; null counts as zero rows.
	 */
	public ArrayList<MerchantData> exchangegoodlist;
	private Context context;

	public ExchangeGoodsListAdapter(Context context,
			ArrayList<MerchantData> exchangegoodlist) {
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
		// Returns the position as the id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		View v = null;
		// Final so the click listener created below can capture the item for this position.
		final MerchantData merchant = exchangegoodlist
				.get(position);

		// A new row is inflated and its views cached only when convertView is null; otherwise the
		// existing row and its tagged holder are reused.
		if (convertView == null) {
			holder = new ViewHolder();
			v = View.inflate(context, R.layout.exchangegoodslist, null);
			holder.iv_find_image = (SimpleDraweeView) v
					.findViewById(R.id.iv_find_image);
			holder.tv_find_title = (TextView) v
					.findViewById(R.id.tv_find_title);
			holder.iv_find_fang1 = (ImageView) v
					.findViewById(R.id.iv_find_fang1);
			holder.iv_find_fang2 = (ImageView) v
					.findViewById(R.id.iv_find_fang2);
			holder.iv_find_fang3 = (ImageView) v
					.findViewById(R.id.iv_find_fang3);
			holder.tv_find_adress = (TextView) v
					.findViewById(R.id.tv_find_adress);
			holder.tv_find_juli = (TextView) v.findViewById(R.id.tv_find_juli);
			holder.rb_find = (RatingBar) v.findViewById(R.id.rb_find);
			holder.tv_find_vipprice = (TextView) v
					.findViewById(R.id.tv_find_vipprice);
			holder.tv_find_price = (TextView) v
					.findViewById(R.id.tv_find_price);
			holder.tv_give = (TextView) v.findViewById(R.id.tv_give);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		// 照片
		holder.iv_find_image.setImageURI(Uri.parse(merchant.thumb));
		// The following rating step parses star with Float.valueOf, so "3" gives three stars while
		// a non-numeric string throws NumberFormatException.
		holder.tv_find_title.setText(merchant.name);

		// 星星
		holder.rb_find.setRating(Float.valueOf(merchant.star));

		// 距离
		if (!StringUtil.isEmpty(merchant.distance)) {
			// For example, distance "800m" is displayed after the literal label.
			holder.tv_find_juli.setText("距离" + merchant.distance);
			holder.tv_find_juli.setVisibility(View.VISIBLE);
		} else {
			// The else branch hides the view and also resets a recycled row that was previously
			// visible.
			holder.tv_find_juli.setVisibility(View.GONE);
		}

		// A badge shows only when its flag equals "1"; "0", an empty string or any other value
		// hides it.
		if (merchant.is_credit.equals("1")) {
			holder.iv_find_fang1.setVisibility(View.VISIBLE);
		} else {
			holder.iv_find_fang1.setVisibility(View.GONE);
		}

		if (merchant.is_dikou.equals("1")) {
			holder.iv_find_fang2.setVisibility(View.VISIBLE);
		} else {
			holder.iv_find_fang2.setVisibility(View.GONE);
		}

		if (merchant.is_discount.equals("1")) {
			holder.iv_find_fang3.setVisibility(View.VISIBLE);
		} else {
			holder.iv_find_fang3.setVisibility(View.GONE);
		}

		if (!StringUtil.isEmpty(merchant.goods_marketprice)) {
			// The market price gets a "￥" prefix, so "99" shows as "￥99"; the next block prefixes
			// the product price with its own literal label.
			holder.tv_find_vipprice.setText("￥" + merchant.goods_marketprice);
		} else {
			holder.tv_find_vipprice.setText("");
		}

		if (!StringUtil.isEmpty(merchant.goods_productprice)) {
			holder.tv_find_price.setText("原价" + merchant.goods_productprice);
		} else {
			holder.tv_find_price.setText("");
		}

		if (!StringUtil.isEmpty(merchant.goods_title)) {
			// Only goods_title is checked: area "East" and title "Cup" give "[East]Cup".
			holder.tv_find_adress.setText("[" + merchant.businessArea + "]"
					+ merchant.goods_title);
		} else {
			holder.tv_find_adress.setText("");
		}

		if (!StringUtil.isEmpty(merchant.goods_credit)) {
			// Credit "50" appears as "50话币"; an empty value clears the text.
			holder.tv_give.setText(merchant.goods_credit + "话币");
		} else {
			holder.tv_give.setText("");
		}

		// Rebound on every call so the listener always refers to the item at this position.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HomeFragment_Main.name = merchant.name;
				// The item's weid is stored under the key belong_to_weid before the activity
				// starts.
				PlatformConfig.setValue("belong_to_weid", merchant.weid);
				PlatformConfig.setValue("shangjia", "1");
				context.startActivity(new Intent(context,
						HomeFragment_Main.class));
			}
		});
		return v;
	}

	/**
	 * Caches the views looked up when a row is inflated; it is attached with setTag and read back
	 * with getTag.
	 */
	class ViewHolder {
		SimpleDraweeView iv_find_image;
		TextView tv_find_title;
		ImageView iv_find_fang1;
		ImageView iv_find_fang2;
		ImageView iv_find_fang3;
		TextView tv_find_adress;
		TextView tv_find_juli;
		RatingBar rb_find;
		TextView tv_find_jia;
		TextView tv_find_vipprice;
		TextView tv_find_price;
		TextView tv_give;
	}
}
