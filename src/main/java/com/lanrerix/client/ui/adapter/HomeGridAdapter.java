/*
 * Fills a home-screen category grid in which each cell shows an icon and a name from a
 * HomeCategoryModel. The icon comes from a bundled drawable when the model has one; otherwise it
 * is loaded from the model's thumb address.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HomeCategoryModel> array;

	public HomeGridAdapter(Context context, ArrayList<HomeCategoryModel> array) {
		this.context = context;
		this.array = array;
	}

	@Override
	public int getCount() {
		if (array == null) {
			return 0;
		}
		return array.size();
	}

	@Override
	public Object getItem(int i) {
		if (array == null) {
			return null;
		}
		return array.get(i);
	}

	@Override
	public long getItemId(int i) {
		// All items report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		HomeCategoryModel model = array.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.home_grid, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.grid_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.grid_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A positive resid means a local drawable. Zero or a negative value falls back to
		// ImageLoaderManager, passing R.drawable.u360 for both trailing image arguments.
		if (model.resid > 0) {
			holder.iv.setImageResource(model.resid);
		} else {
			ImageLoaderManager.getIntance().display(context, model.thumb, holder.iv, R.drawable.u360, R.drawable.u360);
		}
		holder.tv.setText(model.name);
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv;
		public TextView tv;
	}
}
