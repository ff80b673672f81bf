/*
 * Opens a screen and builds DataBaseHelper, whose constructor creates the database file and table
 * if they are absent.
 */
package com.ralrazo.vault.hidephoto.video;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class databasetester extends AppCompatActivity {
DataBaseHelper dbh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_databasetester);
        dbh=new DataBaseHelper(this);
    }
}
