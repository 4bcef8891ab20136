/*
 * Lists AccountDetail withdrawal accounts as rows with a type icon, a name and the account number,
 * reusing rows through a holder stored in the view's tag. The icon and the source of the name are
 * chosen by the account_type code.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 分销提现账户列表适配器
 * 
 */
public class DistributionAccountListAdapter extends BaseAdapter {

	private Context context;
	
	private ArrayList<AccountDetail> array;
	
	public DistributionAccountListAdapter(Context context,ArrayList<AccountDetail> array){
		this.context=context;
		this.array=array;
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
		AccountDetail detail=array.get(position);
		ViewHolder holder=null;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.distribution_acount_grid,null);
			holder=new ViewHolder();
			holder.iv_type=(ImageView) convertView.findViewById(R.id.iv_type);
			holder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_account=(TextView) convertView.findViewById(R.id.tv_account);
			convertView.setTag(holder);
			
		}else{
			holder=(ViewHolder) convertView.getTag();
			}
		
		// account_type must be non-null because equals is called on it. Code "1" shows the bank
		// icon with account_name, while "2" and "3" show their icons with account_type_name. Any
		// other code sets neither, so a recycled row keeps the icon and name it showed before.
		if(detail.account_type.equals("1")){//银行
			holder.iv_type.setImageResource(R.drawable.bank_pic);
			holder.tv_name.setText(detail.account_name);
		}else if(detail.account_type.equals("2")){//支付宝
			holder.iv_type.setImageResource(R.drawable.zfb);
			holder.tv_name.setText(detail.account_type_name);
		}else if(detail.account_type.equals("3")){//微信
			holder.iv_type.setImageResource(R.drawable.wx);
			holder.tv_name.setText(detail.account_type_name);
			}
		// The account number is set for every type, including codes that match no branch above.
		holder.tv_account.setText(detail.account_no);
		
		return convertView;
		}
	
	private class ViewHolder{
		public ImageView iv_type;
		public TextView tv_name;
		public TextView tv_account;
		}
	}
