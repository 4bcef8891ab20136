/*
 * Binds ClientInfo entries to grid cells, reusing cells through a ViewHolder and writing each
 * entry's sender_name into the cell's text view. The list is held by reference, so changes to it
 * show after the grid redraws.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class CustomerGridAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<ClientInfo> array;

    public CustomerGridAdapter(Context context, ArrayList<ClientInfo> array) {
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
	// Every item reports id 0, so ids cannot tell items apart.
	return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

	// No null check is needed here, because getCount returns 0 for a null list and so no cell is
	// requested.
	final ClientInfo model = array.get(position);
	ViewHolder holder;
	View v;
	if (convertView == null) {
	    holder = new ViewHolder();
	    v = View.inflate(context, R.layout.customer_grid, null);
	    holder.iv = (ImageView) v.findViewById(R.id.grid_iv);
	    holder.tv = ((TextView) v.findViewById(R.id.grid_tv));

	    v.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	    v = convertView;
	}
	holder.tv.setText(model.sender_name);

	return v;
    }

    private class ViewHolder {

	public ImageView iv;
	public TextView tv;
    }

}
