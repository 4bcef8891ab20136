package com.lanrerix.client.yuntongxun.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * 云通讯模块在外部存储上的文件夹
 */
public class FileAccessor {
	public static final String APPS_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ECSDK_Demo";
	public static final String IMESSAGE_VOICE = APPS_ROOT_DIR + "/voice";
	public static final String IMESSAGE_IMAGE = APPS_ROOT_DIR + "/image";
	public static final String IMESSAGE_FILE = APPS_ROOT_DIR + "/file";
	public static final String CRASH_DIR = APPS_ROOT_DIR + "/crash";

	/** 创建各文件夹 */
	public static void initFileAccess() {
		for (String path : new String[] { IMESSAGE_VOICE, IMESSAGE_IMAGE, IMESSAGE_FILE, CRASH_DIR }) {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}
}
