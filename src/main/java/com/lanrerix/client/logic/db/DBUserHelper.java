/*
 * Opens a separate database per user, named DB_USER followed by the user id, and keeps only the
 * current user's helper open.
 */
package com.lanrerix.client.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.platform.base.BaseSQLiteHelper;

public class DBUserHelper extends BaseSQLiteHelper {
	private static final String TAG = "DBUserHelper";
	private static final String DB_NAME = "DB_USER";
	private static final int DB_VERSION = 1;
	private static DBUserHelper dbHelper;
	private String userId;

	public static SQLiteOpenHelper getInstance(Context context, String userId) {
		// userId must be non-null. A different id closes the previous helper before the new one is
		// built.
		if (dbHelper == null || !userId.equals(dbHelper.userId)) {
			if (dbHelper != null) {
				dbHelper.close();
			}
			dbHelper = new DBUserHelper(context, userId);
		}
		return dbHelper;
	}

	private DBUserHelper(Context context, String userId) {
		super(context, DB_NAME + userId, DB_VERSION);
		this.userId = userId;
	}

	/**
	 * Creates no tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	
	}
}
