package com.lanrerix.client.logic.db.i;

import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

/**
 * 商城广告本地存储
 */
public interface IShopAdDao {
	void insert(ArrayList<AdModel> list);
	ArrayList<AdModel> getAdList(int type);
}
