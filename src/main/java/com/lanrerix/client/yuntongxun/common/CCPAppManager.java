package com.lanrerix.client.yuntongxun.common;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * 云通讯模块的全局上下文
 */
public class CCPAppManager {
	/** 图片缓存文件名:地址的MD5 */
	public static final FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();

	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}

	public static Context getContext() {
		return mContext;
	}
}
