/*
 * Binds a list of PackageDetail records to rows inflated from the registershop_package_grid
 * layout, one row per record. getCount reports zero for a null list, so getView and its direct
 * array lookup run only while the list exists. Each row caches its six child views in a ViewHolder
 * stored as the view tag. getView rewrites every one of them on each call, so a recycled row never
 * shows the previous record.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.platform.request.registershop.data.PackageDetail;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class RegisterPackageListAdapter extends BaseAdapter {
	
	private ArrayList<PackageDetail> array;
	private Context context;
	private int positions=-1;
	
	public RegisterPackageListAdapter(Context context,
			ArrayList<PackageDetail> array) {
		this.context = context;
		this.array = array;
	}
	
	public void isCheck(int positions){
		this.positions=positions;
	}

	@Override
	public int getCount() {
		if (array == null) {
			return 0;
		}
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		if (array == null) {
			return null;
		}
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Fetched before the holder is resolved. The position must lie within the list, or
		// ArrayList.get throws IndexOutOfBoundsException.
		final PackageDetail storeInfo = array.get(position);
		ViewHolder viewHold;
		// A null convertView means there is no row to reuse. The row is inflated, its children are
		// looked up once and kept in the tag, and later binds of the same view skip findViewById.
		if (convertView == null) {
			viewHold = new ViewHolder();
			convertView = View.inflate(context, R.layout.registershop_package_grid, null);
			viewHold.iv_pic = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_pic);
			viewHold.shop_money = (TextView) convertView
					.findViewById(R.id.shop_money);
			viewHold.tv_package_money = (TextView) convertView
					.findViewById(R.id.tv_package_money);
			viewHold.tv_package_time = (TextView) convertView
					.findViewById(R.id.tv_package_time);
			viewHold.tv_package_desc = (TextView) convertView
					.findViewById(R.id.tv_package_desc);
			viewHold.tv_paymoney = (TextView) convertView
					.findViewById(R.id.tv_paymoney);
			
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHolder) convertView.getTag();

		}
		
	
		// Image, phone fee and total fee are set only when non-empty. Otherwise they are cleared,
		// so a recycled row does not keep what it showed last.
		if(!StringUtil.isNullOrEmpty(storeInfo.thumb)){
			viewHold.iv_pic.setImageURI(Uri.parse(storeInfo.thumb));
		} else {
			viewHold.iv_pic.setImageURI((Uri) null);
		}
		if(!StringUtil.isNullOrEmpty(storeInfo.phone_fee)){
			viewHold.shop_money.setText(storeInfo.phone_fee);
		} else {
			viewHold.shop_money.setText("");
		}
		if(!StringUtil.isNullOrEmpty(storeInfo.total_fee)){
			viewHold.tv_paymoney.setText(storeInfo.total_fee);
		} else {
			viewHold.tv_paymoney.setText("");
		}
		// These three are set on every bind with no emptiness check. A null field therefore
		// replaces the old text instead of leaving it, because TextView shows null as empty text.
		viewHold.tv_package_money.setText(storeInfo.card_total_fee);
		viewHold.tv_package_time.setText(storeInfo.call_times);
		viewHold.tv_package_desc.setText(storeInfo.desc);
			
			
		return convertView;
	}

	private class ViewHolder {
		public SimpleDraweeView iv_pic;
		public TextView shop_money;
		public TextView tv_package_money;
		public TextView tv_package_time;
		public TextView tv_package_desc;
		public TextView tv_paymoney;

	}
}
