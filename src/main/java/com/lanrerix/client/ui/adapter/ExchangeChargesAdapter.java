/*
 * Lists MerchantData entries with an image, title, merchant name, original price, a price line set
 * by type, an optional distance and a member badge. Rows are reused through a holder kept in the
 * view's tag. Tapping the merchant name opens BaidumapActivity at the merchant's coordinates,
 * passed through that activity's static fields. A tap anywhere else on the row reports its
 * position to the OnClickItemListener given to the constructor.
 */
package com.lanrerix.client.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.ui.map.BaidumapActivity;
import com.lanrerix.platform.request.market.exchange.data.MerchantData;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ExchangeChargesAdapter extends BaseAdapter {
private Context context;
public ArrayList<MerchantData> exchangegoodlist;
/**
 * This chooses how tv_huafei is filled ("4", "5" or "6", per the notes in getView) and must be
 * non-null because equals is called on it.
 */
private String type;
/**
 * The row-tap callback; it must be non-null, since it is first used on a tap.
 */
private OnClickItemListener backcall;
	public ExchangeChargesAdapter(Context context,ArrayList<MerchantData> exchangegoodlist,OnClickItemListener backcall,String type) { 
		this.context=context;
		this.exchangegoodlist=exchangegoodlist;
		this.backcall=backcall;
		this.type=type;
	}

	@Override
	public int getCount() {
		if(exchangegoodlist==null){
			return 0;
		}else{
			return exchangegoodlist.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if(exchangegoodlist==null){
			return null;
		}else{
			return exchangegoodlist.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Final so the click listeners below can capture the entry this row shows now.
		final MerchantData shangjia=exchangegoodlist.get(position);
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.adapter_exchangecharges, null);
			holder.iv_find_image = (SimpleDraweeView) convertView.findViewById(R.id.iv_find_image);
			holder.tv_find_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_find_juli = (TextView) convertView.findViewById(R.id.tv_find_juli);
			holder.tv_shangjia = (TextView) convertView.findViewById(R.id.tv_shangjia);
			holder.tv_huafei = (TextView) convertView.findViewById(R.id.tv_huafei);
			holder.tv_vip = (TextView) convertView.findViewById(R.id.tv_vip);
			holder.tv_productprice = (TextView) convertView.findViewById(R.id.tv_productprice);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.tv_productprice.setText("原价："+shangjia.goods_productprice+"元");
		holder.iv_find_image.setImageURI(Uri.parse(shangjia.thumb));
		holder.tv_find_title.setText(shangjia.title);
		 holder.tv_shangjia.setText(shangjia.name);
		 //type=="4"话费
		 //type=="5"折扣价
		 //type=="6"折扣价加话费
		 if(type.equals("4")){
			 holder.tv_huafei.setText("话费："+shangjia.huafei);
		 }else if(type.equals("5")){
			 holder.tv_huafei.setText("折扣价：¥"+shangjia.marketprice);
		 }else if(type.equals("6")){
			 holder.tv_huafei.setText("折扣价：¥"+shangjia.marketprice+"+"+shangjia.huafei+"话费");
		 }
		// The distance shows only when it is not empty; GONE also frees the space the view took.
		if(!StringUtil.isEmpty(shangjia.distance)){
		 holder.tv_find_juli.setVisibility(View.VISIBLE);
		 holder.tv_find_juli.setText(shangjia.distance+"km");
		}else{
		 holder.tv_find_juli.setVisibility(View.GONE);
		}
		 // if_vip must be non-null. Both branches set the visibility, so a recycled row never
		 // keeps an old badge state.
		 if(shangjia.if_vip.equals("1")){
			 holder.tv_vip.setVisibility(View.VISIBLE);
		 }else{
			 holder.tv_vip.setVisibility(View.GONE);
		 }
		 
		 // Double.valueOf throws if lng or lat is null or not a number. The statics are read by
		 // BaidumapActivity once it starts, which happens after this handler returns.
		 holder.tv_shangjia.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaidumapActivity.lng=Double.valueOf(shangjia.lng);
					BaidumapActivity.lat=Double.valueOf(shangjia.lat);
					BaidumapActivity.name=shangjia.name;
					context.startActivity(new Intent(context, BaidumapActivity.class));
				}
			});
		 
		 // Only the position is reported; it indexes exchangegoodlist, the same list object the
		 // caller passed in.
		 convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    backcall.onClickItem(position);
			}
		});
		return convertView;
	}
	
	   class ViewHolder{
		   TextView tv_find_juli;
		   SimpleDraweeView iv_find_image;
		   TextView tv_find_title;
		   TextView tv_shangjia;
		   TextView tv_huafei;
		   TextView tv_vip;
		   TextView tv_productprice;
		}
	   
	   /**
	    * Implemented by the hosting screen to receive the position of a tapped row.
	    */
	   public interface OnClickItemListener{
		   public void onClickItem(int position);
	   }
}
