/*
 * Keeps one contacts table of name, phone number and video path rows, created on first open at
 * schema version 1. addContact appends a row, getContact reads back the newest row for a number,
 * and deleteContact removes every row for it.
 */
package com.milavia.world.video.callerid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of Fun_Contact_Data: the video chosen for each phone number.
 */
public class Fun_DatabaseHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "contactsManager";
	private static final String TABLE_CONTACTS = "contacts";
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_PH_NO = "phone_number";
	private static final String KEY_VIDEO = "video_path";

	public Fun_DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// KEY_ID as INTEGER PRIMARY KEY takes the rowid, so inserts without an id get increasing
		// values, and getContact's descending order relies on that.
		db.execSQL("CREATE TABLE " + TABLE_CONTACTS + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
				+ KEY_NAME + " TEXT," + KEY_PH_NO + " TEXT," + KEY_VIDEO + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addContact(Fun_Contact_Data contact) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, contact.getName());
		values.put(KEY_PH_NO, contact.getPhoneNumber());
		values.put(KEY_VIDEO, contact.getVideoPath());
		// Nothing is replaced: saving a number twice leaves two rows, and getContact sees only the
		// later one.
		getWritableDatabase().insert(TABLE_CONTACTS, null, values);
	}

	/**
	 * The latest record stored for the number, or null when there is none.
	 */
	public Fun_Contact_Data getContact(String phoneNumber) {
		// The number must match the stored text exactly, since the selection is a plain equality.
		Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS,
				new String[] { KEY_ID, KEY_NAME, KEY_PH_NO, KEY_VIDEO }, KEY_PH_NO + "=?",
				new String[] { phoneNumber }, null, null, KEY_ID + " DESC", "1");
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// Column indexes follow the projection order: id, name, number, video.
			return new Fun_Contact_Data(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3));
		} finally {
			// The finally closes the cursor on both the empty path and the found path.
			cursor.close();
		}
	}

	public void deleteContact(String phoneNumber) {
		getWritableDatabase().delete(TABLE_CONTACTS, KEY_PH_NO + "=?", new String[] { phoneNumber });
	}
}
