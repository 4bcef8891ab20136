/*
 * Drives an expandable settlement list. Each group is an OrderWechatsModel that shows a store
 * title, a delivery fee and an optional deduction checkbox, and its children are the
 * OrderGoodsModel entries in that group's ordergoodslist. A click on a group checkbox writes
 * ischeck back into the model, so the state survives rebinding, and reports the group's deduction
 * through the CheckListener given to the constructor. modifyNum stores one quantity that replaces
 * the count shown on every child row, and it takes effect only when rows are next bound.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.model.OrderGoodsModel;
import com.lanrerix.client.model.OrderWechatsModel;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class SettlementAdapter extends BaseExpandableListAdapter {
	/**
	 * An empty string means no override. getChildView calls equals on this field, so it must never
	 * be null.
	 */
	private String goods_num="";
	private Context context;
	private ArrayList<OrderWechatsModel> groudlist;
	private LayoutInflater inflater;
	private  String weids;
	private CheckListener check;
	public SettlementAdapter(Context context, ArrayList<OrderWechatsModel> groudlist,CheckListener check) {
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.groudlist=groudlist;
		this.check=check;
	}
	
	public void modifyNum(String goods_num){
		this.goods_num=goods_num;
	}
	
	@Override
	public int getGroupCount() {
		if(groudlist==null)
			return 0;
		return groudlist.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's ordergoodslist must be non-null, since its size is that group's child
		// count.
		return groudlist.get(groupPosition).ordergoodslist.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		if(groudlist==null)
			return 0;
		return groudlist.get(groupPosition);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		return groudlist.get(groupPosition).ordergoodslist.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false: they change
		// whenever the lists change order.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.settlemorderlist_group, null);
			viewHolder.tv_storeName=(TextView) convertView.findViewById(R.id.tv_storename);
			viewHolder.groupcheck=(CheckBox) convertView.findViewById(R.id.cb_isDeductible);
			viewHolder.tv_deductible=(TextView) convertView.findViewById(R.id.tv_deductible);
			viewHolder.rl_yunfei=(RelativeLayout) convertView.findViewById(R.id.rl_yunfei);
			viewHolder.tv_yunfei=(TextView) convertView.findViewById(R.id.tv_yunfei);
			viewHolder.tv_yunfeipice=(TextView) convertView.findViewById(R.id.tv_yunfeipice);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final OrderWechatsModel model=groudlist.get(groupPosition);
		
		// For both "1" and "0" the deduction message is shown. For an empty value the checkbox is
		// hidden; otherwise it is shown.
		if(!StringUtil.isEmpty(model.is_valid)){
			viewHolder.groupcheck.setVisibility(View.VISIBLE);
			if(model.is_valid.equals("1")){
				viewHolder.tv_deductible.setText(model.dikou_money_msg);
			}else if(model.is_valid.equals("0")){
				viewHolder.tv_deductible.setText(model.dikou_money_msg);
			}
		}else{
			viewHolder.groupcheck.setVisibility(View.GONE);
		}
		
		viewHolder.tv_storeName.setText(model.title);
		// Shows the delivery fee with the unit suffix appended, or 0 with the suffix when the fee
		// is missing. For example, a dispatchprice of "8" shows "8元".
		if(StringUtil.isNullOrEmpty(model.dispatchprice)){
			viewHolder.tv_yunfeipice.setText("0元");
		}else{
			viewHolder.tv_yunfeipice.setText(model.dispatchprice+"元");
		}
		
		// Restores the saved state before the listener is attached. setChecked does not trigger an
		// OnClickListener, so binding never reports a deduction.
		viewHolder.groupcheck.setChecked(model.ischeck==1);
		viewHolder.groupcheck.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					
					// The click has already toggled the box, so isChecked below reads the new
					// state. When is_valid is "0", the box is forced back to unchecked and made
					// unclickable, and no amount is reported.
					CheckBox check = (CheckBox) v;  
					if(model.is_valid.equals("0")){
						check.setClickable(false);
						check.setChecked(false);
						return;
					}
					
					
					check.setClickable(true);
					if(check.isChecked()){
						model.ischeck=1;
						// dikou_money must parse as a float, or NumberFormatException is thrown;
						// for "5.5" the listener gets 5.5f. Unchecking reports 0, so the listener
						// receives this one group's value and not a sum across groups.
						float dikou=Float.parseFloat(model.dikou_money);
						SettlementAdapter.this.check.isdeductible(dikou);
					}else{
						model.ischeck=0;
						SettlementAdapter.this.check.isdeductible(0);
					}
				}
			
		});
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		cViewHolder cViewHolder;
		if(convertView==null){
			cViewHolder=new cViewHolder();
			convertView=inflater.inflate(R.layout.ordergoodslist, null);
			cViewHolder.tv_goodsname=(TextView) convertView.findViewById(R.id.tv_goodsname);
			cViewHolder.tv_shulian=(TextView) convertView.findViewById(R.id.tv_shulian);
			cViewHolder.tv_pice=(TextView) convertView.findViewById(R.id.tv_pice);
			cViewHolder.iv_goodspic=(ImageView) convertView.findViewById(R.id.iv_goodspic);
			cViewHolder.tv_goodSpe=(TextView) convertView.findViewById(R.id.tv_goodSpe);
			convertView.setTag(cViewHolder);
		}else{
			cViewHolder=(cViewHolder) convertView.getTag();
		}
		OrderGoodsModel goodsModel=groudlist.get(groupPosition).ordergoodslist.get(childPosition);
		
		
		cViewHolder.tv_goodSpe.setText("规格");// 复用的行没有规格时显示布局原有的文字
		if(!StringUtil.isNullOrEmpty(goodsModel.optionname)){
			cViewHolder.tv_goodSpe.setText(goodsModel.optionname);
		}
		cViewHolder.tv_goodsname.setText(goodsModel.title);
		cViewHolder.tv_pice.setText("¥"+goodsModel.marketprice);
		// Shows the quantity followed by the unit; for example, total "2" with unit "件" gives "x
		// 2件". A non-empty goods_num below overwrites this, keeping the same unit.
		cViewHolder.tv_shulian.setText("x "+goodsModel.total+goodsModel.unit);
		ImageLoaderManager.getIntance().display(context, goodsModel.thumb, cViewHolder.iv_goodspic, R.drawable.u360, R.drawable.u360);
		Log.i("tag",goodsModel.title);
		
		// The override applies to every child in every group, because goods_num is a single value
		// for the whole adapter.
		if(!goods_num.equals("")){
			cViewHolder.tv_shulian.setText("x "+goods_num+goodsModel.unit);
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class ViewHolder{
		TextView tv_storeName;
		CheckBox groupcheck;
		TextView tv_deductible;
		RelativeLayout rl_yunfei;
		TextView tv_yunfei;
		TextView tv_yunfeipice;
		
	}
	class cViewHolder{
		TextView tv_goodsname;
		TextView tv_shulian;
		TextView tv_pice;
		ImageView iv_goodspic;
		TextView tv_goodSpe;
	
	}
	
	/**
	 * Called on each group checkbox click not blocked by is_valid "0". It receives the parsed
	 * deduction when checked, or 0 when unchecked.
	 */
	public interface CheckListener{
		public void isdeductible(float money);
	}

}
