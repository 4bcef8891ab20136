/*
 * Pages a ViewPager through AdItem entries, loading each item's imgurl into the page's ImageView
 * via ImageLoaderManager. Each position's view is inflated once, added to the container and kept
 * in viewMap. destroyItem leaves the view there, so a repeat request returns the same view with
 * its image loaded again. Clicks pass the page position to the PagerCallback set through
 * setListener.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * getItemPosition is inherited from PagerAdapter, whose default is POSITION_UNCHANGED, so
 * notifyDataSetChanged keeps existing pages in place.
 */
public class MarketHeadAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<AdItem> adList;
	private PagerCallback callback;
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	public MarketHeadAdapter(Context context,
			ArrayList<AdItem> adList) {
		this.context = context;
		this.adList = adList;
	}

	/**
	 * Set this before pages are first created, since listeners are attached only when a view is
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

	/**
	 * No page is removed, so every instantiated page stays attached and cached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(ViewGroup arg0, final int position) {
		View view = viewMap.get(Integer.valueOf(position));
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
			// Skipped for cached views, which already have this container as their parent.
			arg0.addView(view);
			viewMap.put(Integer.valueOf(position), view);
		}
		ImageView image = (ImageView) view
				.findViewById(R.id.pager_item_image);
		// The image is requested again on every call, including for a cached view.
		ImageLoaderManager.getIntance().display(context, model.imgurl, image);
		return view;
	}

}
