/*
 * Fills a grid with MallModel entries, each cell built from the home_grid layout and showing an
 * image resource and a name. Cells are recycled through convertView, with a ViewHolder kept in the
 * view's tag. This way the image and text views are found only once per cell.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.model.MallModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class MallGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MallModel> malldata;

	public MallGridAdapter(Context context,ArrayList<MallModel> malldata) {
		this.context = context;
		this.malldata=malldata;
	}

	@Override
	public int getCount() {
		// A null malldata counts as zero cells.
		if(malldata==null)
			return 0;
		else
		   return malldata.size();
	}

	@Override
	public Object getItem(int position) {
		if(malldata==null)
			return 0;
		else
		  return malldata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MallModel model=malldata.get(Integer.valueOf(position));
		ViewHolder holder = null;
		// A new cell gets a fresh holder; a recycled cell reads its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.home_grid, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.grid_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.grid_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is set only for a positive resource id; otherwise the cell keeps the image it
		// already shows.
		if (model.getResid() > 0) {
			holder.iv.setImageResource(model.getResid());
		}
		// The name is set on every bind, whether or not the image changed.
		holder.tv.setText(model.getName());
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv;
		public TextView tv;

	}

}
