/*
 * Shows a list of ExpressDetail entries, one row per entry, giving each entry's context text and
 * time. The row at position 0 gets the express_now icon and green text; every other row gets the
 * express_pass icon and the normal tab font color. Rows are recycled through a ViewHolder stored
 * in each row's tag, and getCount treats a null list as empty.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.request.comment.data.ExpressDetail;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ExpressAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	public ArrayList<ExpressDetail> list;

	public ExpressAdapter(Context context, ArrayList<ExpressDetail> list) {
		this.context = context;
		// The inflater is created once here and reused for every new row.
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list == null)
			return 0;
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns the boxed Integer 0, not null.
		if (list == null)
			return 0;
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		// Read before the recycling check, so getView relies on a non-null list holding this
		// position.
		ExpressDetail data = list.get(position);

		// A new row is inflated from express_grid only when no recycled view is passed in;
		// otherwise the cached holder is taken from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.express_grid, null);
			viewHolder.express_pic = (ImageView) view
					.findViewById(R.id.express_pic);
			viewHolder.tv_express_content = (TextView) view
					.findViewById(R.id.tv_express_content);
			viewHolder.tv_express_time = (TextView) view
					.findViewById(R.id.tv_express_time);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_express_content.setText(data.context);
		viewHolder.tv_express_time.setText(data.time);

		// Only the first row is marked as the current entry. Both branches set the icon and both
		// text colors, because a recycled row still carries the last row's styling.
		if (position == 0) {
			viewHolder.express_pic.setImageResource(R.drawable.express_now);
			viewHolder.tv_express_content.setTextColor(context.getResources()
					.getColor(R.color.color_green));
			viewHolder.tv_express_time.setTextColor(context.getResources()
					.getColor(R.color.color_green));
		} else {
			viewHolder.express_pic.setImageResource(R.drawable.express_pass);
			viewHolder.tv_express_content.setTextColor(context.getResources()
					.getColor(R.color.tab_font_color_normal));
			viewHolder.tv_express_time.setTextColor(context.getResources()
					.getColor(R.color.tab_font_color_normal));
		}

		return view;
	}

	/**
	 * Holds one row's icon and two text views so they are looked up only once.
	 */
	private class ViewHolder {
		public TextView tv_express_content;
		public TextView tv_express_time;
		public ImageView express_pic;
	}
}
