/*
 * Binds a list of MyOrderChildren order lines to rows of the ordergoodslist layout, each showing
 * title, option, price, quantity, a thumbnail and an optional return-status label. getView reuses
 * inflated rows through the ViewHolder stored as the view tag, so every field that can differ
 * between items is set again on each bind. Tapping the return-status label either shows a toast or
 * opens ReturnGoodsActivity, passing the item through that activity's static fields.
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
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.ui.setting.order.ReturnGoodsActivity;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Backing list shared with the caller; a null list makes getCount report zero rows.
	 */
	private ArrayList<MyOrderChildren> goodslist;


	public OrderDetailAdapter(Context context,
			ArrayList<MyOrderChildren> goodslist) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.goodslist = goodslist;
	}

	@Override
	public int getCount() {
		return (goodslist == null) ? 0 : goodslist.size();
	}

	@Override
	public Object getItem(int position) {
		return (goodslist == null) ? 0 : goodslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder h = null;
		// A null convertView means a fresh row, so it is inflated and its child views are cached
		// in a ViewHolder tag; otherwise the cached holder is reused and no lookups repeat.
		if (convertView == null) {
			h = new ViewHolder();
			convertView = inflater.inflate(R.layout.ordergoodslist, null);
			
			h.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
			h.tv_shulian = (TextView) convertView.findViewById(R.id.tv_shulian);
			h.tv_pice = (TextView) convertView.findViewById(R.id.tv_pice);
			h.iv_goodspic = (SimpleDraweeView) convertView.findViewById(R.id.iv_goodspic);
			h.tv_goodSpe = (TextView) convertView.findViewById(R.id.tv_goodSpe);
			h.tv_goods_back = (TextView) convertView.findViewById(R.id.tv_goods_back);
			
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		final MyOrderChildren goodsmodel = goodslist.get(position);

		// The option text is cleared when absent, because a recycled row would otherwise keep the
		// previous item's option.
		if (!StringUtil.isNullOrEmpty(goodsmodel.optionname)){
			h.tv_goodSpe.setText(goodsmodel.optionname);}
		else {
			h.tv_goodSpe.setText("");}
		h.tv_goodsname.setText(goodsmodel.title);
		h.tv_pice.setText(goodsmodel.price);
		// Quantity is prefixed with a multiplication sign, so a total of 3 shows as ×3.
		h.tv_shulian.setText("\u00D7" + goodsmodel.total);
		// The return label is hidden for a null or empty backStatusStr and shown with that text
		// otherwise; both branches set visibility so a recycled row never keeps the old state.
		if (goodsmodel.backStatusStr==null||goodsmodel.backStatusStr.equals("")) {
			h.tv_goods_back.setVisibility(View.GONE);
		}else {
			h.tv_goods_back.setVisibility(View.VISIBLE);
			h.tv_goods_back.setText(goodsmodel.backStatusStr);
		}
		h.tv_goods_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// An is_order_back of "0" only shows a waiting toast; any other value opens
			// ReturnGoodsActivity, whose static goods_id and case_type receive this item's id and
			// is_order_back value instead of Intent extras.
			if (goodsmodel.is_order_back.equals("0")) {
				Toast.makeText(context, "处理中，请耐心等待", Toast.LENGTH_SHORT).show();
			}else{
			   context.startActivity(new Intent(context,ReturnGoodsActivity.class));
			   ReturnGoodsActivity.goods_id = goodsmodel.id;
			   ReturnGoodsActivity.case_type = goodsmodel.is_order_back;
			}
			}
		});

		// The thumbnail URL string is parsed and handed to the Fresco view, which loads the image
		// itself.
		h.iv_goodspic.setImageURI(Uri.parse(goodsmodel.thumb));

		return convertView;
	}

	class ViewHolder {
		SimpleDraweeView iv_goodspic;
		TextView tv_goodsname;
		TextView tv_goodSpe;
		TextView tv_pice;
		TextView tv_shulian;
		TextView tv_goods_back;
	}

}
