package com.lanrerix.client.model;

import com.lanrerix.platform.request.setting.data.InfoResult;

/**
 * 关于、帮助、资费说明等信息，按 type 保存在本地
 */
public class InfoModel {
	public int type;
	public String content;
	public String version;

	public InfoModel() {
	}

	public InfoModel(InfoResult result) {
		content = result.content;
		version = result.version;
	}
}
