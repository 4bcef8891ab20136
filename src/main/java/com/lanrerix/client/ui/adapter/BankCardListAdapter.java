/*
 * Lists bank cards as rows, each showing a Fresco SimpleDraweeView icon and the card name, and
 * passes the tapped card to the OnClicklistener given at construction. Rows reuse a ViewHolder
 * stored in the view's tag, and the whole row is the click target.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 银行卡列表adapter
 */
public class BankCardListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    public ArrayList<BankCardModel> goodslist;
    private Context context;
    private OnClicklistener callback;

    public BankCardListAdapter(Context context, ArrayList<BankCardModel> list, OnClicklistener call) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        goodslist = list;
        this.callback = call;
    }

    @Override
    public int getCount() {
        if (goodslist == null)
            return 0;
        else
            return goodslist.size();
    }

    @Override
    public Object getItem(int position) {
        if (goodslist == null)
            return null;
        else
            return goodslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final BankCardModel model = goodslist.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_bankcardlist, null);
            holder.iv_bankicon = (SimpleDraweeView) convertView.findViewById(R.id.iv_bankicon);
            holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is loaded by Fresco from the card's thumb URL, which is parsed on every bind so
        // recycled rows show the current card.
        holder.iv_bankicon.setImageURI(Uri.parse(model.thumb));
        holder.tv_bankname.setText(model.name);
        // The listener is replaced on every bind so a recycled row reports its current card.
        // callback is called without a null check, so the constructor must receive a listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(model);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public SimpleDraweeView iv_bankicon;
        public TextView tv_bankname;
    }

    /**
     * Receives the whole card model, not its position.
     */
    public interface OnClicklistener {
        void onItemClick(BankCardModel model);
    }
}
