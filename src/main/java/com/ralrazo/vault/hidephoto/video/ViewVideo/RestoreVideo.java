/*
 * Shows one hidden video with two actions: play it, or move it out of the hidden video folder. The
 * video's name comes in the intent and has two uses. It is the database key for the folder stored
 * for that file, and it builds the source and target paths. Restoring asks the user for a target
 * and then moves the file on a worker thread behind a spinner, with toasts posted back to the UI
 * thread. On success it passes the new path to the media scanner wrapper, starts the scanfile
 * screen and finishes. A banner ad is loaded on create and destroyed with the activity.
 */
package com.ralrazo.vault.hidephoto.video.ViewVideo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralrazo.vault.hidephoto.video.DataBaseHelper;
import com.ralrazo.vault.hidephoto.video.MediaScannerWrapper;
import com.ralrazo.vault.hidephoto.video.R;
import com.ralrazo.vault.hidephoto.video.Storage;
import com.ralrazo.vault.hidephoto.video.VideoPlayer;
import com.ralrazo.vault.hidephoto.video.scanfile;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

public class RestoreVideo extends AppCompatActivity {


    Button playvideo, restore;
    /**
     * Built during field initialisation, with this activity as its context and before onCreate
     * runs; both restore choices share this one instance.
     */
    Storage mStorage = new Storage(this);
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_video);
        initializeAds();
        final DataBaseHelper db = new DataBaseHelper(this);

        playvideo = findViewById(R.id.playvideo);
        restore = findViewById(R.id.restorevdeo);
        // Full path of the hidden file, used only by the play button; the restore handler builds
        // its own source path from the name instead.
        final String path = this.getIntent().getStringExtra("videopath");
        // The leading slash lets the name be appended straight to a directory File. fileName is
        // the bare name, which is the database key.
        final String name = "/" + (this.getIntent().getStringExtra("vnmae"));
        final String fileName = this.getIntent().getStringExtra("vnmae");
        // If the "vnmae" extra is missing, string concatenation gives "/null" rather than
        // throwing, so that is what gets logged.
        Log.e("vname is", name);
        playvideo.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             File file = new File(path);
                                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                 Intent i = new Intent(RestoreVideo.this, VideoPlayer.class);
                                                 i.putExtra("path", String.valueOf(file));
                                                 startActivity(i);
                                             } else {
                                                 Intent intent = new Intent(Intent.ACTION_VIEW);
                                                 intent.setDataAndType(Uri.fromFile(file), "video/*");
                                                 startActivity(intent);
                                             }
                                         }
                                     }


        );

        restore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // File drops any trailing slash, so the source becomes
                // ".../myvideo/video/.nomedia.dd" + "/clip.mp4" =
                // ".../myvideo/video/.nomedia.dd/clip.mp4".
                final File hiddenFolder = new File(scanfile.hiddenFolder("video"));
                File calendarFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/calendar/");


                // This local path shadows the intent path above: it is the hidden folder plus the
                // name, and it is the move source for both choices.
                final String path = hiddenFolder + name;
                // Example: for name "/clip.mp4", destination is <external
                // storage>/calendar/clip.mp4, because File drops the trailing slash of
                // "/calendar/".
                final String destination = calendarFolder + name;
                final CharSequence[] items = {"Restore to original path", "Restore in calendar folder"};
                AlertDialog.Builder builder = new AlertDialog.Builder(RestoreVideo.this);
                builder.setTitle(Html.fromHtml("<font color='#FF7F27'>Select path</font>"));

                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        // Choice 0 looks up the stored folder by the bare file name and moves the
                        // file back there.
                        if (item == 0) {
                            String paths = null;
                            Cursor rs = db.getAllData(fileName);
                            // No row for this name: the list click has already closed the dialog,
                            // and the handler returns with no move and no message.
                            if (rs.getCount() == 0) {
                                rs.close();
                                return;
                            } else {
                                // The inner loop reads the same row getCount times, so after both
                                // loops paths holds column 0 of the last row. With rows "/a" then
                                // "/b", dest becomes "/b" + name.
                                while (rs.moveToNext()) {
                                    for (int i = 0; i < rs.getCount(); i++) {
                                        paths = rs.getString(0);

                                    }
                                }
                                rs.close();
                                // The stored value is used as a directory without a trailing
                                // slash. A value of ".../Movies" gives ".../Movies/clip.mp4".
                                final String dest = paths + name;
                                // A move onto the same path is refused with a failure toast; this
                                // happens when the stored folder is the hidden folder itself.
                                if (!dest.equals(path)) {
                                    final ProgressDialog progressDialog = new ProgressDialog(RestoreVideo.this);
                                    progressDialog.setMessage("Revovering files please wait...");
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.show();
                                    // Not cancelable, so the user cannot back out while the move
                                    // runs; both the success and the failure branch dismiss it.
                                    progressDialog.setCancelable(false);
                                    // The move runs off the UI thread so that a large file does
                                    // not freeze the screen.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mStorage.move(path, dest);
                                                // Toasts must be shown from the UI thread
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(RestoreVideo.this, "Video Restored succefully", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(RestoreVideo.this, "RESTORE fAILS", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                                // Returning here skips the scan and the navigation,
                                                // so a failed move leaves the user on this screen.
                                                progressDialog.dismiss();
                                                return;
                                            }
                                            progressDialog.dismiss();
                                            // Reached only after a successful move; the wrapper
                                            // gets the new location with a wildcard video type.
                                            MediaScannerWrapper mediaScannerWrapper = new MediaScannerWrapper(RestoreVideo.this, dest, "video/*");
                                            mediaScannerWrapper.scan();
                                            // Returns to the scanfile screen and finishes this
                                            // one, so Back does not land on a screen for a file
                                            // that has moved.
                                            Intent i = new Intent(RestoreVideo.this, scanfile.class);
                                            startActivity(i);
                                            finish();

                                        }
                                    }).start();
                                } else {
                                    Toast.makeText(getApplicationContext(), "RESTORE fAILS", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Choice 1 needs no database lookup, because the target is fixed under the
                        // calendar folder.
                        if (item == 1) {
                            // Same guard as choice 0: it differs from path unless the hidden
                            // folder and the calendar folder resolve to the same directory.
                            if (!destination.equals(path)) {
                                final ProgressDialog progressDialog = new ProgressDialog(RestoreVideo.this);
                                progressDialog.setMessage("Restoring video...");
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.show();
                                progressDialog.setCancelable(false);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mStorage.move(path, destination);
                                            // Toasts must be shown from the UI thread
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(RestoreVideo.this, "Video Recovereded succefully in calendar folder", Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(RestoreVideo.this, "RESTORE fAILS", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            progressDialog.dismiss();
                                            return;
                                        }
                                        // Same order as choice 0: a failure returns before this
                                        // point, and success dismisses the spinner, scans
                                        // destination and then navigates.
                                        progressDialog.dismiss();
                                        MediaScannerWrapper mediaScannerWrapper = new MediaScannerWrapper(RestoreVideo.this, destination, "video/*");
                                        mediaScannerWrapper.scan();
                                        Intent i = new Intent(RestoreVideo.this, scanfile.class);
                                        startActivity(i);
                                        finish();

                                    }
                                }).start();
                            } else {
                        Toast.makeText(getApplicationContext(), "RESTORE fAILS", Toast.LENGTH_SHORT).show();
                            }
                    }
            }
                });
                AlertDialog alert = builder.create();
                alert.show();

            }

});

        }
    /**
     * Adds a 50 dp banner to the layout's container, using the placement id from the fb_banner
     * string resource, and starts loading it. The view is kept in adView so that onDestroy can
     * release it.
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
    @Override
    public void onBackPressed() {
        // Only defers to the default, which finishes the activity.
        super.onBackPressed();
    }
    }
