/*
 * Lists AccountDetail accounts with an icon, label, account number, real name and message, and
 * marks one row as selected with a coloured background. Rows are reused through a holder in the
 * view's tag. isCheck only stores the selected index, so the caller must then tell the adapter its
 * data changed for the highlight to move. The icon and labels are chosen by the account_type code.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 分销提现账户列表适配器
 * 
 */
public class DistributionCashListAdapter extends BaseAdapter {

	private Context context;
	
	private ArrayList<AccountDetail> array;
	
	/**
	 * Index of the highlighted row; -1 means none is selected, since no position is negative.
	 */
	private int positions=-1;
	
	public DistributionCashListAdapter(Context context,ArrayList<AccountDetail> array){
		this.context=context;
		this.array=array;
		}
	
	/**
	 * Only the index is stored here, and nothing is redrawn until getView runs again for the
	 * visible rows.
	 */
	public void isCheck(int position){
		positions=position;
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
		// Every row reports id 0; selection works by position, not id.
		return 0;
		}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No null check; getCount returns 0 for a null list, so this is not reached then.
		AccountDetail detail=array.get(position);
		ViewHolder holder=null;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.distribution_cashaccount_grid,null);
			holder=new ViewHolder();
			holder.ll_account=(LinearLayout) convertView.findViewById(R.id.ll_account);
			holder.iv_type=(ImageView) convertView.findViewById(R.id.iv_type);
			holder.tv_account_name=(TextView) convertView.findViewById(R.id.tv_account_name);
			holder.tv_account_no=(TextView) convertView.findViewById(R.id.tv_account_no);
			holder.tv_realname=(TextView) convertView.findViewById(R.id.tv_realname);
			holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
			
		}else{
			holder=(ViewHolder) convertView.getTag();
			}
		
		// account_type must be non-null. Code "1" shows account_name with a bank-card label, while
		// "2" and "3" show fixed names with an account-number label. Any other code leaves the
		// icon and both labels as a recycled row had them.
		if(detail.account_type.equals("1")){//银行
			holder.iv_type.setImageResource(R.drawable.bank_pic);
			holder.tv_account_name.setText(detail.account_name);
			holder.tv_name.setText("银行卡：");
		}else if(detail.account_type.equals("2")){
			holder.iv_type.setImageResource(R.drawable.alipay_pic);
			holder.tv_account_name.setText("支付宝");
			holder.tv_name.setText("账　号：");
		}else if(detail.account_type.equals("3")){
			holder.iv_type.setImageResource(R.drawable.wx);
			holder.tv_account_name.setText("微信");
			holder.tv_name.setText("账　号：");
			}
		holder.tv_account_no.setText(detail.account_no);
		holder.tv_realname.setText(detail.realname);
		// content is shown first and then replaced by content_msg when StringUtil.isEmpty says
		// that field is not empty. For example, content "A" with an empty content_msg shows "A",
		// and content_msg "B" shows "B".
		holder.tv_content.setText(detail.content);
		if(!StringUtil.isEmpty(detail.content_msg)){
			holder.tv_content.setText(detail.content_msg);
			}
		
		// Both branches set a background, so a recycled row never carries an old highlight. For
		// example, after isCheck(2) and a refresh, row 2 is rgb(132, 215, 225) and every other row
		// is white.
		if(position==positions){
			holder.ll_account.setBackgroundColor(Color.rgb(132, 215, 225));
		}else{
			holder.ll_account.setBackgroundColor(Color.WHITE);
			}

		return convertView;
		}
	
	private class ViewHolder{
		public LinearLayout ll_account;
		public ImageView iv_type;
		public TextView tv_account_name;
		public TextView tv_account_no;
		public TextView tv_realname;
		public TextView tv_content;
		public TextView tv_name;
		}
	}
