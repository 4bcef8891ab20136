package com.lanrerix.client.component.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lanrerix.platform.utils.DensityUtil;

/**
 * 带页码指示的ViewPager(轮播图):指示点随页数重建,随翻页选中
 */
public class TipViewPager extends FrameLayout {
	private final ViewPager viewPager;
	private final PageTipView tipView;

	public TipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tipView = new PageTipView(context, null);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = DensityUtil.dip2px(context, 8);
		addView(tipView, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tipView.setSelectPage(position);
			}
		});
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
		updateTipView();
	}

	/** 页数变了之后通知ViewPager并重建指示点 */
	public void notifyDataSetChanged() {
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		updateTipView();
	}

	/** 按当前页数重建指示点,选中当前页 */
	public void updateTipView() {
		PagerAdapter adapter = viewPager.getAdapter();
		tipView.setTotalPage(adapter == null ? 0 : adapter.getCount());
		tipView.setSelectPage(viewPager.getCurrentItem());
	}
}
