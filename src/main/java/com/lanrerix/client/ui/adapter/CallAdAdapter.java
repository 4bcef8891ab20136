/*
 * Feeds a pager one image page per CallAdItem, loading each item's thumb URI into a
 * SimpleDraweeView and reporting taps through an optional PagerCallback. The first time a position
 * is instantiated, its page is inflated, added to the container and kept in viewMap. destroyItem
 * leaves the page in place, so later calls for that position reuse the same view and only reload
 * its image.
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
import com.lanrerix.platform.request.ad.data.CallAdItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CallAdAdapter extends PagerAdapter {
    private Context context;

    private ArrayList<CallAdItem> array;

    /**
     * Maps each position to its page and is never cleared, so it grows to one view per position
     * shown.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

    private PagerCallback callback;

    public CallAdAdapter(Context context, ArrayList<CallAdItem> array) {
	this.context = context;
	this.array = array;
    }

    public void setCallback(PagerCallback callback) {
	this.callback = callback;
    }

    @Override
    public int getCount() {
	if (array == null) {
	    return 0;
	} else {
	    return array.size();
	}

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
	// instantiateItem returns the page view itself as the key object, so an identity comparison
	// matches a page to its key.
	return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
	// pages stay cached in viewMap and attached to the container
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

	final View v;
	View view = viewMap.get(position);
	final CallAdItem model = array.get(position);
	if (view == null) {
	    v = View.inflate(context, R.layout.viewpager_item, null);
	    v.setOnClickListener(new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    if (callback != null) {
			callback.onClick(position);
		    }
		}
	    });
	    container.addView(v);
	    viewMap.put(position, v);
	} else {
	    v = view;
	}
	SimpleDraweeView image = (SimpleDraweeView) v
		.findViewById(R.id.pager_item_image);
	image.setImageURI(Uri.parse(model.thumb));
	Log.i("tag", "ads==》" + model.thumb);
	return v;
    }

}
