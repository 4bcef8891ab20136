/*
 * Pages a ViewPager over AdModel entries, loading each entry's thumb URL into the SimpleDraweeView
 * on its page. Views are cached per position in viewMap and stay in the container because
 * destroyItem removes nothing. A click on a page passes that page's position to the PagerCallback.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.HashMap;

public class KeyboardAdapterNew extends PagerAdapter {
	private Context context;
	private ArrayList<AdModel> adList;
	private PagerCallback callback;
	/**
	 * Positions are autoboxed to Integer keys; each position is inflated at most once for the
	 * adapter's lifetime.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	public KeyboardAdapterNew(Context context, ArrayList<AdModel> adList) {
		this.context = context;
		this.adList = adList;
	}

	public void setListener(PagerCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		if (adList == null) {
			return 0;
		} else {
			return adList.size();
		}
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
		// A cached view was added to the container on its first call, so that path only rebinds
		// the image.
		View view = viewMap.get(position);
		final AdModel model = adList.get(position);
		if (view == null) {
			view = View.inflate(context, R.layout.viewpager_item, null);
			// The listener captures position, so each page reports its own index; for example, the
			// third page reports 2.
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
			viewMap.put(position, view);
		}
		SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.pager_item_image);
		image.setImageURI(Uri.parse(model.thumb));
		return view;
	}

	@Override
	public int getItemPosition(Object object) { // 此方法用来判断是否更新
		// A non-empty adapter answers POSITION_NONE, so notifyDataSetChanged rebuilds every page.
		if (getCount() > 0) {
			return PagerAdapter.POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

}
