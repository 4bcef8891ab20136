package com.lanrerix.client.logic.db.i;

import com.lanrerix.client.model.InfoModel;

/**
 * 说明信息本地存储
 */
public interface IInfoDao {
	/** info表的全部列 */
	String[] ALL_COLUMNS = { "_id", "tyte", "content", "version" };

	void insert(InfoModel informationModel);
	InfoModel getInfo(int type);
}
