/*
 * Stores ad records in the ad table of the shared client database and reads them back by typestr.
 * insert replaces the typestr "1" rows with a new list inside one transaction. getAdList returns
 * the rows matching a type, and delete removes the typestr "1" rows. All of them use the one
 * helper obtained from DBHelper.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IAdDao;
import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

public class AdDao implements IAdDao {
	private static AdDao mDao;
	private SQLiteOpenHelper dbHelper;

	/**
	 * The first call fixes the instance; later calls return it and ignore their context.
	 */
	public static IAdDao getInstance(Context context) {
		if (mDao == null) {
			mDao = new AdDao(context);
		}

		return mDao;
	}

	private AdDao(Context context) {
		this.dbHelper = DBHelper.getInstance(context);
	}

	private ContentValues toContentValues(AdModel adModel) {
		ContentValues values = new ContentValues();
		values.put("id", adModel.id);
		values.put("title", adModel.title);
		values.put("weid", adModel.weid);
		values.put("url", adModel.url);
		values.put("thumb", adModel.thumb);
		values.put("displayorder", adModel.displayorder);
		values.put("typestr", adModel.typestr);
		values.put("open_typestr", adModel.open_typestr);
		values.put("stypestr", adModel.stypestr);
		values.put("stt", adModel.stt);
		values.put("platform", adModel.platform);

		return values;
	}

	private AdModel toAdModel(Cursor cursor) {
		AdModel adModel = new AdModel();

		// getColumnIndex gives -1 for a column absent from the cursor, and getString(-1) throws,
		// so the query's projection must contain each column named here.
		adModel.id = cursor.getString(cursor.getColumnIndex("id"));
		adModel.title = cursor.getString(cursor
				.getColumnIndex("title"));
		adModel.weid = cursor
				.getString(cursor.getColumnIndex("weid"));
		adModel.url = cursor.getString(cursor.getColumnIndex("url"));
		adModel.thumb = cursor.getString(cursor
				.getColumnIndex("thumb"));
		adModel.displayorder = cursor.getString(cursor
				.getColumnIndex("displayorder"));
		adModel.typestr = cursor.getString(cursor
				.getColumnIndex("typestr"));
		adModel.open_typestr = cursor.getString(cursor
				.getColumnIndex("open_typestr"));
		adModel.stypestr = cursor.getString(cursor
				.getColumnIndex("stypestr"));
		adModel.stt = cursor.getString(cursor.getColumnIndex("stt"));
		adModel.platform = cursor.getString(cursor
				.getColumnIndex("platform"));

		return adModel;
	}

	private void saveModel(SQLiteDatabase db, AdModel adModel) {
		ContentValues values = toContentValues(adModel);
		db.insert("ad", null, values);
	}

	private void delete(SQLiteDatabase db, boolean isNewest) {
		// Removes all rows whose typestr is "1".
		String whereClause = "typestr=?";
		String[] whereArgs = new String[] { "1" };
		db.delete("ad", whereClause, whereArgs);
	}

	@Override
	public void insert(ArrayList<AdModel> ads) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Old rows are cleared before the new ones are added. If anything in the block throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back both the delete
			// and the inserts, so the previous ads remain. The exception is only printed, so the
			// caller cannot tell the write failed.
			delete(db, false);
			for (AdModel adModel : ads) {
				saveModel(db, adModel);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public ArrayList<AdModel> getAdList(int type) {
		ArrayList<AdModel> list = new ArrayList<AdModel>();
		String selection = "typestr=?";
		// A type of 1 becomes the string "1", the same text value that insert and delete work on.
		String[] selectionArgs = new String[] { String.valueOf(type) };
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.dbHelper.getReadableDatabase();
			cursor = db.query("ad", ALL_COLUMNS,
					selection, selectionArgs, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A failed getReadableDatabase or query leaves cursor null, so an empty list is returned
		// instead of an exception.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(toAdModel(cursor));
			}

			cursor.close();
		}

		return list;
	}

	@Override
	public void delete(boolean isNewest) {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			delete(db, isNewest);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

}
