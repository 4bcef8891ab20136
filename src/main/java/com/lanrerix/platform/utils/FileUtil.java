package com.lanrerix.platform.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {
	private static final String TAG = "FileUtil";

	/**
	 * 创建路径所在的文件夹:以"/"结尾的路径本身是文件夹,否则是文件路径,建它的上级文件夹
	 */
	public static void createDirIfNotExist(String path) {
		File file = new File(path);
		File dir = path.endsWith(File.separator) ? file : file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			LogUtil.e(TAG, "mkdirs failed: " + dir);
		}
	}

	public static void createFileIfNotExist(String path) {
		File file = new File(path);
		if (file.exists()) {
			return;
		}
		createDirIfNotExist(path);
		try {
			file.createNewFile();
		} catch (IOException e) {
			LogUtil.e(TAG, "createNewFile failed: " + path, e);
		}
	}

	/**
	 * 外部存储根目录下的文件夹(不存在则创建)
	 */
	public static File createFile(Context context, String dirName) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 文件字节数,不存在为0 */
	public static long getFileLength(String path) {
		return new File(path).length();
	}
}
