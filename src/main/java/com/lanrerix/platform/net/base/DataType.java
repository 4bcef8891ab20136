package com.lanrerix.platform.net.base;

/**
 * 网络请求的数据类型、提交方式、请求类型
 */
public class DataType {
	/** 纯文本(返回的数据不做解析) */
	public static final int TEXT = 0;
	/** JSON格式 */
	public static final int JSON = 1;

	/** 提交方式 */
	public enum HttpMethod {
		GET, POST
	}

	/** 请求类型 */
	public enum RequestType {
		NORMAL, UPLOAD, DOWNLOAD
	}

	/** 是否MD5 */
	public enum isMD5 {
		YES, NO
	}
}
