package com.lanrerix.client.logic.db.i;

import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

/**
 * 商城资讯本地存储
 */
public interface IShopInfoDao {
	/** shopinfo表的全部列 */
	String[] ALL_COLUMNS = { "_id", "type", "id", "name", "title", "detail", "detailurl", "icon",
			"imgurl", "stype", "atype", "score", "unit", "opentype", "url" };

	void insert(ArrayList<AdModel> list);
	ArrayList<AdModel> getAdList(int type);
	void delete(int type);
}
