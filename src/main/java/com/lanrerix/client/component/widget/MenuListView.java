/*
 * A ListView in which each row has a menu view below it. That menu expands or collapses by
 * animating its bottom margin between the negative of its measured height and 0. The adapter must
 * be a MenuAdapter, optionally wrapped by HeaderViewListAdapter, whose MenuMessage items hold the
 * expand flag and the views bound by initMenuView. Fold methods update flags, then run an
 * ExpandAnimation, which may scroll the list, and notify the listener.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MenuListView extends ListView {
	
	public MenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuListView(Context context) {
		super(context);
	}

	/**
	 * p is an adapter index without headers. Others are folded before the tapped item is toggled,
	 * so only it can be left open; tapping an open item closes it.
	 */
	public void startMenuAnimation(int p) {
		foldOtherMenu(p); // 折叠其他菜单项
		foldCurrMenu(p); // 展开当前点击的菜单项
	}

	// 注册监听器
	public void setOnMenuExpandListener(OnMenuExpandListener l) {
		listener = l;
	}

	/**
	 * 折叠展示的菜单项
	 */
	public boolean foldDisplaymenu() {
		ListAdapter listAdapter = getAdapter();
		MenuAdapter adapter;
		if (listAdapter instanceof HeaderViewListAdapter) {
			adapter = (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
		} else {
			adapter = (MenuAdapter) listAdapter;
		}
		MenuMessage m = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			m = adapter.getItem(i);
			if (m.isExpand()) {
				m.setExpand(false);
			} else {
				continue;
			}
			View v = m.getItemView();
			if (v != null && m.isCurrDisplay()) {
				View av = m.getMenuView();
				av.clearAnimation();
				av.startAnimation(new ExpandAnimation(m, i));
				if (listener != null) listener.onExpand(i, v);
				return true;
			}
		}
		return false;
	}

	/**
	 * The direction comes from the MenuMessage flag at construction, so callers update the flag
	 * first.
	 */
	class ExpandAnimation extends Animation {
		private static final int Duration = 350;
		private int mStart; // 初始位置
		private int mEnd; // 最终位置
		private MenuMessage mm;
		private View itemView;
		private View mAnimationView;
		private LinearLayout.LayoutParams mViewLayoutParams;
		private int position;
		private int scrolldistance;// 滑动距离
		private int scrollStart;//滑动开始位置

		public ExpandAnimation(MenuMessage m, int position) {
			this.itemView = m.getItemView(); // 子view
			this.mm = m; // 存放子view和menuview的数据实体
			this.position = position; // 子view位置
			animationSettings(m.getMenuView()); // 配置动画
		}

		/**
		 * 配置动画参数
		 * 计算滚动距离
		 * @param itemView
		 * 				menu view
		 */
		private void animationSettings(View itemView) {

			mAnimationView = itemView;
			mViewLayoutParams = (LinearLayout.LayoutParams) itemView
					.getLayoutParams();
			// 动画开始的位置
			mStart = mViewLayoutParams.bottomMargin;
			// 动画需要到达的位置
			boolean expand = mm.isExpand();
			mEnd = expand ? 0 : 0 - itemView.getMeasuredHeight();
			setDuration(Duration); // 配置动画执行时间
			if (expand) {
				int top = this.itemView.getTop();
				int h = this.itemView.getHeight();
				int mh = itemView.getMeasuredHeight();
				int height = getHeight();
				// distance is how far the open menu's bottom would pass the list's bottom.
				// Example: top 500, row 100, menu 300, list 800 gives 100; the cap at top means
				// top 50 with distance 250 scrolls only 50.
				int distance = top + h + mh - height;
				if (distance > 0) { 
					scrollStart = this.itemView.getTop(); //滑动的开始位置
					if (distance > top) {
						scrolldistance = top;
					} else {
						scrolldistance = distance;
					}
				}
			}
			mAnimationView.setVisibility(View.VISIBLE);
		}

		// 动画的执行
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			// Example: from -300 to 0 at time 0.5 the margin is -150; requestLayout applies it
			// each frame.
			mViewLayoutParams.bottomMargin = mStart
					+ (int) ((mEnd - mStart) * interpolatedTime);
			mAnimationView.requestLayout();
			if (interpolatedTime == 1.0f && mEnd != 0) {// 折叠动画结束后进行隐藏
				mAnimationView.setVisibility(View.GONE);
			}
			// Adding getHeaderViewsCount turns the adapter index into a list position. Collapses
			// never set scrolldistance, so they never scroll.
			if (scrolldistance > 0) {
				setSelectionFromTop(position+getHeaderViewsCount(),
						scrollStart - (int) (scrolldistance * interpolatedTime)); // 滑动方法
			}
		}
	}

	private void foldOtherMenu(int position) {
		ListAdapter listAdapter = getAdapter();
		MenuAdapter adapter;
		if (listAdapter instanceof HeaderViewListAdapter) {
			adapter = (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
		} else {
			adapter = (MenuAdapter) listAdapter;
		}
		MenuMessage m = null;
		for (int i = 0; i < adapter.getCount(); i++) {
			m = adapter.getItem(i);
			if (i == position) {
				continue;
			}
			// The flag is cleared even when nothing animates, so a row rebound later by
			// initMenuView shows the item closed.
			if (!m.isExpand()) {
				continue;
			} else {
				m.setExpand(false);
			}
			View av = m.getMenuView();
			if (av != null && m.isCurrDisplay()) {
				av.clearAnimation();
				av.startAnimation(new ExpandAnimation(m, i));
				if (listener != null) listener.onExpand(i, m.getItemView());
			}
		}
	}

	private void foldCurrMenu(int position) {
		ListAdapter listAdapter = getAdapter();
		MenuAdapter adapter;
		if (listAdapter instanceof HeaderViewListAdapter) {
			adapter = (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
		} else {
			adapter = (MenuAdapter) listAdapter;
		}
		MenuMessage m = adapter.getItem(position);// 拿到当前点击菜单项
		if (m.isExpand()) {
			m.setExpand(false);
		} else {
			m.setExpand(true);
		}
		View av = m.getMenuView();
		if (av != null) {
			av.clearAnimation();
			av.startAnimation(new ExpandAnimation(m, position));
			if (listener != null) listener.onExpand(position, m.getItemView());
		}
	}

	/**
	 * getItem must return the same instance for a position, since the expand flag lives here
	 * across rebinds.
	 */
	public static class MenuMessage  {
		private View itemView;
		private View menuView;
		private boolean isExpand;

		public View getItemView() {
			return itemView;
		}

		public void setItemView(View itemView) {
			this.itemView = itemView;
		}

		public View getMenuView() {
			return menuView;
		}

		public void setMenuView(View menuView) {
			this.menuView = menuView;
		}

		public boolean isExpand() {
			return isExpand;
		}

		public void setExpand(boolean isExpand) {
			this.isExpand = isExpand;
		}

		public boolean isCurrDisplay() {
			// equals is Object identity here, so this is true only while the menu view's tag, set
			// by initMenuView, is still this instance.
			if (equals(menuView.getTag())) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static abstract class MenuAdapter extends BaseAdapter {

		/**
		 * Call it when binding a row. It measures the menu view unconstrained to learn its full
		 * height, whose layout params must be LinearLayout.LayoutParams, and sets margin and
		 * visibility from the flag without animation.
		 */
		protected void initMenuView(View itemView, View menuView, int position) {
			MenuMessage m = this.getItem(position);
			m.setMenuView(menuView); // menuview和item的关联
			menuView.setTag(m);
			m.setItemView(itemView);// item 和menu view的关联
			menuView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			LinearLayout.LayoutParams vlp = (LinearLayout.LayoutParams) menuView
					.getLayoutParams();
			if (!m.isExpand()) { // 关闭之后
				vlp.bottomMargin = -menuView.getMeasuredHeight(); // 隐藏起来
				menuView.setVisibility(View.GONE);
			} else {
				vlp.bottomMargin = 0;
				menuView.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public abstract MenuListView.MenuMessage getItem(int position);

	}

	private OnMenuExpandListener listener;

	public interface OnMenuExpandListener {
		/**
		 * Called for both expanding and collapsing, with the adapter index excluding headers.
		 */
		public void onExpand(int realIndex, View itemView);// 展开、折叠时回调
	}
}
