/*
 * Supplies a fixed two-row list of top-up options, each row an icon and a title inflated from
 * pay_list_item. Count and items come from the str array, and getItem returns the label string
 * rather than a model object.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.request.balance.data.PayListItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class PayListAdapter extends BaseAdapter {

    private ArrayList<PayListItem> list;
    private Context context;

    public PayListAdapter(Context context) {
        this.context = context;

    }


    /**
     * Parallel to str by index; both entries use the same drawable.
     */
    private int[] pic = new int[]{R.drawable.shangcheng, R.drawable.shangcheng};

    private String[] str = new String[]{"充值卡", "未来钱包充值"};

    @Override
    public int getCount() {
        return str.length;
    }

    @Override
    public Object getItem(int position) {
        return str[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder h = null;
        if (convertView == null) {

            h = new ViewHolder();
            // A new row is inflated once and its icon and title views cached in the ViewHolder tag
            // for reuse.
            convertView = View.inflate(this.context, R.layout.pay_list_item, null);
            h.icon = (ImageView) convertView.findViewById(R.id.pay_icon);
            h.title = (TextView) convertView.findViewById(R.id.pay_title);
            convertView.setTag(h);

        } else {
            h = (ViewHolder) convertView.getTag();
        }

        h.icon.setImageResource(pic[position]);
        // The row whose label equals the first entry takes its shown title from the app_chongzhi
        // string resource; other rows show the array text as is.
        if (str[position].equals("充值卡")) {
            h.title.setText(R.string.app_chongzhi);
        } else {
            h.title.setText(str[position]);
        }


        return convertView;
    }


    private class ViewHolder {
        public ImageView icon;
        public TextView title;
    }

}
