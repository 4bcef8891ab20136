/*
 * Supplies pages to a ViewPager from one of two lists, chosen by ad_type: "home" pages come from
 * adList (HomeTopModel) and "key" pages come from adListpic (AdModel). Any other ad_type gives no
 * pages. Each position is inflated once from viewpager_item, added to the container and cached in
 * viewMap. Later requests for that position reuse the cached view and only reload its image from
 * the model's thumb URL. A click on a page passes its position to the PagerCallback.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyboardAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<HomeTopModel> adList;
	private PagerCallback callback;
	/**
	 * Caches inflated page views by position; nothing ever removes an entry, because destroyItem
	 * leaves every view in place.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer,View>();
	private String ad_type;
	private ArrayList<AdModel> adListpic;//轮播图数组
	public KeyboardAdapter(Context context, ArrayList<HomeTopModel> adList,ArrayList<AdModel> adListpic,
			String ad_type) {
		this.context = context;
		this.adList = adList;
		this.ad_type = ad_type;
		this.adListpic=adListpic;
	}

	/**
	 * Call this before pages are first instantiated: the click listener is attached only when a
	 * view is inflated, so a view built while callback was null keeps no listener.
	 */
	public void setListener(PagerCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// ad_type must not be null, because equals is called on it. For example, "key" with three
		// AdModel entries gives 3, and "home" with a null adList gives 0.
		if(ad_type.equals("home")){
			if(adList==null)
				return 0;
			
			else
				return adList.size();
		}else if(ad_type.equals("key")){
			if(adListpic==null)
				return 0;
			
			else
				return adListpic.size();
			
		}else{
			return 0;
		}
		
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Does nothing, so each page stays in the container and in viewMap; instantiateItem relies on
	 * this when it returns a cached view without adding it again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, final int position) {
		if(ad_type.equals("home")){
			View view = viewMap.get(Integer.valueOf(position));
			final HomeTopModel model = adList.get(Integer.valueOf(position));
			if (view == null) {
				view = View.inflate(context, R.layout.viewpager_item, null);
				if (callback != null) {
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (callback != null) {
								callback.onClick(position);
							}
						}
					});

				}
				// Only a newly inflated view is added; a cached view already has this container as
				// its parent, and ViewGroup.addView throws for a child that already has a parent.
				arg0.addView(view);
				viewMap.put(Integer.valueOf(position), view);
			}
			final SimpleDraweeView image = (SimpleDraweeView) view
					.findViewById(R.id.pager_item_image);
			// The image is set on every call, cached or not, so a changed thumb shows once the
			// page is instantiated again.
			image.setImageURI(Uri.parse(model.thumb));
			Log.i("tag",model.thumb+"==1");
			return view;
		}
		if(ad_type.equals("key")){
					View view = viewMap.get(Integer.valueOf(position));
					final AdModel model = adListpic.get(Integer.valueOf(position));
					if (view == null) {
						view = View.inflate(context, R.layout.viewpager_item, null);
						if (callback != null) {
							view.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (callback != null) {
										callback.onClick(position);
									}
								}
							});

						}
						arg0.addView(view);
						viewMap.put(Integer.valueOf(position), view);
					}
					final SimpleDraweeView image = (SimpleDraweeView) view
							.findViewById(R.id.pager_item_image);
					image.setImageURI(Uri.parse(model.thumb));
					Log.i("tag",model.thumb+"==2");
					return view;
		}			
         // Reached only for an ad_type other than "home" or "key"; getCount is 0 for those, so the
         // pager has no position to request.
         return null;
		
	}

	@Override
	public int getItemPosition(Object object) { // 此方法用来判断是否更新
		// POSITION_NONE makes the ViewPager treat every page as stale on notifyDataSetChanged, so
		// it calls instantiateItem again and the images are rebound; with no pages the default
		// answer is used.
		if (getCount() > 0) {
			return PagerAdapter.POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

}
