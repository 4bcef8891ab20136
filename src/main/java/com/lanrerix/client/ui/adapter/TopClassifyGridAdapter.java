/*
 * Fills a grid with category cells, each showing an image loaded from thumbUrl into a Fresco
 * SimpleDraweeView and the category name below it. A null list counts as empty, so getView is only
 * reached when items exist. Views are recycled through a ViewHolder kept in the tag.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class TopClassifyGridAdapter extends BaseAdapter{
	private ArrayList<Classify> array;
	private Context context;

	public TopClassifyGridAdapter(Context context, ArrayList<Classify> array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		if (array == null) {
			return 0;
		} else {
			return array.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (array == null) {
			return null;
		} else {
			return array.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		
		// Every item returns id 0, so callers must not use the id to tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads the item before the recycling check; this relies on getCount having limited
		// positions to the list size.
		final Classify classify=array.get(position);
		ViewHolder holder ;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.classify_grid, null);
			holder.iv =(SimpleDraweeView) convertView.findViewById(R.id.grid_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.grid_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image and name are set on every bind so a recycled cell never shows a previous
		// category.
		holder.iv.setImageURI(Uri.parse(classify.thumbUrl));
		holder.tv.setText(classify.name);
	
		return convertView;
	}
	private class ViewHolder{
		public SimpleDraweeView iv;
		public TextView tv;
	}
}
