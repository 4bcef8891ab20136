package com.lanrerix.client.logic.db.i;

import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

/**
 * 广告本地存储
 */
public interface IAdDao {
	/** ad表的全部列 */
	String[] ALL_COLUMNS = { "_id", "id", "title", "weid", "url", "thumb", "displayorder", "typestr", "open_typestr",
			"stypestr", "stt", "platform" };

	void insert(ArrayList<AdModel> ads);
	ArrayList<AdModel> getAdList(int type);
	void delete(boolean isNewest);
}
