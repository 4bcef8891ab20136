/*
 * Keeps a row of page indicator dots in step with a ViewPager. On each page selection it finds the
 * indicator container through the static self field of the fragment chosen by type, then gives the
 * selected child one drawable and every other child another; the scroll callbacks do nothing.
 */
package com.lanrerix.client.ui.adapter;

import android.support.v4.view.ViewPager;

import com.lanrerix.client.ui.exchange.ExchangeFragment;
import com.lanrerix.client.ui.home.HomeFragment;
import com.lanrerix.shop5_sm8834_2.R;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	private String type;

	public MyOnPageChangeListener(String type) {
		this.type = type;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		updateSelectedIndex(position);
	}

	private void updateSelectedIndex(int selected) {
		// Only "home" and "exchange" are handled, and a null self skips the update. Example:
		// selecting 2 with four dots gives dot 2 page_control01 and dots 0, 1 and 3
		// page_control02; an index past the last dot leaves all of them page_control02.
		if (type.equals("home")) {
			if (HomeFragment.self != null) {
				int size = HomeFragment.self.ll_vp_selected_index
						.getChildCount();
				for (int i = 0; i < size; i++) {
					if (selected == i) {
						HomeFragment.self.ll_vp_selected_index.getChildAt(i)
								.setBackgroundResource(R.drawable.page_control01);
					} else {
						HomeFragment.self.ll_vp_selected_index.getChildAt(i)
								.setBackgroundResource(R.drawable.page_control02);
					}
				}
			}
		} else if (type.equals("exchange")) {
			if (ExchangeFragment.self != null) {
				int size = ExchangeFragment.self.ll_vp_selected_index
						.getChildCount();
				for (int i = 0; i < size; i++) {
					if (selected == i) {
						ExchangeFragment.self.ll_vp_selected_index.getChildAt(
								i).setBackgroundResource(
								R.drawable.page_control01);
					} else {
						ExchangeFragment.self.ll_vp_selected_index.getChildAt(
								i).setBackgroundResource(
								R.drawable.page_control02);
					}
				}
			}
		}
	}
}
