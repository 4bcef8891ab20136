/*
 * Shows merchants from the shoplist as rows of the exchangegoodslist layout. Each row has an
 * image, name, star rating, optional distance, three flag icons, and a goods line with prices and
 * credit. Every field is rewritten, hidden or cleared on each bind, so a recycled row carries
 * nothing over. Tapping a row stores the merchant's name and weid in shared settings and opens
 * HomeFragment_Main.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.market.exchange.data.ShopInfo;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ShopAdapter extends BaseAdapter {

	/**
	 * The list is public, so it can be swapped from outside. getCount and getView read the field
	 * on each call, so a new list shows once the adapter is notified.
	 */
	public  ArrayList<ShopInfo> shoplist;
	private Context context;
	public  ShopAdapter(Context context,ArrayList<ShopInfo> shoplist) {
		this.context=context;
		this.shoplist=shoplist;
	}

	@Override
	public int getCount() {
		if(shoplist==null){
			return 0;
		}
		return shoplist.size();
	}

	@Override
	public Object getItem(int position) {
		if(shoplist==null){
			return null;
		}
		return shoplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShopInfo shangjia=shoplist.get(position);
		ViewHolder viewholder;
		if(convertView==null){
			viewholder=new ViewHolder();
			convertView=View.inflate(context, R.layout.exchangegoodslist, null);
			viewholder.iv_find_image=(SimpleDraweeView) convertView.findViewById(R.id.iv_find_image);
			viewholder.tv_find_title=(TextView) convertView.findViewById(R.id.tv_find_title);
			viewholder.iv_find_fang1=(ImageView) convertView.findViewById(R.id.iv_find_fang1);
			viewholder.iv_find_fang2=(ImageView) convertView.findViewById(R.id.iv_find_fang2);
			viewholder.iv_find_fang3=(ImageView) convertView.findViewById(R.id.iv_find_fang3);	
			viewholder.tv_find_adress=(TextView) convertView.findViewById(R.id.tv_find_adress);
			viewholder.tv_find_juli=(TextView) convertView.findViewById(R.id.tv_find_juli);
			viewholder.rb_find=(RatingBar) convertView.findViewById(R.id.rb_find);
			viewholder.tv_find_vipprice=(TextView) convertView.findViewById(R.id.tv_find_vipprice);
			viewholder.tv_find_price=(TextView) convertView.findViewById(R.id.tv_find_price);
			viewholder.tv_give=(TextView) convertView.findViewById(R.id.tv_give);
			convertView.setTag(viewholder);
		}else{
			viewholder=(ViewHolder) convertView.getTag();
		}
		viewholder.iv_find_image.setImageURI(Uri.parse(shangjia.thumb));
		viewholder.tv_find_title.setText(shangjia.name);
		// star must hold a float string. Float.valueOf throws NumberFormatException on other text
		// and NullPointerException on null.
		viewholder.rb_find.setRating(Float.valueOf(shangjia.star));
		if(!StringUtil.isEmpty(shangjia.distance)){
			viewholder.tv_find_juli.setVisibility(View.VISIBLE);
			// For example, a distance of "350" shows "距离350m".
			viewholder.tv_find_juli.setText("距离"+shangjia.distance+"m");
		}else{
			viewholder.tv_find_juli.setVisibility(View.GONE);
		}
		// is_credit, is_dikou and is_discount must be non-null. Only the exact value "1" shows the
		// matching icon; any other value hides it.
		if(shangjia.is_credit.equals("1")){
			viewholder.iv_find_fang1.setVisibility(View.VISIBLE);
		}else{
			viewholder.iv_find_fang1.setVisibility(View.GONE);
		}
		
		if(shangjia.is_dikou.equals("1")){
			viewholder.iv_find_fang2.setVisibility(View.VISIBLE);
		}else{
			viewholder.iv_find_fang2.setVisibility(View.GONE);
		}
		
		if(shangjia.is_discount.equals("1")){
			viewholder.iv_find_fang3.setVisibility(View.VISIBLE);
		}else{
			viewholder.iv_find_fang3.setVisibility(View.GONE);
		}
		
		// Price, original price, title line and credit are set only when non-empty. Otherwise the
		// text is cleared, so a recycled row keeps no previous text.
		if(!StringUtil.isEmpty(shangjia.goods_marketprice)){
			viewholder.tv_find_vipprice.setText("￥"+shangjia.goods_marketprice);
		}else{
			viewholder.tv_find_vipprice.setText("");
		}
		if(!StringUtil.isEmpty(shangjia.goods_productprice)){
			viewholder.tv_find_price.setText("原价"+shangjia.goods_productprice);
		}else{
			viewholder.tv_find_price.setText("");
		}
		if(!StringUtil.isEmpty(shangjia.goods_title)){
			// The business area goes in brackets ahead of the goods title, so area "A" and title
			// "B" give "[A]B". Only the title is checked for emptiness.
			viewholder.tv_find_adress.setText("["+shangjia.businessArea+"]"+shangjia.goods_title);
		}else{
			viewholder.tv_find_adress.setText("");
		}
		if(!StringUtil.isEmpty(shangjia.goods_credit)){
			viewholder.tv_give.setText(shangjia.goods_credit+"话币");
		}else{
			viewholder.tv_give.setText("");
		}
		
		// Set on each bind, so a click uses the merchant at the current position. The static name
		// and the three settings are written before startActivity, so they are in place before the
		// new screen is created. belong_to_weid and wedid both receive the same weid.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HomeFragment_Main.name=shangjia.name;
				PlatformConfig.setValue("belong_to_weid", shangjia.weid);
		    	PlatformConfig.setValue("wedid", shangjia.weid);
		        PlatformConfig.setValue("shangjia", "1");
		        context.startActivity(new Intent(context,HomeFragment_Main.class));
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		SimpleDraweeView iv_find_image;
		TextView tv_find_title;
		ImageView iv_find_fang1;
		ImageView iv_find_fang2;
		ImageView iv_find_fang3;
		TextView tv_find_adress;
		TextView tv_find_juli;
		TextView tv_find_vipprice;
		TextView tv_find_price;
		TextView tv_find_jia;
		RatingBar rb_find;
		TextView tv_give;
		
	}

}
