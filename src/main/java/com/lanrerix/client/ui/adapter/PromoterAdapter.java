/*
 * Renders PromoterDetail shops as promoter_grid cells with logo, name, reward text, description
 * and a promote button. The button's label, color and background depend on the is_promote_user and
 * is_promote flags. Tapping the button passes the cell position to the promoter callback, while
 * tapping elsewhere in the cell stores the shop's weid in PlatformConfig and opens
 * HomeFragment_Main. The list field is public, so the owner can read or replace it.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.exchange.data.PromoterDetail;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class PromoterAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private promoter promo;
    public String type;

    public interface promoter {
        void promotershare(int position);
    }


    public PromoterAdapter(Context context, ArrayList<PromoterDetail> list, promoter pro) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.promo = pro;
    }

    /**
     * Backing list; a null value makes getCount report zero cells.
     */
    public ArrayList<PromoterDetail> list;

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return (list == null) ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final PromoterDetail model = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.promoter_grid, null);
            holder.shop_logo = (SimpleDraweeView) convertView.findViewById(R.id.shop_logo);
            holder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
            holder.tv_get_coin = (TextView) convertView.findViewById(R.id.tv_get_coin);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_promoter = (TextView) convertView.findViewById(R.id.tv_promoter);
            // The button's original background is captured once per inflated cell so it can be
            // restored whenever the cell is reused.
            holder.promoter_bg = holder.tv_promoter.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.shop_logo.setImageURI(Uri.parse(model.thumb));
        holder.shop_name.setText(model.name);
        holder.tv_get_coin.setText(model.give_phone_fee);
        holder.tv_content.setText(model.original);
        // Restoring the saved background first undoes the orange drawable set by the
        // already-promoted branch, which a recycled cell would otherwise keep.
        holder.tv_promoter.setBackgroundDrawable(holder.promoter_bg);
        // Button states: is_promote_user "0" shows the join label; "1" with is_promote "0" shows
        // the promote label; "1" with is_promote "1" shows the promoted label in orange text on
        // the orange background.
        if (model.is_promote_user.equals("0")) {
            holder.tv_promoter.setText("成为推广员");
            holder.tv_promoter.setTextColor(context.getResources().getColor(R.color.tab_font_color_hold));
        } else if (model.is_promote_user.equals("1")) {
            if (model.is_promote.equals("0")) {
                holder.tv_promoter.setText("我要推广");
                holder.tv_promoter.setTextColor(context.getResources().getColor(R.color.tab_font_color_hold));
            } else if (model.is_promote.equals("1")) {
                holder.tv_promoter.setText("已推广商家");
                holder.tv_promoter.setTextColor(context.getResources().getColor(R.color.tab_font_color_orange));
                holder.tv_promoter.setBackgroundResource(R.drawable.txt_orange);
            }
        }


        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shop's weid is stored under the "wedid" key before HomeFragment_Main is
                // started.
                PlatformConfig.setValue("wedid", model.weid);
                context.startActivity(new Intent(context, HomeFragment_Main.class));
            }
        });

        holder.tv_promoter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the cell position, which indexes into list.
                promo.promotershare(position);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        public SimpleDraweeView shop_logo;
        public TextView shop_name;
        public TextView tv_get_coin;
        public TextView tv_content;
        public TextView tv_promoter;
        public Drawable promoter_bg;
    }

}
