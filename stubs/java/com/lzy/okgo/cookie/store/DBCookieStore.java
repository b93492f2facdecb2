// Stand-in for OkGo (com.lzy.okgo): cookies kept in an SQLite table (database "okgo_cookie.db"),
// so they outlive the process; the database is open only while it is read or written.
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import okhttp3.Cookie;

public class DBCookieStore extends MemoryCookieStore {

    private final SQLiteOpenHelper helper;

    public DBCookieStore(Context context) {
        helper = new SQLiteOpenHelper(context, "okgo_cookie.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE cookie (cookie_key TEXT PRIMARY KEY, cookie TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        try (Cursor c = helper.getReadableDatabase().query("cookie", new String[]{"cookie_key", "cookie"},
                null, null, null, null, null)) {
            while (c.moveToNext()) restore(c.getString(0), decodeStored(c.getString(1)));
        }
        helper.close();
    }

    @Override
    protected void onSaved(String key, Cookie cookie) {
        ContentValues values = new ContentValues();
        values.put("cookie_key", key);
        values.put("cookie", encode(cookie));
        helper.getWritableDatabase().insertWithOnConflict("cookie", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        helper.close();
    }

    @Override
    protected void onRemoved(String key) {
        helper.getWritableDatabase().delete("cookie", "cookie_key=?", new String[]{key});
        helper.close();
    }
}
