/*
 * Lists distributor membership grades, with each row showing the grade icon, an optional
 * gift-goods picture, the name, the gifted minutes and coins, and the price. The user's current
 * grade code, set through myGradincode, decides for each row whether its upgrade button is
 * visible. Tapping that button passes the row position to UpgradetovipListener. myGradincode must
 * be called before the list is drawn, because getView parses gradincode on every bind.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class BeDistributorAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the user's current grade code and stays null until myGradincode is called. It and
     * every grade's code must parse as integers.
     */
    private String gradincode;
    private ArrayList<Gradinfo> gradinfoList;
    private UpgradetovipListener uplistener;
    public BeDistributorAdapter(Context context,ArrayList<Gradinfo> gradinfoList,UpgradetovipListener uplistener){
        this.context = context;
        this.gradinfoList = gradinfoList;
        this.uplistener = uplistener;
    }

    @Override
    public int getCount() {
        if (gradinfoList==null){
            return 0;
        }else {
            return gradinfoList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (gradinfoList==null){
            return null;
        }else {
            return gradinfoList.get(position);
        }
    }
    /**
     * After changing the code, call notifyDataSetChanged so the visible rows recompute their
     * button visibility.
     */
    public void myGradincode(String gradincode){
        this.gradincode = gradincode;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final Gradinfo gradinfo = gradinfoList.get(position);
        if (convertView==null){

            holder =  new ViewHolder();
            convertView = View.inflate(context, R.layout.bedistributorlist,null);
            holder.iv_vip = (SimpleDraweeView)convertView.findViewById(R.id.iv_vip);
            holder.iv_goods_pic = (SimpleDraweeView)convertView.findViewById(R.id.iv_goods_pic);
            holder.tv_vip_name = (TextView)convertView.findViewById(R.id.tv_vip_name);
            holder.tv_give_goods = (TextView)convertView.findViewById(R.id.tv_give_goods);
            holder.tv_give_huafei = (TextView)convertView.findViewById(R.id.tv_give_huafei);
            holder.tv_give_coin = (TextView)convertView.findViewById(R.id.tv_give_coin);
            holder.tv_pay_money = (TextView)convertView.findViewById(R.id.tv_pay_money);
            holder.btn_upgradetovip = (TextView)convertView.findViewById(R.id.btn_upgradetovip);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 已达到或高于该等级时不显示升级按钮
        if (Integer.valueOf(gradincode)>=Integer.valueOf(gradinfo.code)){
            holder.btn_upgradetovip.setVisibility(View.GONE);
        }else {
            holder.btn_upgradetovip.setVisibility(View.VISIBLE);
        }
        holder.iv_vip.setImageURI(Uri.parse(gradinfo.thumb));
        // goodsThumb must be non-null. An empty value removes the picture with GONE so it takes no
        // space, and a recycled row turns it visible again for grades that have one.
        if (gradinfo.goodsThumb.equals("")){
            holder.iv_goods_pic.setVisibility(View.GONE);
        }else {
            holder.iv_goods_pic.setVisibility(View.VISIBLE);
            holder.iv_goods_pic.setImageURI(Uri.parse(gradinfo.goodsThumb));
        }

        holder.tv_vip_name.setText(gradinfo.name);
        // The gift-goods line is shown only when productprice is non-empty and is hidden
        // otherwise, so recycled rows never keep a stale line.
        if (!StringUtil.isNullOrEmpty(gradinfo.productprice)){
            holder.tv_give_goods.setVisibility(View.VISIBLE);
            holder.tv_give_goods.setText("赠送商品："+gradinfo.productprice+"元");
        }else {
            holder.tv_give_goods.setVisibility(View.GONE);
        }

        // Unlike the goods line, these three lines are always shown, with the raw values between
        // fixed labels and units.
        holder.tv_give_huafei.setText("赠送话费："+gradinfo.every_monty_give_time+"分钟");
        holder.tv_give_coin.setText("赠送话币："+gradinfo.get_phone_fee+"话币");
        holder.tv_pay_money.setText("支付金额："+gradinfo.need_pay_money+"元");
        holder.btn_upgradetovip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Only the position is passed, so the listener resolves it against its own
                    // grade list.
                    uplistener.determine(position);
            }
        });
        return convertView;
    }

    private class ViewHolder{
        public SimpleDraweeView iv_vip;
        public SimpleDraweeView iv_goods_pic;
        public TextView tv_vip_name;
        public TextView tv_give_goods;
        public TextView tv_give_huafei;
        public TextView tv_give_coin;
        public TextView tv_pay_money;
        public TextView btn_upgradetovip;
    }

    /**
     * 成为分销商列表的点击事件
     */
    public interface UpgradetovipListener {
        void determine(int postions);
    }
}
