package com.lanrerix.client.logic.i;

import com.lanrerix.client.model.InfoModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

/**
 * 设置:广告、说明信息(关于、帮助、资费)
 */
public interface ISettingLogic extends IBaseLogic {
	void requestAd();
	void requestInfo(int type);
	void checkUpdate(String version);
	InfoModel getInfo(int type);
}
