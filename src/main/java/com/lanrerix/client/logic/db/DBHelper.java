/*
 * Defines the client database, opened through one shared helper, and the schema its DAOs read and
 * write. That schema is the info, msg, ad, product, shopad and shopinfo tables, each keyed by an
 * autoincrement _id. AdDao, InfoDao, MessageDao and ProductDao all obtain their helper through
 * getInstance, so they share one connection pool.
 */
package com.lanrerix.client.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.platform.base.BaseSQLiteHelper;

/**
 * 产品ID以text类型保存，不建索引
 */

public class DBHelper extends BaseSQLiteHelper {
	private static final String TAG = "DBHelper";
	private static final String DB_NAME = "DB_Client";// 数据库名字
	
	private static final int DB_VERSION = 1;// 数据库版本

	private static DBHelper dbHelper;

	/**
	 * Lazily creates the single helper; every later call returns it and ignores the context
	 * passed.
	 */
	public static SQLiteOpenHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DBHelper(context);
		}
		return dbHelper;
	}

	private DBHelper(Context context) {
		super(context, DB_NAME, DB_VERSION);
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not yet exist, so table changes
	 * made here reach existing installs only together with a DB_VERSION change.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// InfoDao keeps at most one row per tyte value here, updating the existing row instead of
		// adding a second.
		db.execSQL("create table info("
				+ "_id INTEGER primary key autoincrement,"
				+ "tyte integer,"
				+ "content text,"
				+ "version text" + ")");

		// viewId is the value MessageDao deletes by; duplicate messages are screened in code by
		// tyte, title and date, not by a unique constraint.
		db.execSQL("create table msg("
				+ "_id INTEGER primary key autoincrement,"
				+ "title text,"
				+ "content text,"
				+ "date text,"
				+ "state integer,"
				+ "viewId integer COLLATE NOCASE ,"
				+ "tyte integer,"
				+ "instroduction text,"
				+ "icon text,"
				+ "img text,"
				+ "url text"
				+ ")");


		// The id column is text and separate from the autoincrement _id; AdDao selects and deletes
		// by typestr.
		db.execSQL("create table ad("
				+ "_id INTEGER primary key autoincrement,"
				+ "id text,"
				+ "title text,"
				+ "weid text,"
				+ "url text,"
				+ "thumb text,"
				+ "displayorder text,"
				+ "typestr text,"
				+ "open_typestr text,"
				+ "stypestr text,"
				+ "stt text,"
				+ "platform text"
				+ ")");

		// ProductDao writes only some of these columns; brandname, recommentcount and viewcount
		// stay NULL.
		db.execSQL("create table product("
				+ "_id INTEGER primary key autoincrement,"
				+ "type integer,"
				+ "productid text,"
				+ "title text,"
				+ "detail text,"
				+ "detailurl text,"
				+ "icon text,"
				+ "priceoriginal text,"
				+ "pricesale text,"
				+ "pricervip text,"
				+ "brandname text,"
				+ "salecount integer,"
				+ "recommentcount integer,"
				+ "viewcount integer"
				+ ")");

		db.execSQL("create table shopad("
				+ "_id INTEGER primary key autoincrement,"
				+ "type integer,"
				+ "id text,"
				+ "name text,"
				+ "title text,"
				+ "detail text,"
				+ "detailurl text,"
				+ "icon text,"
				+ "imgurl text,"
				+ "stype integer,"
				+ "atype integer,"
				+ "score double,"
				+ "unit double,"
				+ "opentype text,"
				+ "url text"
				+ ")");

		db.execSQL("create table shopinfo("
				+ "_id INTEGER primary key autoincrement,"
				+ "type integer,"
				+ "id text,"
				+ "name text,"
				+ "title text,"
				+ "detail text,"
				+ "detailurl text,"
				+ "icon text,"
				+ "imgurl text,"
				+ "stype integer,"
				+ "atype integer,"
				+ "score double,"
				+ "unit double,"
				+ "opentype text,"
				+ "url text"
				+ ")");
	}

}
