/*
 * Holds one SQLiteOpenHelper for the plug-in's database. Each initHelper call replaces the helper
 * and opens the database right away.
 */
package com.xh.libcommon.tools.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The plug-in's user database. */
public class DatabaseUtils {
    private static SQLiteOpenHelper sHelper;

    /** Opens (and creates if needed) the database named name. */
    public static void initHelper(Context context, String name) {
        // Version 1 with empty onCreate and onUpgrade: the file is created, but no tables are made
        // here.
        sHelper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Forces the file to be created or opened now instead of on first use, and throws
        // SQLiteException if it cannot be opened.
        sHelper.getWritableDatabase();
    }
}
