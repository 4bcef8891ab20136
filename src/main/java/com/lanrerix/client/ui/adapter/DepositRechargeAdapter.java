/*
 * Binds a list of RechargeCard entries to rows that show the title, voucher amount, bonus coins
 * and amount paid, with a recharge button on each row. Rows are reused through a holder stored as
 * the view's tag. A tap on the button hands that row's card to the OnGoToPay callback given to the
 * constructor. The list is held by reference, so the caller's later edits show after the adapter
 * is told its data changed.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.RechargeCard;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 充值页面listview适配器
 * 
 */
public class DepositRechargeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RechargeCard> cardList;
	private OnGoToPay callback;
	public DepositRechargeAdapter(Context mContext,ArrayList<RechargeCard> arrayList,OnGoToPay back_pay) {
		this.context=mContext;
		this.cardList=arrayList;
		callback=back_pay;
	}
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list never asks getView for a position in that
		// case.
		if (cardList!=null) {
			return cardList.size();
		}else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (cardList!=null) {
			return cardList.get(position);
		}else return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id names a slot in the list, not a particular
		// card.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no null check here; getCount returning 0 for a null list keeps this line from
		// being reached.
		final RechargeCard model=cardList.get(position);
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.adapter_depositrecharge, null);
			holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_predeposit=(TextView) convertView.findViewById(R.id.tv_predeposit);
			holder.tv_realpayment=(TextView) convertView.findViewById(R.id.tv_realpayment);
			holder.tv_realmoney=(TextView) convertView.findViewById(R.id.tv_realmoney);
			holder.tv_recharge=(TextView) convertView.findViewById(R.id.tv_recharge);
			holder.tv_givehuabi=(TextView) convertView.findViewById(R.id.tv_givehuabi);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(model.title);
		holder.tv_predeposit.setText("提货券："+model.remain_money+"元");
		holder.tv_givehuabi.setText("赠送话币："+model.return_coin+"话币");
		// tv_realpayment and tv_realmoney both show realpay, one with a label and one with only
		// the amount and unit.
		holder.tv_realpayment.setText("实付："+model.realpay+"元");
		holder.tv_realmoney.setText(model.realpay+"元");
		
		// A new listener is set on every bind, so a recycled row reports the card it shows now,
		// not the card it was first built for.
		holder.tv_recharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback passed to the constructor must be non-null; it is first used here,
				// on the tap.
				callback.gotopay(model);
			}
		});
		return convertView;
	}

	private class ViewHolder{
		public TextView tv_title;
		public TextView tv_predeposit;
		public TextView tv_realpayment;
		public TextView tv_realmoney;
		public TextView tv_recharge;
		public TextView tv_givehuabi;
	}
	
	/**
	 * Implemented by the hosting screen to receive the card whose recharge button was tapped.
	 */
	public interface OnGoToPay{
		void gotopay(RechargeCard model);
	}
	
}
