/*
 * Shows contacts as rows that reuse the calllog_list_item layout: the name goes in one text view
 * and a phone number in the one whose id is time. Inflation hides the search_linearlayout block
 * once. Only freshly inflated rows pass through that step, and recycled rows keep it hidden.
 * Tapping a row's info view hands that row's ContactModel to the callback set with setCallback, if
 * there is one.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.component.callback.ContactCallback;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

	private ArrayList<ContactModel> array;
	private Context context;
	private ContactCallback mCallback;

	public SearchAdapter(Context context, ArrayList<ContactModel> array) {
		this.context = context;
		this.array = array;
	}

	public void setCallback(ContactCallback callback) {
		this.mCallback = callback;
	}

	@Override
	public int getCount() {
		if (array == null) {
			return 0;
		}
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		if (array == null) {
			return null;
		}
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Declared final so the click listener below can capture it. getCount returns 0 for a null
		// list, so this lookup runs only when the list exists.
		final ContactModel model = array.get(position);
		ViewHolder viewHold;
		if (convertView == null) {
			viewHold = new ViewHolder();
			convertView = View.inflate(context, R.layout.calllog_list_item, null);
			LinearLayout linearlayout=(LinearLayout) convertView.findViewById(R.id.search_linearlayout);
			linearlayout.setVisibility(View.GONE);
			viewHold.name = (TextView) convertView.findViewById(R.id.name);
			viewHold.key = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHolder) convertView.getTag();
		}
		viewHold.name.setText(model.getName());
		// Shows the full number if there is one, otherwise the first phone in the list. With no
		// phones the text is cleared, so a recycled row does not keep its old number.
		if (model.getPhoneList() != null && model.getPhoneList().size() > 0) {
			if (StringUtil.isNullOrEmpty(model.getFullnumber())) {
				viewHold.key.setText(model.getPhoneList().get(0).number);
			} else {
				viewHold.key.setText(model.getFullnumber());
			}
		} else {
			viewHold.key.setText("");
		}
		// A new listener is set on every bind, so it holds the model for the current position and
		// not the one a recycled row was first built for. mCallback is read at click time, so
		// setCallback may be called after the rows are bound.
		convertView.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCallback != null) {
					mCallback.onDetail(model);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public TextView name;
		public TextView key;
	}
}
