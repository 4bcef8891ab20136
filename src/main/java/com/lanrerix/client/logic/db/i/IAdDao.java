package com.lanrerix.client.logic.db.i;

import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

/**
 * 广告本地存储
 */
public interface IAdDao {
	void insert(ArrayList<AdModel> ads);
	ArrayList<AdModel> getAdList(int type);
	void delete(boolean isNewest);
}
