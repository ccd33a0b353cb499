/*
 * Keeps one row per cached file name with its expiry time in epoch milliseconds, in a version-1
 * SQLite database that SQLiteOpenHelper creates on first use through onCreate. deleteExpired drops
 * stale rows by comparing them with the current clock, and getAll reads back the names that
 * remain.
 */
package com.wellaren.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached files' records, in the table file_cache of the database filecache.db.
 */
public final class FileCacheRepository extends SQLiteOpenHelper {

    public FileCacheRepository(Context context) {
        super(context, "filecache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, so SQLite rejects a second row for the same file name.
        db.execSQL("CREATE TABLE file_cache (name TEXT PRIMARY KEY, expires INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteExpired() {
        // Only rows strictly before now go: a row expiring at exactly the current millisecond
        // stays until a later call.
        getWritableDatabase().delete("file_cache", "expires < ?",
                new String[] {String.valueOf(System.currentTimeMillis())});
    }

    public List<FileCache> getAll() {
        List<FileCache> all = new ArrayList<>();
        // Only the name column is read, in whatever order SQLite returns rows; try-with-resources
        // closes the cursor even if building a FileCache throws.
        try (Cursor cursor = getReadableDatabase().query("file_cache", new String[] {"name"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                all.add(new FileCache(cursor.getString(0)));
            }
        }
        return all;
    }
}
