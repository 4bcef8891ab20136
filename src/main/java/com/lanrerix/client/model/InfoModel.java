package com.lanrerix.client.model;

/**
 * 关于、帮助、资费说明等信息，按 type 保存在本地
 */
public class InfoModel {
	public int type;
	public String content;
	public String version;
}
