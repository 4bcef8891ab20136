/*
 * Feeds a list or grid of free-exchange goods, turning each FreeGoodsDetail into a row with a
 * thumbnail, title and market price. The list is held by reference in a public field, so callers
 * can replace or edit it and then refresh the view. Tapping a row opens HomeGoodsDetailActivity
 * for that item.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.platform.request.market.interact.data.FreeGoodsDetail;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class FreeExchangeAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Public and possibly null: getCount then reports 0 and getItem returns null.
	 */
	public ArrayList<FreeGoodsDetail> exchangegoodlist;
	
	public FreeExchangeAdapter(Context context,ArrayList<FreeGoodsDetail> exchangegoodlist){
		this.context = context;
		this.exchangegoodlist = exchangegoodlist;
	}
	
	@Override
	public int getCount() {
		if(exchangegoodlist==null){
			return 0;
		}
		return exchangegoodlist.size();
	}

	@Override
	public Object getItem(int position) {
		if(exchangegoodlist==null){
			return null;
		}
		return exchangegoodlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. A fresh convertView is inflated and its child views are cached in a
		// ViewHolder tag, while a recycled one reuses that tag. Because of this, every field must
		// be rewritten on each call.
		ViewHolder viewholder = null;
		final  FreeGoodsDetail exchangeModel = exchangegoodlist.get(position);
		if(convertView==null){
			viewholder = new ViewHolder();
			convertView = View.inflate(context, R.layout.freeexchange_grid, null);
			viewholder.iv_goodspic = (SimpleDraweeView) convertView.findViewById(R.id.iv_goodsphoto);
			viewholder.tv_goodsname = (TextView) convertView.findViewById(R.id.tv_goodsname);
			viewholder.tv_goodsprice = (TextView) convertView.findViewById(R.id.tv_goodsprice);
			
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		// The thumb string is parsed as a URI and handed to the Fresco view, which does the
		// loading.
		viewholder.iv_goodspic.setImageURI(Uri.parse(exchangeModel.thumb));
		viewholder.tv_goodsname.setText(exchangeModel.title);
		// The price is only written when present. Otherwise the view's text is cleared.
		if(!StringUtil.isNullOrEmpty(exchangeModel.marketprice)){
			viewholder.tv_goodsprice.setText(exchangeModel.marketprice);
		}else{
			viewholder.tv_goodsprice.setText("");
		}
		
		// A new listener is attached on each bind so it captures this position's item, not the one
		// the recycled row showed before.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The Intent carries no extras. The goods id, the title and a type of "exchange"
				// reach the detail screen through its static fields.
				context.startActivity(new Intent(context,HomeGoodsDetailActivity.class));
				HomeGoodsDetailActivity.goodsid = exchangeModel.id;
				HomeGoodsDetailActivity.type = "exchange";
				HomeGoodsDetailActivity.goodsname = exchangeModel.title;
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		SimpleDraweeView iv_goodspic;
		TextView tv_goodsname;
		TextView tv_goodsprice;
	}
}
