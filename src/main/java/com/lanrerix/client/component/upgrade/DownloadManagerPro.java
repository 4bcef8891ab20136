package com.lanrerix.client.component.upgrade;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * 按下载id查询DownloadManager的进度、状态与文件
 */
public class DownloadManagerPro {
	/** 本应用下载记录的内容地址,用于登记观察者 */
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

	private final DownloadManager downloadManager;

	public DownloadManagerPro(DownloadManager downloadManager) {
		this.downloadManager = downloadManager;
	}

	/** {已下载字节, 总字节, 状态},查不到时为{-1, -1, 0} */
	public int[] getBytesAndStatus(long downloadId) {
		int[] result = new int[] { -1, -1, 0 };
		Cursor c = query(downloadId);
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					result[0] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					result[1] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					result[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				}
			} finally {
				c.close();
			}
		}
		return result;
	}

	public int getStatusById(long downloadId) {
		return getBytesAndStatus(downloadId)[2];
	}

	/** 失败原因(DownloadManager.COLUMN_REASON) */
	public int getErrorCode(long downloadId) {
		String reason = getString(downloadId, DownloadManager.COLUMN_REASON);
		return reason == null ? -1 : Integer.parseInt(reason);
	}

	/** 下载到的本地文件路径 */
	public String getFileName(long downloadId) {
		String local = getString(downloadId, DownloadManager.COLUMN_LOCAL_URI);
		return local == null ? null : Uri.parse(local).getPath();
	}

	public String getUri(long downloadId) {
		return getString(downloadId, DownloadManager.COLUMN_URI);
	}

	private String getString(long downloadId, String column) {
		Cursor c = query(downloadId);
		if (c == null) {
			return null;
		}
		try {
			return c.moveToFirst() ? c.getString(c.getColumnIndex(column)) : null;
		} finally {
			c.close();
		}
	}

	private Cursor query(long downloadId) {
		if (downloadId < 0) {
			return null;
		}
		return downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
	}
}
