/*
 * Shows InteractionBodyModel entries in a grid of ship_grid cells, each with a circular image
 * loaded from the model's thumb URL and the model's title. Cells are recycled via convertView,
 * with a ViewHolder stored as the tag. The child views are therefore looked up only once per
 * inflated cell.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.component.widget.CircleImageView;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class MemberGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InteractionBodyModel> array;

	public MemberGridAdapter(Context context,
			ArrayList<InteractionBodyModel> array) {
		this.context = context;
		this.array=array;
	}

	@Override
	public int getCount() {
		// A null array counts as zero cells.
		if(array==null)
			return 0;
		else
			return array.size();
	}

	@Override
	public Object getItem(int position) {
		if(array==null)
			return null;
		else
			return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InteractionBodyModel model=array.get(position);
		ViewHolder holder = null;
		// The three child views are found once per inflated cell and kept in the holder for later
		// binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.ship_grid, null);
			holder.iv = (CircleImageView) convertView
					.findViewById(R.id.grid_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.grid_tv);
			holder.tv_tab_new = (TextView) convertView.findViewById(R.id.tab_new);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The image and title are set again on every bind, so a recycled cell shows only the
		// current item's image and title.
		ImageLoaderManager.getIntance().display(context, model.thumb, holder.iv);
		holder.tv.setText(model.title);
		return convertView;
	}

	private class ViewHolder {
		public CircleImageView iv;
		public TextView tv;
		public TextView tv_tab_new;
	}

}
