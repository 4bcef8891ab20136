/*
 * Feeds ViewPager pages from a list of AdItem, one page per item, each showing the image at the
 * item's imgurl in a SimpleDraweeView. Page views are inflated once per position, added to the
 * container and kept in viewMap. Later calls reuse them and only set the image again. A
 * PagerCallback set through setListener receives the clicked position.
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
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyboardAdapter1 extends PagerAdapter{
	private Context context;
	private ArrayList<AdItem> adList;
	private PagerCallback callback;
	private HashMap<Integer, View> viewMap = new HashMap<Integer,View>();
	
	public KeyboardAdapter1(Context context, ArrayList<AdItem> adList) {
		this.context = context;
		this.adList = adList;
	}

	/**
	 * Call this before the first pages are built, since listeners are attached only when a view is
	 * inflated.
	 */
	public void setListener(PagerCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
			if(adList==null)
				return 0;
			else
				return adList.size();
		
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(ViewGroup arg0, final int position) {
			View view = viewMap.get(Integer.valueOf(position));
			// Throws IndexOutOfBoundsException if position is at or past the end of adList; the
			// pager keeps position below getCount.
			final AdItem model = adList.get(Integer.valueOf(position));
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
			image.setImageURI(Uri.parse(model.imgurl));
			Log.i("tag",model.imgurl+"cchh++");
			return view;
					
	}

	@Override
	public int getItemPosition(Object object) { // 此方法用来判断是否更新
		// Returning POSITION_NONE for a non-empty list makes every page be instantiated again on
		// notifyDataSetChanged, which reloads the image of each cached view.
		if (getCount() > 0) {
			return PagerAdapter.POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

}
