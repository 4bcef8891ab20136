/*
 * Binds a list of MallGoodsModel to rows of the goodslist layout, each showing an image resource,
 * name, price and VIP price. Rows use a view holder: the four child views are looked up once when
 * a row is inflated and stored as its tag. When the list passes the row back as convertView, the
 * holder is reused.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.model.MallGoodsModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class MallGoodsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MallGoodsModel> goodslist;

	public MallGoodsAdapter(Context context,ArrayList<MallGoodsModel> goodslist) {
		this.context = context;
		this.goodslist=goodslist;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested and getView is not reached.
		if(goodslist==null)
			return 0;
		else
		   return goodslist.size();
	}

	@Override
	public Object getItem(int position) {
		if(goodslist==null)
			return null;
		else
			return goodslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MallGoodsModel model=goodslist.get(Integer.valueOf(position));
		ViewHolder holder = null;
		// Only a newly inflated row needs its children looked up; a recycled row already carries
		// its ViewHolder as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.goodslist, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_goodsPhoto);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_goodsName);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_goodsPrice);
			holder.tv_vipprice=(TextView) convertView.findViewById(R.id.tv_goodsVipPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A resource id of 0 or below skips setImageResource, so the view keeps whatever image it
		// already has.
		if (model.getResid() > 0) {
			holder.iv.setImageResource(model.getResid());
		}
		holder.iv.setBackgroundResource(model.getResid());
		// Every text is set on each bind, so a recycled row shows no text from its previous item.
		holder.tv.setText(model.getGoodsname());		
		holder.tv_price.setText(model.getPrice());
		holder.tv_vipprice.setText(model.getVipprice());
		return convertView;
	}

	private class ViewHolder {
		public ImageView  iv;
		public TextView tv;
		public TextView tv_price;
		public TextView tv_vipprice;
	}

}
