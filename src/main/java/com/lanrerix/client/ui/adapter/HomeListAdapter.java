/*
 * Binds ActivityAreaModel entries into home-page goods rows: image, title, original and member
 * prices, sales, rating, a deducted price, and sold-out and commission badges. Several string
 * fields are parsed as numbers during binding. total and max_commission must always be numeric,
 * and marketprice and dikouMoney must be numeric whenever both are non-empty. Tapping a row opens
 * HomeGoodsDetailActivity with type "home" and a sale_weid read from PlatformConfig.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834_2.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HomeListAdapter extends BaseAdapter {
	private Context context;
	public ArrayList<ActivityAreaModel> list;

	public HomeListAdapter(Context context, ArrayList<ActivityAreaModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		ActivityAreaModel model = list.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.home_list_item, null);
			viewHolder.iv = (SimpleDraweeView) convertView
					.findViewById(R.id.item_image);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.item_title);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.vipprice = (TextView) convertView
					.findViewById(R.id.tv_vipprice);
			viewHolder.tv_dikou = (TextView) convertView
					.findViewById(R.id.tv_dikou);
			viewHolder.iv_selleout = (ImageView) convertView
					.findViewById(R.id.iv_selleout);
			viewHolder.sales = (TextView) convertView
					.findViewById(R.id.item_sales);
			viewHolder.ll_goods = (LinearLayout) convertView
					.findViewById(R.id.ll_goods);
			viewHolder.ll_web = (LinearLayout) convertView
					.findViewById(R.id.ll_web);
			viewHolder.iv_web = (SimpleDraweeView) convertView
					.findViewById(R.id.web_image);
			viewHolder.tv_title = (TextView) convertView
					.findViewById(R.id.web_title);
			viewHolder.tv_str = (TextView) convertView
					.findViewById(R.id.web_str);
			viewHolder.iv_goods_commission = (ImageView) convertView.findViewById(R.id.iv_goods_commission);
			viewHolder.tv_comment_rate = (TextView) convertView.findViewById(R.id.tv_comment_rate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.iv.setImageURI(Uri.parse(model.thumb));
		// The goods image and the web-style image get the same thumb URI, so either layout section
		// shows the same picture.
		viewHolder.iv_web.setImageURI(Uri.parse(model.thumb));

		viewHolder.name.setText(model.title);
		viewHolder.price.setText("原价：" + model.privateprice);
		viewHolder.vipprice.setText("会员：" + model.marketprice);
		viewHolder.sales.setText("已售：" + model.sales);
		viewHolder.tv_comment_rate.setText(model.comment_rank_avg + "好评");
		// When both strings are non-empty, the deducted price is marketprice minus dikouMoney,
		// formatted to two decimals with no forced leading digit: 59.9 - 10 gives "49.90", while
		// 10 - 9.5 gives ".50". Otherwise only marketprice is shown with the yuan suffix. Both
		// fields must be non-null, since equals is called on them.
		if (!model.marketprice.equals("") && !model.dikouMoney.equals("")) {
			float c = Float.parseFloat(model.marketprice) - Float.parseFloat(model.dikouMoney);
			DecimalFormat decimalFormat = new DecimalFormat(".00");
			String p = decimalFormat.format(c);// format 返回的是字符串
			viewHolder.tv_dikou.setText("抵扣价：" + p + "元+" + model.max_phone_fee
					+ "币+" + model.use_huafei);
		} else {
			viewHolder.tv_dikou.setText("抵扣价：" + model.marketprice + "元");
		}

		viewHolder.tv_title.setText(model.title);
		// A total above 0 hides the sold-out badge, and 0 or less shows it. Both branches set
		// visibility because rows are recycled and may carry the previous item's state.
		if (Integer.parseInt(model.total) > 0) {
			viewHolder.iv_selleout.setVisibility(View.GONE);
		} else {
			viewHolder.iv_selleout.setVisibility(View.VISIBLE);
		}
		
		// Any commission above 0 shows the commission badge: "0.01" shows it and "0" hides it.
		if (Float.parseFloat(model.max_commission) > 0) {
			viewHolder.iv_goods_commission.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_goods_commission.setVisibility(View.GONE);
		}

		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,
						HomeGoodsDetailActivity.class));
				HomeGoodsDetailActivity.goodsid = model.id;
				HomeGoodsDetailActivity.goodsname = model.title;
				HomeGoodsDetailActivity.type = "home";
				// The config value stored under "wedid" is copied into a static field of the
				// detail screen at tap time, along with the goods id, title and type.
				HomeGoodsDetailActivity.sale_weid = PlatformConfig
						.getString("wedid");
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public SimpleDraweeView iv;
		public SimpleDraweeView iv_web;
		public TextView name;
		public TextView price;
		public TextView vipprice;
		public TextView tv_dikou;
		public ImageView iv_selleout;
		public TextView give;
		public TextView sales;
		public TextView tv_return_money;
		public LinearLayout ll_goods;
		public LinearLayout ll_web;
		public TextView tv_title;
		public TextView tv_str;
		public ImageView iv_goods_commission;
		public TextView tv_comment_rate;
	}
}
