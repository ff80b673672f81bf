/*
 * Keeps one SQLite table that pairs a folder, stored in NAME, with a file name, stored in PATHS,
 * so a file's folder can later be looked up by its name. Building the helper creates the database
 * at once. After that, insertdata adds a row and getAllData returns the matching folder rows.
 */
package com.ralrazo.vault.hidephoto.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "FilePaths.db";
    public static final String TABLE_NAME = "path_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "NAME";
    public static final String COL_3 = "PATHS";






    public DataBaseHelper(Context context ){
        // Schema version 1; raising it runs onUpgrade, which drops every stored row.
        super(context,DATABASE_NAME,null,1);
        // Opening the database here makes onCreate run when the helper is first built, not on the
        // first insert or query.
        this.getWritableDatabase();
        Log.e("database created","created");


    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        String CREATE_PATH_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
                COL_1 + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COL_2 + " TEXT, " +
                COL_3 + " TEXT )";

        db.execSQL(CREATE_PATH_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older path table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        // create fresh path table
        this.onCreate(db);
    }
    // define insertdata method to insert data




    public boolean insertdata(String folder,String fileName)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        contentValues.put(COL_2,folder);
        contentValues.put(COL_3,fileName);
        // insert returns -1 when the row can't be written, and that becomes false.
        long result=db.insert(TABLE_NAME,null,contentValues);
        if(result==-1)
            return false;
        else
            return true;

    }

    public Cursor getAllData(String fileName){



        // Yields every NAME stored for that PATHS value, so duplicate inserts give several rows;
        // the caller must close the cursor.
        String selectQuery = "SELECT "+ COL_2+ " FROM " + TABLE_NAME+" WHERE " +COL_3 + "=?" ;
        // String.valueOf turns a null name into the text "null", which is then matched literally.
        return this.getWritableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(fileName)});

    }


}
