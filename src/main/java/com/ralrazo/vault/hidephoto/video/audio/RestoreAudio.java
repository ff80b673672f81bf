/*
 * Restores one hidden audio file out of the hidden audio folder, either to the folder stored for
 * it in the database or to a fixed calendar folder. The name from the intent is kept in fields,
 * together with the source and target paths. The button handler fills these in before the choice
 * dialog appears, and the worker thread reads them later. The move runs on a background thread
 * behind a spinner, and toasts report the outcome on the UI thread. Success scans the new path and
 * returns to the scanfile screen. A banner ad is loaded on create and destroyed with the activity.
 */
package com.ralrazo.vault.hidephoto.video.audio;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralrazo.vault.hidephoto.video.DataBaseHelper;
import com.ralrazo.vault.hidephoto.video.MediaScannerWrapper;
import com.ralrazo.vault.hidephoto.video.R;
import com.ralrazo.vault.hidephoto.video.Storage;
import com.ralrazo.vault.hidephoto.video.scanfile;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

public class RestoreAudio extends AppCompatActivity {

    Button restoreaud;
    /**
     * name and fname are set in onCreate, and path and destination on each button click. fname is
     * name with a leading slash, so it can be appended to a directory.
     */
    String path,destination,name,fname;
    Storage mStorage = new Storage(this);
    private AdView adView;
    DataBaseHelper db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_audio);
        initializeAds();
        db = new DataBaseHelper(this);
        restoreaud=findViewById(R.id.restoreaud);
        name = this.getIntent().getStringExtra("name");
        // A missing "name" extra makes fname "/null", while the lookup key stays null.
        fname= "/"+name;

        restoreaud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CharSequence[] items = {"Restore to original path","Restore in calendar folder"};
                AlertDialog.Builder builder= new AlertDialog.Builder(RestoreAudio.this);
                builder.setTitle(Html.fromHtml("<font color='#FF7F27'>Select Audio Path</font>"));
                // File drops any trailing slash, so path becomes ".../myvideo/audio/.nomedia.dd" +
                // "/song.mp3" = ".../myvideo/audio/.nomedia.dd/song.mp3".
                File hiddenFolder = new File(scanfile.hiddenFolder("audio"));
                File calendarFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/calendar/");
                // Recomputed on every click from the same name, so repeated clicks yield the same
                // values.
                path = hiddenFolder  + fname;
                // Example: name "song.mp3" gives destination <external storage>/calendar/song.mp3,
                // because File drops the trailing slash of "/calendar/".
                destination = calendarFolder + fname;

                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                            public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {

                            String paths = null;
                            // The lookup key is the bare name, without the leading slash.
                            Cursor rs = db.getAllData(name);
                            // No row for this name: the handler returns without moving anything or
                            // showing a message.
                            if (rs.getCount() == 0) {
                                rs.close();
                                return;
                            } else {
                                // The inner loop rereads the current row getCount times, so paths
                                // ends as column 0 of the last row, or stays null if that column
                                // is null.
                                while (rs.moveToNext()) {
                                    for (int i = 0; i < rs.getCount(); i++) {
                                        paths = rs.getString(0);

                                    }
                                }
                                rs.close();
                                // A null paths skips the move and goes to the failure toast below,
                                // instead of building a "null/..." target.
                                if (paths!=null){
                                final String dest = paths + fname;
                                // If dest equals path, nothing happens and no message appears,
                                // because this if has no else branch.
                                if (!dest.equals(path)) {
                                    final ProgressDialog progressDialog = new ProgressDialog(RestoreAudio.this);
                                    progressDialog.setMessage("Restoring files please wait...");
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.show();
                                    progressDialog.setCancelable(false);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mStorage.move(path, dest);
                                                // Toasts must be shown from the UI thread
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(RestoreAudio.this, "Audio Restored succefully", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(RestoreAudio.this, "RESTORE fAILS", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                // Dismisses the spinner and returns before the scan
                                                // and navigation, so the user stays here after a
                                                // failed move.
                                                progressDialog.dismiss();
                                                return;
                                            }
                                            progressDialog.dismiss();
                                            // Reached only after a successful move; the wrapper
                                            // gets the new location with a wildcard audio type.
                                            MediaScannerWrapper mediaScannerWrapper = new MediaScannerWrapper(RestoreAudio.this, dest, "audio/*");
                                            mediaScannerWrapper.scan();
                                            // Returns to the scanfile screen and finishes this
                                            // one, so Back does not reopen a screen for a file
                                            // that has moved.
                                            Intent i = new Intent(RestoreAudio.this, scanfile.class);
                                            startActivity(i);
                                            finish();

                                        }
                                    }).start();
                                }
                            }
                                else {
                                    // Shown only when the lookup produced rows but paths is still
                                    // null.
                                    Toast.makeText(getApplicationContext(), "RESTORE fAILS", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Choice 1 uses the fixed calendar target and needs no database lookup.
                        if (item == 1) {
                            // Compares the two folders rather than the full paths, so the move
                            // goes ahead whenever the hidden folder is a different directory from
                            // the calendar folder. Both Files are locals that the listener
                            // captures as effectively final.
                            if (!calendarFolder.equals(hiddenFolder)) {
                                final ProgressDialog progressDialog = new ProgressDialog(RestoreAudio.this);
                                progressDialog.setMessage("Restoring files please wait...");
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.show();
                                progressDialog.setCancelable(false);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Reads the path and destination fields when the
                                            // thread runs, using the values set by the click that
                                            // opened this dialog.
                                            mStorage.move(path, destination);
                                            // Toasts must be shown from the UI thread
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(RestoreAudio.this, "File restored  succefully in calendar folder", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The failure text differs from choice 0's "RESTORE
                                                    // fAILS".
                                                    Toast.makeText(RestoreAudio.this, "Audio not restored", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            progressDialog.dismiss();
                                            return;
                                        }
                                        // Dismissed here on success, and above on failure before
                                        // returning, so the spinner never stays up.
                                        progressDialog.dismiss();
                                        // Scans the calendar-folder copy, then navigates the same
                                        // way as choice 0.
                                        MediaScannerWrapper mediaScannerWrapper = new MediaScannerWrapper(RestoreAudio.this, destination, "audio/*");
                                        mediaScannerWrapper.scan();
                                        Intent i = new Intent(RestoreAudio.this, scanfile.class);
                                        startActivity(i);
                                        finish();

                                    }
                                }).start();
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "Audio not restored", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    });
                AlertDialog alert = builder.create();
                alert.show();
            }});

        }
    /**
     * Adds a 50 dp banner to the layout's container, using the placement id from the fb_banner
     * string resource, and starts loading it. It is kept in adView so that onDestroy can release
     * it.
     */
    private void initializeAds() {
        LinearLayout adContainer = findViewById(R.id.banner_containerr);
        adView = new AdView(this, this.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    public void onDestroy() {
        // adView is null only if onCreate never reached initializeAds.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
