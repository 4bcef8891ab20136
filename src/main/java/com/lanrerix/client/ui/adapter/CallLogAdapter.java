/*
 * Lists CallLogModel entries as call log rows with a name, a number, a direction icon and a
 * formatted time. A tap on a row's info view is forwarded to an optional ContactCallback.
 * setCallback can be called at any time, because the click handler reads mCallback when the tap
 * happens rather than when the row is bound.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.component.callback.ContactCallback;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.platform.utils.DateUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class CallLogAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<CallLogModel> array;

    private ContactCallback mCallback;

    public CallLogAdapter(Context context, ArrayList<CallLogModel> array) {

	this.context = context;
	this.array = array;
    }

    public void setCallback(ContactCallback mCallback) {
	this.mCallback = mCallback;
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
	return 0;
    }

    /**
     * Pattern passed with each entry's date to DateUtil.getStringTime for the time column; it
     * holds month, day and time of day but no year.
     */
    String modletime = "MM-dd HH:mm:ss";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	final CallLogModel model = array.get(position);
	ViewHolder holder;
	View v;
	if (convertView == null) {
	    holder = new ViewHolder();
	    v = View.inflate(context, R.layout.calllog_list_item, null);
	    holder.name = ((TextView) v.findViewById(R.id.name));
	    holder.time = ((TextView) v.findViewById(android.support.v4.R.id.time));
	    holder.number = ((TextView) v.findViewById(R.id.number));
	    holder.type = ((ImageView) v.findViewById(R.id.CallIcon));
	    v.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	    v = convertView;
	}
	// When the model is null, the row is returned unchanged, with its previous content and
	// listener.
	if (model != null) {
	    // Without a name, the number takes the name slot and the number line is cleared, so the
	    // number is not shown twice.
	    if (StringUtil.isNullOrEmpty(model.getName())) {
		holder.name.setText(model.getNumber());
		holder.number.setText("");
	    } else {
		holder.name.setText(model.getName());
		holder.number.setText(model.getNumber());
	    }
	    // Incoming, outgoing and missed calls from CallLog.Calls each get their own icon; any
	    // other type clears the image so that a recycled row drops its old icon.
	    if (model.getType() == CallLog.Calls.INCOMING_TYPE) {
		holder.type.setImageResource(R.drawable.callinicon);
	    } else if (model.getType() == CallLog.Calls.OUTGOING_TYPE) {
		holder.type.setImageResource(R.drawable.callouticon);
	    } else if (model.getType() == CallLog.Calls.MISSED_TYPE) {
		holder.type.setImageResource(R.drawable.callinnotanswericon);
	    } else {
		holder.type.setImageDrawable(null);
	    }
	    holder.time.setText(DateUtil.getStringTime(model.getDate(), modletime));
	    v.findViewById(android.support.v4.R.id.info).setOnClickListener(
		    new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
			    if (mCallback != null) {
				mCallback.onDetail(model);
			    }
			}
		    });
	}

	return v;
    }

    private class ViewHolder {
	public TextView name;
	public ImageView type;
	public TextView number;
	public TextView time;
    }
}
