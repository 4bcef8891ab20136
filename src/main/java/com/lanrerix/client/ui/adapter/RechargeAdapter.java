/*
 * Displays recharge history records from a list of RechargeItem, each row showing pay time,
 * account name, pay type, destination and amount from rechargehistory_list_detail. Rows are
 * recycled through a ViewHolder kept in the view's tag, and all five fields are rewritten on every
 * bind, so a reused row never shows stale values. Items are returned unchanged and ids are their
 * positions.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.history.data.RechargeItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter {

	/**
	 * Record list owned by the caller; a null list yields zero rows and getItem returns null.
	 */
	private ArrayList<RechargeItem> contactList;
	private Context context;


    public RechargeAdapter(ArrayList<RechargeItem> contactList, Context context) {
        this.contactList = contactList;
        this.context = context;
    }
    @Override
    public int getCount() {
        return (contactList == null) ? 0 : contactList.size();
    }
    @Override
    public Object getItem(int i) {
        return (contactList == null) ? null : contactList.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        RechargeItem model = contactList.get(position);
        // Inflation and the five findViewById lookups happen only for a new row; reused rows take
        // the holder from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.rechargehistory_list_detail, null);
            holder.Paytime = (TextView) view.findViewById(R.id.Paytime);
            holder.acctname = (TextView) view.findViewById(R.id.acctname);
            holder.paytype = (TextView) view.findViewById(R.id.paytype);
            holder.dest = (TextView) view.findViewById(R.id.dest);
            holder.money = (TextView) view.findViewById(R.id.money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each field's string is set directly with no formatting, so model values appear exactly
        // as received.
        holder.Paytime.setText(model.paytime);
    	holder.acctname.setText(model.acctname);
    	holder.paytype.setText(model.paytype);
    	holder.dest.setText(model.dest);
    	holder.money.setText(model.money);

        return view;
    }

    private class ViewHolder {
        public View view;
        public TextView Paytime,acctname,paytype,dest,money;
    }

}
