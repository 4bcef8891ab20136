/*
 * Lists Recordinfo entries in four columns (time, coin, money and status). The aiptype string
 * given to the constructor decides which Recordinfo fields fill those columns, and rows are reused
 * through a holder kept in the view's tag.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.platform.request.distribution.data.Recordinfo;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 分销已提现金额列表适配器
 * 
 */
public class DistributionRecordListAdapter extends BaseAdapter {

	private Context context;
	
	private ArrayList<Recordinfo> array;
	
	/**
	 * This picks the field set: "1" to "4" use one set and any other value uses the other. It must
	 * be non-null because equals is called on it.
	 */
	private String aiptype;
	
	public DistributionRecordListAdapter(Context context,ArrayList<Recordinfo> array,String aiptype){
		this.context=context;
		this.array=array;
		this.aiptype=aiptype;
		}

	@Override
	public int getCount() {
		if(array==null){
			return 0;
		}else{
			return array.size();
			}
		}

	@Override
	public Object getItem(int position) {
		if(array==null){
			return null;
		}else{
			return array.get(position);
			}
		}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; callers must go by position.
		return 0;
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No null check; getCount returns 0 for a null list, so this is not reached then.
		Recordinfo recordinfo=array.get(position);
		ViewHolder holder=null;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.distribution_cashrecords_grid,null);
			holder=new ViewHolder();
			holder.tv_ordertime_grid=(TextView) convertView.findViewById(R.id.tv_ordertime_grid);
			holder.tv_coin_grid=(TextView) convertView.findViewById(R.id.tv_coin_grid);
			holder.tv_money_grid=(TextView) convertView.findViewById(R.id.tv_money_grid);
			holder.tv_status_grid=(TextView) convertView.findViewById(R.id.tv_status_grid);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
			}
		
		// For aiptype "3", for example, the row shows createtime, take_moneyReal, real_take_money
		// and status_str; for "7" it shows ordertime, coin, money and status.
		if(aiptype.equals("1")||aiptype.equals("2")||aiptype.equals("3")||aiptype.equals("4")){
			holder.tv_ordertime_grid.setText(recordinfo.createtime);
			holder.tv_coin_grid.setText(recordinfo.take_moneyReal);
			holder.tv_money_grid.setText(recordinfo.real_take_money);
			holder.tv_status_grid.setText(recordinfo.statusStr);
			// This overwrites the text set just above, so status_str is what appears and statusStr
			// is never visible.
			holder.tv_status_grid.setText(recordinfo.status_str);
		}else{
			holder.tv_ordertime_grid.setText(recordinfo.ordertime);
			holder.tv_coin_grid.setText(recordinfo.coin);
			holder.tv_money_grid.setText(recordinfo.money);
			holder.tv_status_grid.setText(recordinfo.status);

			}
		
		return convertView;
		}
	
	private class ViewHolder{
		public TextView tv_ordertime_grid;
		public TextView tv_coin_grid;
		public TextView tv_money_grid;
		public TextView tv_status_grid;
		
		}
	}
