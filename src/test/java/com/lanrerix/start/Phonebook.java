package com.lanrerix.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's address book and call log, installed by the host at every app start: an in-memory
 * SQLite provider registered with Robolectric under the contacts and call-log authorities, with the
 * tables and columns the app reads (contacts, raw contacts, data rows, phones, emails, phone
 * lookup, calls). Tests and runs add made-up entries.
 */
public class Phonebook extends ContentProvider {
	private SQLiteDatabase db;

	/** Registers the provider; later inserts go through the app's ContentResolver as on a phone. */
	public static void install() {
		Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(Phonebook.class, CallLog.AUTHORITY);
	}

	/** A contact with a name and mobile numbers, written as a phone's address book holds it. */
	public static void contact(String name, String... numbers) {
		long raw = ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
		data(raw, StructuredName.CONTENT_ITEM_TYPE, name, null);
		for (String number : numbers) {
			data(raw, Phone.CONTENT_ITEM_TYPE, number, String.valueOf(Phone.TYPE_MOBILE));
		}
	}

	/** A call-log entry; type is CallLog.Calls.INCOMING_TYPE and so on. */
	public static void call(String number, String name, int type, long date) {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.CACHED_NAME, name);
		v.put(CallLog.Calls.TYPE, type);
		v.put(CallLog.Calls.DURATION, 30);
		v.put(CallLog.Calls.DATE, date);
		RuntimeEnvironment.getApplication().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
	}

	/** The numbers now in the call log, newest first. */
	public static String calls() {
		StringBuilder out = new StringBuilder();
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(CallLog.Calls.CONTENT_URI, new String[] { "number" }, null, null, "date DESC")) {
			while (c.moveToNext()) {
				out.append(out.length() == 0 ? "" : ",").append(c.getString(0));
			}
		}
		return out.toString();
	}

	private static void data(long raw, String mime, String data1, String data2) {
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
		v.put(ContactsContract.Data.MIMETYPE, mime);
		v.put(ContactsContract.Data.DATA1, data1);
		v.put(ContactsContract.Data.DATA2, data2);
		RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER,"
				+ " duration INTEGER, date INTEGER, new INTEGER)");
		db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type TEXT,"
				+ " account_name TEXT)");
		db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER,"
				+ " mimetype TEXT, data1 TEXT, data2 TEXT)");
		db.execSQL("CREATE VIEW contacts AS SELECT r.contact_id AS _id, r.contact_id AS lookup,"
				+ " MAX(CASE WHEN d.mimetype='" + StructuredName.CONTENT_ITEM_TYPE + "' THEN d.data1 END) AS display_name,"
				+ " MAX(d.mimetype='" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number"
				+ " FROM raw_contacts r LEFT JOIN data d ON d.raw_contact_id = r._id GROUP BY r.contact_id");
		db.execSQL("CREATE VIEW phones AS SELECT d.*, c.display_name FROM data d JOIN contacts c ON c._id = d.contact_id"
				+ " WHERE d.mimetype='" + Phone.CONTENT_ITEM_TYPE + "'");
		db.execSQL("CREATE VIEW emails AS SELECT * FROM data WHERE mimetype='vnd.android.cursor.item/email_v2'");
		return true;
	}

	/** calls, contacts, raw_contacts, data, phones (data/phones), emails (data/emails), phone_lookup/NUMBER */
	private static String table(Uri uri) {
		java.util.List<String> path = uri.getPathSegments();
		return path.size() > 1 && path.get(0).equals("data") ? path.get(1) : path.get(0);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		if (sort != null) {
			sort = sort.replace("COLLATE LOCALIZED", "");
		}
		if (table(uri).equals("phone_lookup")) {
			return db.query("phones", projection, "data1 = ?", new String[] { uri.getLastPathSegment() },
					null, null, null);
		}
		return db.query(table(uri), projection, selection, args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		if (table.equals("data")) {
			values.put("contact_id", values.getAsLong("raw_contact_id"));
		}
		long id = db.insert(table, "_id", values);
		if (table.equals("raw_contacts")) {
			db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[] { id });
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
