/*
 * Caches ad records in the local table shopad through one shared instance. getInstance builds that
 * instance lazily on the first call and keeps it in a static field, and the instance reuses the
 * helper from DBHelper.getInstance. insert replaces the whole table inside one transaction, and
 * getAdList reads back the rows for one type, mapping each cursor row to an AdModel.
 * toContentValues and toAdModel use the same fourteen column names, so a column added to one must
 * be added to the other.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IShopAdDao;
import com.lanrerix.client.model.AdModel;

import java.util.ArrayList;

public class ShopAdDao implements IShopAdDao{
	
	private SQLiteOpenHelper dbHelper;
	private static ShopAdDao mDao;
	/**
	 * Later calls ignore their context argument and return the instance built by the first call.
	 */
	public static IShopAdDao getInstance(Context context){
		if(mDao == null){
			mDao = new ShopAdDao(context);
		}
		return mDao;
	}
	
	private ShopAdDao(Context context){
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
		database.insert("shopad", null, toContentValues(model));
	}
	
	private void delete(SQLiteDatabase database, int type) {
		database.delete("shopad", "type=?", new String[]{String.valueOf(type)});
	}

	@Override
	public void insert(ArrayList<AdModel> list) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			// Clearing every row first makes the table hold exactly the given list, and an empty
			// list commits an empty table. If anything inside the try throws, such as iterating a
			// null list, the transaction is never marked successful. endTransaction then rolls
			// back, so the old rows, including those deleted here, remain.
			database.delete("shopad", null, null);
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
			// A failed query is only logged and leaves c null, so the method returns an empty
			// list. The type is bound as a string argument, so type 3 becomes "3".
			c = database.query("shopad", ALL_COLUMNS, selection, selectionArgs, null, null, null);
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
	
	
	
}
