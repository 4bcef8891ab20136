package com.lanrerix.client.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表页用的ListView(分页列表PagerListView的基类)
 */
public class PullListView extends ListView {

	public PullListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
