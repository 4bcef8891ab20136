/*
 * Shows FlowDetail entries as grid cells from the flow_pickup_grid layout, each holding only the
 * packet_flow amount, and highlights one selected cell. isCheck records the selected position, and
 * getView gives that cell red text and the pickup_red_bg background, while every other cell gets
 * black text and pickup_bg. Cells are recycled through a ViewHolder stored in the view tag, and a
 * null list counts as empty.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.request.flow.data.FlowDetail;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class FlowPickupAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FlowDetail> array;
	/**
	 * Starts at -1, which matches no position, so no cell is highlighted until isCheck is called.
	 */
	private int currentposition = -1;

	public FlowPickupAdapter(Context context, ArrayList<FlowDetail> array) {
		this.context = context;
		this.array = array;

	}

	/**
	 * Stores the selection only; the cells change once the adapter redraws them.
	 */
	public void isCheck(int position) {
		this.currentposition = position;
	}

	@Override
	public int getCount() {
		if (array == null)
			return 0;
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		if (array == null)
			return null;
		return array.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is 0 for every position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		View v = null;
		final FlowDetail flows = array.get(position);

		// A new cell is inflated only when no recycled view is given; otherwise its holder comes
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			v = View.inflate(context, R.layout.flow_pickup_grid, null);
			holder.tv_flow_num = (TextView) v.findViewById(R.id.tv_flow_num);
			holder.ll_flow = (LinearLayout) v.findViewById(R.id.ll_flow);
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_flow_num.setText(flows.packet_flow);

		// With currentposition 1, only the second cell is red; the else branch clears any
		// highlight a recycled cell still shows.
		if (position == currentposition) {
			holder.tv_flow_num
					.setTextColor(context.getResources().getColor(R.color.red));
			holder.ll_flow.setBackgroundResource(R.drawable.pickup_red_bg);
		} else {
			holder.tv_flow_num
					.setTextColor(context.getResources().getColor(
							R.color.black));
			holder.ll_flow.setBackgroundResource(R.drawable.pickup_bg);
		}

		return v;
	}

	/**
	 * Keeps the cell's text view and its background layout.
	 */
	private class ViewHolder {
		public TextView tv_flow_num;
		public LinearLayout ll_flow;
		public TextView tv_flow_price;
	}

}
