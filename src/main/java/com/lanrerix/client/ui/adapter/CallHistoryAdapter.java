/*
 * Binds a list of CallItem records to rows showing starttime, callednum, billsec and cost. Rows
 * are recycled through a ViewHolder stored in each row's tag.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.history.data.CallItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class CallHistoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CallItem> contactList;

	public CallHistoryAdapter(ArrayList<CallItem> contactList, Context context) {

		this.contactList = contactList;
		this.context = context;
	}

	@Override
	public int getCount() {
		if (contactList == null) {
			return 0;
		} else {
			return contactList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (contactList == null) {
			return null;
		} else {
			return contactList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id stays tied to an item only while the list
		// is not reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallItem model = contactList.get(position);
		ViewHolder holder;
		View v;
		if (convertView == null) {
			holder = new ViewHolder();
			v = View.inflate(context, R.layout.callhistory_list_detail, null);
			holder.starttime_text = ((TextView) v
					.findViewById(R.id.starttime_text));
			holder.callednum_text = ((TextView) v
					.findViewById(R.id.callednum_text));
			holder.billsec_text = ((TextView) v
					.findViewById(R.id.billsec_text));
			holder.cost_text = ((TextView) v.findViewById(R.id.cost_text));
			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			v = convertView;
		}

		// All four fields are overwritten on every call, so a recycled row keeps nothing from its
		// previous record; the strings go to setText exactly as stored, without any formatting.
		holder.starttime_text.setText(model.starttime);
		holder.callednum_text.setText(model.callednum);
		holder.billsec_text.setText(model.billsec);
		holder.cost_text.setText(model.cost);

		return v;
	}

	private class ViewHolder {
		public View view;
		public TextView billsec_text;
		public TextView callednum_text;
		public TextView starttime_text;
		public TextView cost_text;
	}
}
