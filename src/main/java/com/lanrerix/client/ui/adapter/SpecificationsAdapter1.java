/*
 * Lists the spec options of a goods item by title, marking the row whose index equals positions in
 * red and the others in gray. Each row click passes its index to sizeClick, and the adapter does
 * nothing more itself. The highlight moves only when the host calls checkitem and the list is
 * rebound. getCount and getItem treat a null list as empty.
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
 * 详情界面 选择尺码
 */
public class SpecificationsAdapter1 extends BaseAdapter {
    public ArrayList<GoodsDetalisSpecsList> specslists;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until checkitem stores another index.
     */
    public int positions;
    public CheckListener backClick;

    public SpecificationsAdapter1(Context context,ArrayList<GoodsDetalisSpecsList> specslists,CheckListener backClick) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.specslists = specslists;
        this.backClick=backClick;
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
     * Only records the index; there is no redraw, so a list refresh has to follow before the new
     * row turns red.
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

        // Both branches set a color on every bind, which clears any red left on a recycled view
        // from another row.
        if (positions == position) {
            // 如果当前的item的位置等于点击的条目的位置
            holder.tv_spectext.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.tv_spectext.setTextColor(context.getResources().getColor(R.color.gray));
        }
        
        GoodsDetalisSpecsList specs=specslists.get(position);
        holder.tv_spectext.setText(specs.title);
        
        
        // A fresh listener on each bind keeps the reported index matched to the row this view now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick.sizeClick(position);               
            }
        });

        return view;
    }

    class ViewHolder{
        TextView tv_spectext;
    }
    
    public interface CheckListener{
        void sizeClick(int position);
    }

}
