/*
 * Opens the app's SQLite file "ysw.db" at schema version 1; raising that number is what makes
 * SQLiteOpenHelper call onUpgrade on devices that already have the file.
 */
package com.lm.client.ysw.ui.main.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite database; the account screens open it.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context) {
        super(context, "ysw.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
