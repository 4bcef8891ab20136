/*
 * Lists the spec options of a goods item by title, drawing the row whose index equals positions in
 * red and every other row in gray. A row click only reports its index through colourClick. The
 * adapter never redraws itself, so moving the highlight takes checkitem followed by a refresh of
 * the list. The list is kept by reference and read on each bind.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.GoodsDetalisSpecsList;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 详情界面 选择颜色
 */
public class SpecificationsAdapter extends BaseAdapter {
    public ArrayList<GoodsDetalisSpecsList> specslists;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts at 0, so the first row is red before any choice is made. A value outside the list
     * range leaves every row gray.
     */
    public int positions;
    public OnCheckListener backCheck;

    public SpecificationsAdapter(Context context,ArrayList<GoodsDetalisSpecsList> specslists,OnCheckListener backCheck) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.specslists = specslists;
        this.backCheck=backCheck;
    }

    public interface OnCheckListener {
        void colourClick(int positio);
    }

    @Override
    public int getCount() {
        if (specslists == null) {
            return 0;
        } else {
            return specslists.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (specslists == null) {
            return null;
        } else {
            return specslists.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only stores the index; rows already on screen keep their colours until they are bound again.
     */
    public void checkitem(int position) {
        positions = position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view==null) {
            holder=new ViewHolder();
            view=inflater.inflate(R.layout.goods_specifications_item, null);
            holder.tv_spectext=(TextView) view.findViewById(R.id.tv_spectext);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        GoodsDetalisSpecsList spects=specslists.get(position);
        holder.tv_spectext.setText(spects.title);

        // Color is set on every bind because rows are recycled, and a reused view would otherwise
        // keep the previous row's color.
        if (positions == position) {
            // 如果当前的item的位置等于点击的条目的位置
            holder.tv_spectext.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tv_spectext.setTextColor(context.getResources().getColor(R.color.gray));
        }
        
        // The listener captures this bind's final position, so a recycled view always reports the
        // row it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backCheck.colourClick(position);              
            }
        });

        return view;
    }

    class ViewHolder{
        TextView tv_spectext;
    }

}
