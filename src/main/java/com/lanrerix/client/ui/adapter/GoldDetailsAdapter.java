/*
 * Lists gold-coin transactions, showing each GoldDetailsModel's time, description and income in
 * three text views. The backing list is a public field, so callers can change it and then refresh.
 * A null list yields an empty list view.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.GoldDetailsModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 我的金币详情
 *
 */
public class GoldDetailsAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	public ArrayList<GoldDetailsModel> gdlist;
	
	public GoldDetailsAdapter(Context context,ArrayList<GoldDetailsModel> gdlist){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.gdlist = gdlist;
	}
	
	@Override
	public int getCount() {
		if(gdlist==null){
			return 0;
		}
		return gdlist.size();
	}

	@Override
	public Object getItem(int position) {
		if(gdlist==null){
			return null;
		}
		return gdlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is offered. Otherwise the holder stored
		// in the row's tag supplies the three text views, which are then overwritten with this
		// position's values.
		ViewHolder viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.golddetails, null);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_xiaofei = (TextView) convertView.findViewById(R.id.tv_xiaofei);
			viewHolder.tv_shouzhi = (TextView) convertView.findViewById(R.id.tv_shouzhi);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GoldDetailsModel model = gdlist.get(position);
		viewHolder.tv_time.setText(model.m_time);
		viewHolder.tv_xiaofei.setText(model.desc);
		viewHolder.tv_shouzhi.setText(model.income);
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_time;
		TextView tv_xiaofei;
		TextView tv_shouzhi;
	}
}
