/*
 * Lists ChangeGoodsModel items as rows inflated from the ordergoodslist layout, showing each
 * item's title, price text and image. getCount gives 0 for a null list. Each row keeps its views
 * in a ViewHolder tag, so a recycled row is rebound without new lookups.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.model.ChangeGoodsModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class SettlementExchangeAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private ArrayList<ChangeGoodsModel> changelist;
	private Context context;
	public SettlementExchangeAdapter(Context context, ArrayList<ChangeGoodsModel> changelist) {
		this.context=context;
		this.changelist=changelist;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if(changelist==null){
			return 0;
		}
		return changelist.size();
	}

	@Override
	public Object getItem(int position) {
		if(changelist==null){
			return null;
		}
		return changelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.ordergoodslist, null);
			holder.iv_goodspic=(SimpleDraweeView) convertView.findViewById(R.id.iv_goodspic);
			holder.tv_goodsname=(TextView) convertView.findViewById(R.id.tv_goodsname);
			holder.tv_pice=(TextView) convertView.findViewById(R.id.tv_pice);
			holder.tv_shulian=(TextView) convertView.findViewById(R.id.tv_shulian);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		ChangeGoodsModel mode=changelist.get(position);
		holder.tv_goodsname.setText(mode.title);
		// marketprice is shown exactly as given; no currency prefix is added here.
		holder.tv_pice.setText(mode.marketprice);
		// Uri.parse throws NullPointerException on null, so every item must carry a thumb string.
		holder.iv_goodspic.setImageURI(Uri.parse(mode.thumb));
		Log.i("tag",mode.title);
		
		return convertView;
	}
	class ViewHolder{
		SimpleDraweeView iv_goodspic;
		TextView tv_goodsname;
		TextView tv_shulian;
		TextView tv_pice;
		
	}
	

}
