/*
 * Shows a list of SJBean entries as rows, each with a radio button and the entry's name, and
 * passes row gestures back to the OnDeleteListener given at construction. getView checks the radio
 * button of each entry whose weid equals the "wedid" value stored in PlatformConfig. A long press
 * hands the entry to OnDeleteShangJia, and a plain tap hands the entry and its position to
 * OnItemListener.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.setting.data.SJBean;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class BuniessListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<SJBean> list;

    /**
     * Receives both row gestures and is called without a null check, so the constructor must be
     * given a listener.
     */
    private OnDeleteListener backcall;

    public BuniessListAdapter(Context context, ArrayList<SJBean> list,
	    OnDeleteListener backcall) {

	this.context = context;
	this.list = list;
	this.backcall = backcall;
    }

    @Override
    public int getCount() {
	if (list == null) {
	    return 0;
	} else {
	    return list.size();
	}
    }

    @Override
    public Object getItem(int position) {
	if (list == null) {
	    return null;
	} else {
	    return list.get(position);
	}
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	final SJBean model = list.get(position);
	final int index = position;
	ViewHolder holder;
	View v;
	if (convertView == null) {
	    holder = new ViewHolder();
	    v = View.inflate(context, R.layout.buniess_list_item, null);
	    holder.icon = (RadioButton) v.findViewById(R.id.sjxz_state);
	    holder.title = (TextView) v.findViewById(R.id.buniess_title);
	    v.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	    v = convertView;
	}
	String sj = PlatformConfig
		.getString("wedid");
	// Both branches set the checked state, so a recycled row never keeps the mark of the entry it
	// showed before; the config value is read again for every row, so a change to "wedid" shows up
	// when the rows are next bound.
	if (model.weid.equals(sj)) {
	    holder.icon.setChecked(true);
	} else {
	    holder.icon.setChecked(false);
	}
	holder.title.setText(model.name);
	v.setOnLongClickListener(new View.OnLongClickListener() {

	    @Override
	    public boolean onLongClick(View v) {
		backcall.OnDeleteShangJia(model);
		// Returning true marks the long press as consumed.
		return true;
	    }
	});
	v.setOnClickListener(new android.view.View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		backcall.OnItemListener(model, index);
	    }
	});

	return v;
    }

    public interface OnDeleteListener {
	void OnDeleteShangJia(SJBean bean);

	void OnItemListener(SJBean bean, int index);
    }

    private class ViewHolder {
	public RadioButton icon;
	public TextView title;
    }

}
