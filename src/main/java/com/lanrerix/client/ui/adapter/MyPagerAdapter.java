package com.lanrerix.client.ui.adapter;

import android.widget.GridView;

import java.util.ArrayList;

/**
 * 分类页卡适配器:每页一个分类GridView。
 */
public class MyPagerAdapter extends GoodsPictrueAdapter {

	public MyPagerAdapter(ArrayList<GridView> grids) {
		super(grids);
	}
}
