/*
 * Caches a product list in the product table of the shared client database. insert swaps the whole
 * table contents for a new list in one transaction. getProductList first confirms through
 * sqlite_master that the table exists, then reads every row back into Product objects. tabIsExist
 * answers that existence check and returns false on any failure.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IProductDao;
import com.lanrerix.platform.request.market.product.data.Product;

import java.util.ArrayList;

public class ProductDao implements IProductDao {
	private static ProductDao mProductDao;
	private SQLiteOpenHelper dbHelper;

	private ProductDao(Context context) {
		this.dbHelper = DBHelper.getInstance(context);
	}

	/**
	 * Returns the concrete type, unlike the other DAOs here; the first call fixes the instance and
	 * later contexts are ignored.
	 */
	public static ProductDao getInstance(Context context) {
		if (mProductDao == null) {
			mProductDao = new ProductDao(context);
		}
		return mProductDao;
	}

	private ContentValues toContentValues(Product product) {
		ContentValues values = new ContentValues();
		values.put("productid", product.id);
		values.put("title", product.title);
		values.put("detail", product.description);
		values.put("detailurl", product.htmlDescription);
		values.put("icon", product.thumbImageUrl);

		// Every stored product gets type 1; brandname, recommentcount and viewcount are not
		// written and stay NULL.
		values.put("type", 1);
		values.put("priceoriginal", product.originalPrivce);
		values.put("pricesale", product.salePrivce);
		values.put("pricervip", product.vipPrice);

		values.put("salecount", product.saleCount);

		return values;
	}

	/**
	 * Reads back the nine fields toContentValues wrote; _id and type are not copied into the
	 * Product.
	 */
	private Product toModel(Cursor cursor) {
		Product product = new Product();
		product.id = cursor.getString(cursor
				.getColumnIndex("productid"));
		product.title = cursor.getString(cursor
				.getColumnIndex("title"));
		product.description = cursor.getString(cursor
				.getColumnIndex("detail"));
		product.htmlDescription = cursor.getString(cursor
				.getColumnIndex("detailurl"));
		product.thumbImageUrl = cursor.getString(cursor
				.getColumnIndex("icon"));
		product.originalPrivce = cursor.getString(cursor
				.getColumnIndex("priceoriginal"));
		product.salePrivce = cursor.getString(cursor
				.getColumnIndex("pricesale"));
		product.vipPrice = cursor.getString(cursor
				.getColumnIndex("pricervip"));
		product.saleCount = cursor.getInt(cursor
				.getColumnIndex("salecount"));

		return product;
	}

	private void saveModel(SQLiteDatabase database, Product proudct) {
		ContentValues contentValues = toContentValues(proudct);
		database.insert("product", null, contentValues);
	}

	@Override
	public void insert(ArrayList<Product> productModels) {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			// Clears every row before inserting, so the table holds exactly the last list written.
			// If an exception occurs, the delete is rolled back too and the old list stays.
			database.delete("product", null, null);
			for (Product product : productModels) {
				saveModel(database, product);
			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public ArrayList<Product> getProductList(int type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Product> list = new ArrayList<Product>();
		
		// When the table is missing, the method returns an empty list instead of letting query
		// throw.
		if(tabIsExist("product")){
			Cursor cursor = db.query("product",
					ALL_COLUMNS, null, null, null, null, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(toModel(cursor));
				}
				cursor.close();
			}
		}
		
		return list;
	}

	private void delete(SQLiteDatabase database) {
	}

	public boolean tabIsExist(String tabName){
        boolean result = false;
        if(tabName == null){
               return false;
        }
       try {
               // sqlite_master lists schema objects, so this count is 1 when a table with the
               // trimmed name exists and 0 otherwise; "product " is checked as "product".
               Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select count(*) as c from sqlite_master where type ='table' and name = ? ", new String[] { tabName.trim() });
               if(cursor.moveToNext()){
                      int count = cursor.getInt(0);
                      if(count>0){
                             result = true;
                      }
               }
               cursor.close();
              
       } catch (Exception e) {
               // 查询失败时视为表不存在
       }       
		return result;
}
}
