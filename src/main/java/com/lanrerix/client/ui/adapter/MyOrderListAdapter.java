/*
 * Binds a list of MyOrder to one summary row each, keeping the caller's list by reference, so
 * later changes to it show after notifyDataSetChanged. getItem returns null and getItemId returns
 * 0 for every position, so only getCount and getView carry data.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * Inflates my_order_item rows and caches their views; each row shows the order's state, its first
 * goods title and its price.
 */
public class MyOrderListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MyOrder> list;

	public MyOrderListAdapter(Context context, ArrayList<MyOrder> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which keeps getView from being called against it.
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyOrder order = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.my_order_item, null);
			holder.order_state_num = (TextView) convertView
					.findViewById(R.id.order_state_num);
			holder.my_order_content = (TextView) convertView
					.findViewById(R.id.my_order_content);
			holder.order_item_price = (TextView) convertView
					.findViewById(R.id.order_item_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.order_state_num.setText(order.statusDesc);
		// An order with no goods shows an empty line instead of failing on get(0); childrenlist
		// itself must still be non-null.
		holder.my_order_content.setText(order.childrenlist.isEmpty() ? "" : order.childrenlist.get(0).title);
		holder.order_item_price.setText(order.price);

		return convertView;
	}

	private class ViewHolder {
		public TextView order_state_num, my_order_content, order_item_price;
	}

}
