/*
 * Binds a list of referral performance records to ListView rows, one record per row, and reuses
 * inflated rows through a ViewHolder kept in each row's tag. getView fills five text fields from
 * the record and tints the row when the record shows any recharge. It also makes the tv_nrextclass
 * text open MyAccomplishments again for that record. Before starting that screen, the click writes
 * the record id into MyAccomplishments' static fields and into PlatformConfig under "tuijianid",
 * so the new screen can read it there.
 */
package com.lanrerix.client.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.ui.distribution.MyAccomplishments;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.member.data.AccomplishmentsList;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class AccomplishmentsAdapter extends BaseAdapter {   //我的业绩——推荐业绩adapter
	private LayoutInflater inflater;
	/**
	 * getCount and getItem treat a null list as empty, but getView indexes it directly, so it is
	 * only safe to call while the list is non-null.
	 */
	public ArrayList<AccomplishmentsList> gdlist;
    private Context context;

    public AccomplishmentsAdapter(Context context, ArrayList<AccomplishmentsList> list) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		gdlist = list;
	}

	@Override
	public int getCount() {
		if (gdlist == null)
			return 0;
		else
			return gdlist.size();
	}

	@Override
	public Object getItem(int position) {
		if (gdlist == null)
			return null;
		else
			return gdlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The record is read before the holder branch and held final so the click listener below
		// can capture it.
		final AccomplishmentsList gdm = gdlist.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.accomplishmentslist, null);
			holder.tv_zhanghao = (TextView) convertView.findViewById(R.id.tv_zhanghao);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_chongzhitime = (TextView) convertView.findViewById(R.id.tv_chongzhitime);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_chongzhi = (TextView) convertView.findViewById(R.id.tv_chongzhi);
			holder.tv_nrextclass = (TextView) convertView.findViewById(R.id.tv_nrextclass);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_zhanghao.setText(gdm.moblie);

        holder.tv_time.setText(gdm.expired_time);
        holder.tv_chongzhitime.setText(gdm.lastrechargetime);
        holder.tv_num.setText(gdm.membercount);
        holder.tv_chongzhi.setText(gdm.rechargecount);

        gdm.num++;
        // 有充值记录的行高亮显示
        if((Double.valueOf(gdm.rechargecount)-0>0)||!(gdm.lastrechargetime.equals(""))){
            holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.tab_color_hold));
        } else {
            holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

		// A new listener is set on every bind and replaces the one left by whichever record used
		// this recycled row before.
		holder.tv_nrextclass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                MyAccomplishments.num=MyAccomplishments.num+1;
                MyAccomplishments.id=gdm.id;
                PlatformConfig.setValue("tuijianid", gdm.id);
                ((Activity) context).startActivityForResult(new Intent(context, MyAccomplishments.class), 1);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_zhanghao;	// 账号
		TextView tv_time;		// 到期时间
		TextView tv_num;		// 会员数量
        TextView tv_chongzhitime;		// 最后一次充值时间
        TextView tv_chongzhi;		//充值
        TextView tv_nrextclass;		//下线
        LinearLayout ll_item;
	}
}
