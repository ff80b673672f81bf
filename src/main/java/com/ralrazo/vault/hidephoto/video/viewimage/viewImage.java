/*
 * Displays one image, picked by index from a path array in the launching Intent, and lets the user
 * move its hidden copy back out. A button opens a two-item dialog. The first item reads a folder
 * for the file name from DataBaseHelper and moves the file from the hidden image folder into it.
 * The second moves the file into a calendar folder on external storage. After a move that does not
 * throw, MediaScannerWrapper gets the new path, scanfile is started and this activity finishes.
 * The activity also finishes itself whenever it is paused.
 */
package com.ralrazo.vault.hidephoto.video.viewimage;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrazo.vault.hidephoto.video.DataBaseHelper;
import com.ralrazo.vault.hidephoto.video.MediaScannerWrapper;
import com.ralrazo.vault.hidephoto.video.R;
import com.ralrazo.vault.hidephoto.video.Storage;
import com.ralrazo.vault.hidephoto.video.scanfile;

import java.io.File;

public class viewImage extends AppCompatActivity {
    Button show;
    /**
     * Built while the activity object is constructed, before onCreate runs, with this activity
     * passed in.
     */
    Storage mStorage = new Storage(this);
    MediaScannerWrapper mediaScannerWrapper;


    DataBaseHelper db;

    ImageView imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        show = findViewById(R.id.showimage);
        db = new DataBaseHelper(this);
        Intent i = getIntent();
        // getExtras() must not be null, and "filepath" must hold at least position + 1 entries, or
        // the decode below throws.
        final int position = i.getExtras().getInt("position");
        // name carries a leading slash so it can be appended to folder paths ("a.jpg" gives
        // "/a.jpg"); fileName stays bare and is the database lookup key.
        final String name = "/" + getIntent().getStringExtra("name");
        final String fileName = getIntent().getStringExtra("name");

        String[] filepath = i.getStringArrayExtra("filepath");
        imageview = findViewById(R.id.full_image_view);

        // decodeFile returns null for a missing or undecodable file, which leaves the view empty.
        Bitmap bmp = BitmapFactory.decodeFile(filepath[position]);
        imageview.setImageBitmap(bmp);
        // File drops any trailing slash, so name "a.jpg" gives path
        // ".../myvideo/image/.nomedia.dd/a.jpg".
        final File hiddenFolder = new File(scanfile.hiddenFolder("image"));
        // File drops this trailing slash too, so destination becomes ".../calendar/a.jpg".
        final File calendarFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/calendar/");
        final String path = hiddenFolder + name;
        final String destination = calendarFolder + name;
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CharSequence[] items = {"Restore to original path", "Restore in calendar folder"};

                AlertDialog.Builder builder = new AlertDialog.Builder(viewImage.this);
                builder.setTitle(Html.fromHtml("<font color='#FF7F27'>Select Image path</font>"));
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            String paths = null;

                            // An empty cursor is closed and the dialog click ends with no message.
                            Cursor rs = db.getAllData(fileName);
                            if (rs.getCount() == 0) {
                                rs.close();
                                return;
                            }
                            // The inner loop rereads the current row, so with several matching
                            // rows paths ends up holding column 0 of the last row.
                            while (rs.moveToNext()) {

                                for (int i = 0; i < rs.getCount(); i++) {
                                    paths = rs.getString(0);

                                }

                            }
                            rs.close();
                            if (paths != null) {


                                String dest = paths + name;

                                // If dest equals the hidden path, nothing is moved and no message
                                // is shown, unlike the second option.
                                if (!dest.equals(path)) {
                                    // Any exception from move shows the failure toast and returns,
                                    // so no scan or navigation happens and the activity stays
                                    // open.
                                    try {
                                        mStorage.move(path, dest);
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "RESTORE fAILS", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Toast.makeText(viewImage.this, "Image Restored succefully", Toast.LENGTH_SHORT).show();

                                    mediaScannerWrapper = new MediaScannerWrapper(viewImage.this, dest, "image/*");
                                    mediaScannerWrapper.scan();


                                    // Goes back to scanfile and finishes here, since the shown
                                    // file no longer sits at its hidden path.
                                    Intent i = new Intent(viewImage.this, scanfile.class);
                                    startActivity(i);
                                    finish();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "RESTORE fAILS", Toast.LENGTH_SHORT).show();
                            }

                        }
                        // The dialog has two items, so item is 0 or 1 and only one branch runs.
                        if (item == 1) {


                            if (!destination.equals(path)) {
                                try {
                                    mStorage.move(path, destination);
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "RESTORE fAILS", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(viewImage.this, "Image Restored succefully in calendar folder", Toast.LENGTH_SHORT).show();
                                mediaScannerWrapper = new MediaScannerWrapper(viewImage.this, destination, "image/*");
                                mediaScannerWrapper.scan();
                                Intent i = new Intent(viewImage.this, scanfile.class);
                                startActivity(i);
                                finish();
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

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        // Finishing on every pause means that leaving the screen, for example to the home screen,
        // closes the viewer instead of keeping it on the back stack.
        finish();
        super.onPause();


    }

    @Override
    public void onResume() {

        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }


    @Override
    protected void onDestroy() {

        // Drops the view's reference to the decoded bitmap before teardown.
        imageview.setImageDrawable(null);
        super.onDestroy();
    }


}
