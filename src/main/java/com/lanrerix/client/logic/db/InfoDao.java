/*
 * Keeps one record per type in the info table of the shared client database. insert writes or
 * overwrites the row for a type, and getInfo reads it back. Both go through the single DBHelper
 * instance.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IInfoDao;
import com.lanrerix.client.model.InfoModel;

public class InfoDao implements IInfoDao {
	private static InfoDao mDao;
	private SQLiteOpenHelper dbHelper;

	public static IInfoDao getInstance(Context context) {
		if (mDao == null) {
			mDao = new InfoDao(context);
		}

		return mDao;
	}

	private InfoDao(Context context) {
		this.dbHelper = DBHelper.getInstance(context);
	}

	private ContentValues toContentValues(InfoModel informationModel) {
		ContentValues values = new ContentValues();
		// The model's type goes into the column spelled tyte, which is the key used by exist,
		// update and getInfo.
		values.put("tyte", informationModel.type);
		values.put("content", informationModel.content);
		values.put("version", informationModel.version);

		return values;
	}

	private InfoModel toInfoModel(Cursor cursor) {
		InfoModel informationModel = new InfoModel();
		informationModel.type = cursor.getInt(cursor
				.getColumnIndex("tyte"));
		informationModel.content = cursor.getString(cursor
				.getColumnIndex("content"));
		informationModel.version = cursor.getString(cursor
				.getColumnIndex("version"));

		return informationModel;
	}

	/**
	 * Returns true when at least one info row has this tyte.
	 */
	private boolean exist(SQLiteDatabase database, int type) {
		boolean flag = false;
		String[] columns = new String[] { "tyte" };
		String selection = "tyte=?";
		String[] selectArgs = new String[] { String.valueOf(type) };
		Cursor cursor = database.query("info", columns,
				selection, selectArgs, null, null, null);
		if (cursor != null) {
			flag = cursor.moveToFirst();
			cursor.close();
		}
		return flag;
	}

	@Override
	public void insert(InfoModel informationModel) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		ContentValues values = toContentValues(informationModel);
		db.beginTransaction();
		try {
			// The existence check and the write run in one transaction and act as a single upsert.
			// An existing row for the type is overwritten in place rather than duplicated. On an
			// exception the write is rolled back and only printed.
			if (exist(db, informationModel.type)) {
				String whereClause = "tyte=?";
				String[] whereArgs = new String[] { String
						.valueOf(informationModel.type) };
				db.update("info", values, whereClause,
						whereArgs);
			} else {
				db.insert("info", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns null when no row has the type; if several did, only the first is read.
	 */
	@Override
	public synchronized InfoModel getInfo(int type) {
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		InfoModel informationModel = null;

		String selection = "tyte=?";
		String[] selectionArgs = new String[] { String.valueOf(type) };
		// ALL_COLUMNS must include tyte, content and version, since toInfoModel looks each of them
		// up by name.
		Cursor cursor = db.query("info",
				ALL_COLUMNS, selection, selectionArgs, null,
				null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				informationModel = toInfoModel(cursor);
			}
			cursor.close();
		}

		return informationModel;
	}
}
