package com.lanrerix.client.ui.adapter;

import android.content.Context;

import com.lanrerix.platform.base.simulateddata.Simulated;

/**
 * 品牌特惠商品列表(模拟数据,与商城首页的精彩推荐相同)。
 */
public class BrandPreferenceAdapter extends MallGoodsAdapter {

	public BrandPreferenceAdapter(Context context) {
		super(context, Simulated.getGoodsData());
	}
}
