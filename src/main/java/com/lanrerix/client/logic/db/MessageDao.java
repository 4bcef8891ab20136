/*
 * Persists messages in the msg table of the shared client database and tracks their read state,
 * where state 0 is unread and 1 is read. New messages are added in a batch that skips any already
 * stored with the same tyte, title and date. The other methods delete by viewId, mark one type
 * read, mark everything unread, count unread rows and list all messages newest first. Every method
 * uses the single helper from DBHelper.
 */
package com.lanrerix.client.logic.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrerix.client.logic.db.i.IMessageDao;
import com.lanrerix.client.model.MessageModel;

import java.util.ArrayList;

public class MessageDao implements IMessageDao {
	private SQLiteOpenHelper dbHelper;

	private static MessageDao mMessageDao;

	public static IMessageDao getInstance(Context context) {
		if (mMessageDao == null) {
			mMessageDao = new MessageDao(context);
		}
		return mMessageDao;
	}

	private MessageDao(Context context) {
		this.dbHelper = DBHelper.getInstance(context);
	}

	private ContentValues toContentValues(MessageModel model) {
		ContentValues values = new ContentValues();
		values.put("title", model.title);
		// The model's id is stored as viewId, which is what delRecode matches.
		values.put("viewId", model.id);
		values.put("content", model.content);
		values.put("date", model.date);
		values.put("icon", model.icon);
		values.put("img", model.img);
		values.put("instroduction", model.instroduction);
		values.put("state", model.state);
		values.put("tyte", model.type);
		values.put("url", model.url);
		return values;
	}

	private MessageModel toMessageModel(Cursor cursor) {
		MessageModel model = new MessageModel();
		model.id = cursor
				.getInt(cursor.getColumnIndex("viewId"));
        System.out.println("====================>>viewid");
		model.title = cursor.getString(cursor
				.getColumnIndex("title"));
		model.content = cursor.getString(cursor
				.getColumnIndex("content"));
		model.date = cursor.getString(cursor
				.getColumnIndex("date"));
		model.icon = cursor.getString(cursor
				.getColumnIndex("icon"));
		model.img = cursor
				.getString(cursor.getColumnIndex("img"));
		model.instroduction = cursor.getString(cursor
				.getColumnIndex("instroduction"));
		model.type = cursor.getInt(cursor.getColumnIndex("tyte"));
		model.url = cursor.getString(cursor
				.getColumnIndex("url"));
		model.state = cursor.getInt(cursor
				.getColumnIndex("state"));
		return model;
	}

	@Override
	public void insertNew(ArrayList<MessageModel> models) {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		// All inserts share one transaction; an exception rolls back the whole batch and is only
		// printed.
		database.beginTransaction();
		try {
			for (MessageModel messageModel : models) {
				saveModel(messageModel, database);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public void delRecode(String[] ids) {
		SQLiteDatabase database = this.dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			// Ids are trimmed before matching viewId; an empty array deletes nothing but still
			// commits.
			for (String id : ids) {
				delRecord(id.trim(), database);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	private void delRecord(String id, SQLiteDatabase database) {
		String where = "viewId = ? ";
		String[] whereArgs = new String[] { id };
		database.delete("msg", where, whereArgs);
	}

	private void saveModel(MessageModel model, SQLiteDatabase database) {
		ContentValues values = toContentValues(model);
		// Inserts only when no row with the same tyte, title and date exists, so sending the same
		// list twice adds nothing the second time.
		if (!exist(database, model)) {
			database.insert("msg", null, values);
		}
	}

	private boolean exist(SQLiteDatabase database, MessageModel model) {
		boolean flag = false;
		String[] columns = new String[] { "tyte" };
		String selection = "tyte=? and "
				+ "title=? and " + "date"
				+ "=?";
		// A null title or date cannot be bound as a selection argument; the resulting exception
		// rolls back the whole insertNew batch.
		String[] selectArgs = new String[] { String.valueOf(model.type),
				model.title, model.date };
		Cursor cursor = database.query("msg", columns,
				selection, selectArgs, null, null, null);
		if (cursor != null) {
			flag = cursor.moveToFirst();
			cursor.close();
		}
		return flag;
	}

	/**
	 * Returns true when at least one msg row whose tyte equals the argument has state 0; no
	 * matching rows gives false.
	 */
	@Override
	public boolean queryState(int messageID) {
		boolean flag = false;
		String[] columns = new String[] { "state" };
		String selection = "tyte = ?  ";
		String[] selectArgs = new String[] { messageID + "" };

		SQLiteDatabase db = this.dbHelper.getWritableDatabase();

		db.beginTransaction();
		try {
			Cursor cursor = db.query("msg", columns,
					selection, selectArgs, null, null, null);
			db.setTransactionSuccessful();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					int state = cursor.getInt(cursor
							.getColumnIndex("state"));
					System.out.println("zhangsan--->>>"+state);
					if (state == 0) {
						flag = true;
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		return flag;
	}

	@Override
	public synchronized void updateRead(int type){
		
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		String where = "tyte=?";
		String[] whereValue = new String[] { String.valueOf(type) };
		ContentValues cv = new ContentValues();
		// Marks every message of this tyte as read.
		cv.put("state", 1);
		db.update("msg", cv, where, whereValue);

	}

	@Override
	public synchronized ArrayList<MessageModel> getMessage() {
		ArrayList<MessageModel> list = new ArrayList<MessageModel>();
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		// Sorting by _id descending puts the most recently inserted message first.
		Cursor cursor = db.query("msg",
				ALL_COLUMNS, null, null, null, null, "_ID DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(toMessageModel(cursor));
			}
			cursor.close();
		}

		return list;
	}

	/**
	 * 获取未读消息条数
	 */
	@Override
	public int getUnreadCount() {
		int size = 0;
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
		String selection = "state=?";
		String[] selectionArgs = new String[] { String.valueOf(0) };
		Cursor cursor = db.query("msg",
				ALL_COLUMNS, selection, selectionArgs, null, null,
				null);
		if (cursor != null) {
			// Only the row count is used; the rows themselves are not read.
			size = cursor.getCount();
			cursor.close();
		}
		return size;
	}

	/**
	 * 将消息状态变为未读
	 */
	@Override
	public void changeToUnread() {
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("state", 0);
		// A null where clause updates every row in msg.
		db.update("msg", values, null, null);
	}
}
