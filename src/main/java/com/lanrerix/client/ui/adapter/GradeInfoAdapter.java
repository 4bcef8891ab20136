/*
 * Pages through membership grade descriptions in a ViewPager, one page per Gradinfo showing its
 * grade and VIP text. Pages are inflated once per position, cached in viewMap and never removed,
 * so later calls only rebind the text. getItemPosition marks every page as changed, which makes
 * notifyDataSetChanged re-run instantiateItem and refresh the cached views.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrerix.client.component.callback.PagerCallback;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GradeInfoAdapter extends PagerAdapter {
	private Context context;
	private PagerCallback callback;
	private ArrayList<Gradinfo> gradeList;

	public GradeInfoAdapter(Context context, ArrayList<Gradinfo> gradeList) {
		this.context = context;
		this.gradeList = gradeList;
		// The constructor logs each grade's goldcoin, so it needs a non-null list.
		for (int i = 0; i < gradeList.size(); i++) {
			Log.i("tag", "dev==>>" + gradeList.get(i).goldcoin);
		}
	}

	public void setListener(PagerCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		if (gradeList == null) {
			return 0;
		}
		return gradeList.size();
	}

	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	@Override
	public Object instantiateItem(ViewGroup parent, int position) {
		// A cached view is already a child of parent, so it is added only when first inflated.
		// destroyItem leaves it in place, which keeps it valid to return again.
		View view = viewMap.get(position);
		final Gradinfo gradinfo = gradeList.get(position);
		if (view == null) {
			view = View.inflate(context, R.layout.gradeinfo_grid, null);

			parent.addView(view);
			viewMap.put(position, view);
		}

		TextView grade_descripe = (TextView) view
				.findViewById(R.id.tv_grade_descripe);
		TextView tv_vip_desc = (TextView) view.findViewById(R.id.tv_vip_desc);
		grade_descripe.setText(gradinfo.grade_desc);
		tv_vip_desc.setText(gradinfo.vip_desc);
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		int postion = 0;
		if (getCount() > 0) {
			postion = POSITION_NONE;
		} else {
			postion = super.getItemPosition(object);
		}
		return postion;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so identity comparison is enough.
		return arg0 == arg1;
	}
}
