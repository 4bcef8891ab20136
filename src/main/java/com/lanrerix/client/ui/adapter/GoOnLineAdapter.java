/*
 * Shows a list of LineModel entries as image-only rows, each row's picture taken from the model's
 * resource id. The holder caches the single ImageView so recycled rows skip the lookup.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrerix.client.model.LineModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class GoOnLineAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<LineModel> linelist;
	
	public GoOnLineAdapter(Context context,ArrayList<LineModel> linelist){
		this.context = context;
		// The inflater is created once here and reused for every row that getView creates.
		this.inflater = LayoutInflater.from(context);
		this.linelist = linelist;
	}
	
	@Override
	public int getCount() {
		if(linelist==null){
			return 0;
		}
		return linelist.size();
	}

	@Override
	public Object getItem(int position) {
		if(linelist==null){
			return null;
		}
		return linelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			// Inflated with a null root, so the layout root's own layout_ attributes are not
			// turned into layout params.
			convertView = inflater.inflate(R.layout.goonlineadapter, null);
			viewHolder.iv_typepic = (ImageView) convertView.findViewById(R.id.tv_acttype);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LineModel model = linelist.get(position);
		// getResid must return a drawable resource id, because setImageResource resolves it
		// directly.
		viewHolder.iv_typepic.setImageResource(model.getResid());
		return convertView;
	}
	
	class ViewHolder{
		ImageView iv_typepic;
	}
}
