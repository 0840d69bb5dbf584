/*
 * Keeps raw menu response JSON in a single SQLite table and stamps each insert with the current
 * time, so checkOlderDate can purge rows by age. getAllData returns the rows in insertion order,
 * and getMenuCount tells whether anything is cached.
 */
package com.alnovex.emvenue.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Cache of external menu responses for offline use: rows of (id, saved time in ms, response JSON).
 */
public class EmVenueExtDBHelper extends SQLiteOpenHelper {
    private static final String TABLE = "menu_list";

    public EmVenueExtDBHelper(Context context) {
        super(context, "emvenue_ext_menus.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, saved_at INTEGER, response TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any change of schema version drops the table, so cached responses are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public long getMenuCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /** Drops the responses saved more than the given number of hours ago. */
    public void checkOlderDate(int hours) {
        // Multiplying hours by a long constant keeps the product in long range. For example, 24
        // gives now minus 86,400,000 ms, and every row saved before that is deleted.
        long limit = System.currentTimeMillis() - hours * 3600_000L;
        getWritableDatabase().delete(TABLE, "saved_at < ?", new String[]{String.valueOf(limit)});
    }

    public void clearDatabase() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public void insertData(String json) {
        ContentValues values = new ContentValues();
        values.put("saved_at", System.currentTimeMillis());
        values.put("response", json);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public Cursor getAllData() {
        // Ordered by the autoincrement id, so the oldest insert comes first; the caller owns the
        // returned cursor and must close it.
        return getReadableDatabase().query(TABLE, new String[]{"id", "saved_at", "response"}, null, null, null, null, "id");
    }
}
