package com.lanrerix.client.logic.db.i;

import com.lanrerix.client.model.InfoModel;

/**
 * 说明信息本地存储
 */
public interface IInfoDao {
	void insert(InfoModel informationModel);
	InfoModel getInfo(int type);
}
