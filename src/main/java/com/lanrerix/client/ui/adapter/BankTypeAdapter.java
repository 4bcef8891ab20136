/*
 * Shows bank cards as a single-choice list, with each row giving the card name, an icon, and a
 * suffix marking the card as savings or credit with its last digits. The selected index is kept in
 * postions, which starts at -1 so no row is checked at first. Tapping a row stores its index,
 * redraws the list so that only that row's radio is checked, and reports the index through
 * onClickSendType.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class BankTypeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    public ArrayList<BankCardModel> sendtypelist;
    private Context context;
    /**
     * This is the only source of the radio state, and -1 means nothing is selected.
     */
    private int postions = -1;
    private onClickSendType back;

    public BankTypeAdapter(Context context, ArrayList<BankCardModel> list, onClickSendType call) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        sendtypelist = list;
        this.back = call;
    }

    public void getSelect(int postions) {
        this.postions = postions;
    }

    @Override
    public int getCount() {
        if (sendtypelist == null)
            return 0;
        else
            return sendtypelist.size();
    }

    @Override
    public Object getItem(int position) {
        if (sendtypelist == null)
            return null;
        else
            return sendtypelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final BankCardModel model = sendtypelist.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_sendtype, null);
            holder.tv_since = (TextView) convertView.findViewById(R.id.tv_since);
            holder.rb_check = (RadioButton) convertView.findViewById(R.id.rb_check);
            holder.iv_bankicon = (SimpleDraweeView) convertView.findViewById(R.id.iv_bankicon);
            holder.tv_benkstr = (TextView) convertView.findViewById(R.id.tv_benkstr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type "1" is labeled 储蓄卡 and any other value 信用卡. For example, type "2" with last_number
        // "1234" shows "（信用卡1234）". type must be non-null.
        if (model.type.equals("1")) {
            holder.tv_since.setText(model.name);
            holder.tv_benkstr.setText("（储蓄卡" + model.last_number+"）");
        } else {
            holder.tv_since.setText(model.name);
            holder.tv_benkstr.setText("（信用卡" + model.last_number+"）");
        }
        holder.iv_bankicon.setImageURI(Uri.parse(model.thumb));
        // The radio cannot take taps itself, so touches reach the row listener and the checked
        // state follows postions alone.
        holder.rb_check.setClickable(false);
        // Both branches set the state so a recycled row does not keep the check from the row it
        // showed before.
        if (postions == position) {
            holder.rb_check.setChecked(true);
        } else {
            holder.rb_check.setChecked(false);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSelect(position);
                notifyDataSetChanged();
                // Only the index is reported, so the caller looks the card up in its own copy of
                // the list.
                back.sendTypeItem(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        RadioButton rb_check;
        TextView tv_since;
        SimpleDraweeView iv_bankicon;
        TextView tv_benkstr;
    }

    public interface onClickSendType {
        void sendTypeItem(int position);
    }
}
