/*
 * Opens a SQLite database named PathManger.db at schema version 1, which SQLiteAssetHelper copies
 * from the app's assets when first opened.
 */
package com.ralrazo.vault.hidephoto.video.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class SQLliteHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "PathManger.db";


    public SQLliteHelper(Context context) {

        super(context, DATABASE_NAME, null, 1);
    }


}
