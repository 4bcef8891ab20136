package com.lanrerix.client.ui.setting.admin;

/**
 * DataHander解析出的应答:code、msg和msg_version元素的文本。
 */
public class DataHelp {

	private String code;
	private String msg;
	private String msg_version;

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsg_version(String msg_version) {
		this.msg_version = msg_version;
	}
}
