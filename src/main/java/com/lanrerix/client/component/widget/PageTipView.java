/*
 * A row of page indicator views. setTotalPage rebuilds one child per page and selects the first.
 * setSelectPage marks the current page by disabling its view and enabling the rest, so the current
 * page's look comes from the inflated view's disabled state.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 页码指示的view
 */
public class PageTipView extends LinearLayout {
	private Context c;
	private int totalPage;

	public PageTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.c=context;
	}

	public PageTipView(Context context) {
		super(context);
		this.c=context;
	}
	
	public void setTotalPage(int totalPage){
		removeAllViews();
		this.totalPage=totalPage;
		for(int i=0;i<totalPage;i++){
			View v=View.inflate(getContext(), R.layout.page_tip_iv, null);
			// Both width and height use the value DensityUtil.dip2px returns for 10.
			int a=DensityUtil.dip2px(c, 10);
			int b=DensityUtil.dip2px(c, 10);
			LayoutParams param=new LayoutParams(a, b);
			param.leftMargin=getResources().getDimensionPixelOffset(R.dimen.page_tip_margin);
			addView(v,param);
		}
		setSelectPage(0);
	}
	/**
	 * Before setTotalPage runs, or with a page outside 0 to totalPage-1, no view is disabled.
	 */
	public void setSelectPage(int page){
		for(int i=0;i<totalPage;i++){
			View v=getChildAt(i);
			if(i==page){
				v.setEnabled(false);
			}else{
				v.setEnabled(true);
			}
		}
	}

}
