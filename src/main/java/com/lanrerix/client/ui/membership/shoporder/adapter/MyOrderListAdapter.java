/*
 * List adapter that shows one row per MyOrder with its status description, the title of its first
 * product and the order price. Rows use a view holder kept in the view tag, so a recycled row only
 * rebinds its three text fields. A null list yields zero rows.
 */
package com.lanrerix.client.ui.membership.shoporder.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 我的订单列表adapter
 * 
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
		if (list == null) {
			return 0;
		}
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup arg2) {

		final ViewHolder holder;
		// The order is read straight from the list by position, so the position must be within
		// getCount.
		final MyOrder myOrder = list.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.my_order_item, null);
			holder.order_state_num = (TextView) convertView.findViewById(R.id.order_state_num);
			holder.my_order_content = (TextView) convertView.findViewById(R.id.my_order_content);
			holder.order_item_price = (TextView) convertView.findViewById(R.id.order_item_price);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.order_state_num.setText(myOrder.statusDesc);
		// An order with no products shows an empty content line instead of indexing into an empty
		// list.
		holder.my_order_content.setText(myOrder.childrenlist.isEmpty() ? "" : myOrder.childrenlist.get(0).title);
		holder.order_item_price.setText(myOrder.price);

		return convertView;
	}

	private class ViewHolder {

		public TextView order_state_num;  //订单状态
		public TextView my_order_content; //商品内容
		public TextView order_item_price; //商品价格

	}

}
