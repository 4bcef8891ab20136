/*
 * Stores shop info records, held as AdModel objects, in the local table shopinfo through one
 * lazily built shared instance that reuses the DBHelper helper. insert appends rows without
 * clearing the table, so repeated calls with the same models add more rows unless the table's
 * schema rejects them. delete(int) removes all rows of one type, and getAdList reads them back. To
 * replace a type's rows, delete(int) has to run before insert, since insert never removes
 * anything. Column names in toContentValues and toAdModel must stay in step.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IShopInfoDao;
import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

public class ShopInfoDao implements IShopInfoDao{
	
	private SQLiteOpenHelper dbHelper;
	private static ShopInfoDao mDao;
	/**
	 * The first caller's context decides the helper, and contexts passed later are ignored.
	 */
	public static IShopInfoDao getInstance(Context context){
		if(mDao == null){
			mDao = new ShopInfoDao(context);
		}
		return mDao;
	}
	
	private ShopInfoDao(Context context){
		dbHelper = DBHelper.getInstance(context);
	}
	
	private ContentValues toContentValues(AdModel am){
		ContentValues cv = new ContentValues();
		cv.put("name", am.name);
		cv.put("detail", am.detail);
		cv.put("detailurl", am.detailurl);
		cv.put("icon", am.icon);
		cv.put("id", am.id);
		cv.put("opentype", am.opentype);
		cv.put("title", am.title);
		cv.put("type", am.type);
		cv.put("url", am.url);
		cv.put("imgurl", am.imgurl);
		cv.put("stype", am.stype);
		cv.put("atype", am.atype);
		cv.put("score", am.score);
		cv.put("unit", am.unit);
		return cv;
	}
	
	private AdModel toAdModel(Cursor c){
		AdModel am = new AdModel();
		am.name = c.getString(c.getColumnIndex("name"));
		am.detail = c.getString(c.getColumnIndex("detail"));
		am.detailurl = c.getString(c.getColumnIndex("detailurl"));
		am.icon = c.getString(c.getColumnIndex("icon"));
		am.id = c.getString(c.getColumnIndex("id"));
		am.opentype = c.getInt(c.getColumnIndex("opentype"));
		am.title = c.getString(c.getColumnIndex("title"));
		am.type = c.getInt(c.getColumnIndex("type"));
		am.url = c.getString(c.getColumnIndex("url"));
		am.imgurl = c.getString(c.getColumnIndex("imgurl"));
		am.stype = c.getInt(c.getColumnIndex("stype"));
		am.atype = c.getInt(c.getColumnIndex("atype"));
		am.score = c.getDouble(c.getColumnIndex("score"));
		am.unit = c.getDouble(c.getColumnIndex("unit"));
		return am;
	}
	
	
	private void saveModel(SQLiteDatabase database,AdModel model){
		database.insert("shopinfo", null, toContentValues(model));
	}
	
	private void delete(SQLiteDatabase database, int type) {
		database.delete("shopinfo", "type=?", new String[]{String.valueOf(type)});
	}

	@Override
	public void insert(ArrayList<AdModel> list) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			// All rows go in one transaction, so if anything here throws, none of this batch is
			// kept. The exception is logged rather than passed to the caller.
			for(AdModel am : list){
				saveModel(database, am);
			}
			
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public ArrayList<AdModel> getAdList(int type) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		ArrayList<AdModel> alAdModels = new ArrayList<AdModel>();

		String selection = "type=?";
		String[] selectionArgs = new String[] {String.valueOf(type)};
		Cursor c = null;
		try {
			// On a query exception c stays null and an empty list comes back. That is the same
			// result as a type with no rows, so callers cannot tell the two apart.
			c = database.query("shopinfo", ALL_COLUMNS, selection, selectionArgs, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		if (c != null) {
			while (c.moveToNext()) {
				AdModel am = toAdModel(c);
				alAdModels.add(am);
			}
			c.close();
		}
		return alAdModels;
	}

	@Override
	public void delete(int type) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			// The overload that takes a database does the delete, and wrapping it here adds a
			// transaction. A thrown exception therefore leaves the rows in place and is only
			// logged.
			delete(database, type);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}
	
}
