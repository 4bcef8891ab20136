/*
 * Shows CallLogModel entries as rows that give a call-type label and a short date, reusing
 * inflated rows through a holder kept in the view's tag. The label comes from
 * Util.getCallLogTypeRes and the date from DateUtil.getShortDate.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.common.Util;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.platform.utils.DateUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 通话记录详情adapter
 * 
 */
public class DetailCallLogAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<CallLogModel> array;
	public DetailCallLogAdapter(Context context,ArrayList<CallLogModel> array) {
		this.context=context;
		this.array=array;
	}
	@Override
	public int getCount() {
		if (array==null) {
			return 0;
		}
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		if (array==null) {
			return null;
		}
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart; callers must go by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No null check; a null list yields a count of 0, so this line is not reached then.
		CallLogModel model=array.get(position);
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.calllog_list_item_detail, null);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// The model's type code is turned into a label by Util.getCallLogTypeRes before it is
		// shown.
		holder.name.setText(Util.getCallLogTypeRes(model.getType()));
		holder.time.setText(DateUtil.getShortDate(model.getDate()));
		return convertView;
	}

	private class ViewHolder{
		public TextView name;
		public TextView time;
	}
}
