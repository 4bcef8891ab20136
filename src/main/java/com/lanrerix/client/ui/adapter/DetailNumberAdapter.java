/*
 * Lists NumberModel entries with one number string per row, reusing inflated rows through a holder
 * kept in the view's tag.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.NumberModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 号码列表adapter
 * 
 */
public class DetailNumberAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<NumberModel> array;
	public DetailNumberAdapter(Context context,ArrayList<NumberModel> array) {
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
		// This always returns null, so a click handler reading the item from the list view gets
		// null and must index the caller's own list instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so position is the only way to tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The list is not null-checked here; getCount returns 0 for a null list, so this line is
		// not reached then.
		NumberModel model=array.get(position);
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.number_list_item, null);
			holder.number=(TextView) convertView.findViewById(R.id.number);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.number.setText(model.number);
		return convertView;
	} 

	private class ViewHolder{
		public TextView number;
	}
}
