/*
 * Shows a preview of one image, video or audio file named by intent extras. On a button press it
 * moves the file from its source folder to a destination folder on a background thread, then
 * records the source folder against the file name through DataBaseHelper. onCreate builds the
 * paths once into the path and destination fields, and the click handler reads them. Banner and
 * interstitial ads load when the screen opens and are released in onDestroy. Once the move returns
 * without throwing, the screen opens scanfile and closes; if it throws, the screen stays.
 */
package com.ralrazo.vault.hidephoto.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;

public class MoveFile extends AppCompatActivity {
    DataBaseHelper db;
    ImageView im;
    Button movefile;
    String destination,path,filename;
    /**
     * Created in the field initializer, so it exists before onCreate runs.
     */
    Storage mStorage = new Storage(this);
    private InterstitialAd interstitialAd;
    private AdView adView;
    private final String TAG = (floating.class).getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_file);
        // Must follow setContentView, because it looks up the banner container in this layout.
        initializeAds();


        final String kind=getIntent().getStringExtra("img");
        im=findViewById(R.id.im11);
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");

            }
        };
        interstitialAd.setAdListener(interstitialAdListener);

        // Loading starts after the listener is set, so the load callbacks reach it.
        interstitialAd.loadAd();
        // Building the helper opens the database and creates the table on first use.
        db=new DataBaseHelper(this);
        movefile=findViewById(R.id.movefilee);

        String dest = getIntent().getStringExtra("dest");
        Log.e("dest is this", String.valueOf(dest));


        String from = getIntent().getStringExtra("from");
        Log.e("FORM IS", from);


        // "img", "from", "dest" and "name" are all read without null checks. A missing "dest"
        // throws when its File is built, and a missing "img" throws at the equals checks below.
        final String name = getIntent().getStringExtra("name");
        // Example: from "/a", dest "/b" and name "x.jpg" give path "/a/x.jpg" and destination
        // "/b/x.jpg". The slash is added here, so the folder extras are joined without a trailing
        // one.
        filename = "/" + name;
        Log.e("name is", name);

        File destFolder= new File(dest);
        path = from + filename;
        Log.e("path is", path);
        destination = dest + filename;
        Log.e("path is", destination);
        Log.e("desttt", String.valueOf(destFolder));

        // A kind other than image, video or audio leaves the preview empty.
        if(kind.equals("image")){
            // decodeFile returns null for an unreadable file, which leaves the view blank.
            Bitmap bmp = BitmapFactory.decodeFile(path);
            im.setImageBitmap(bmp);
        }


        else if(kind.equals("video")) {
            // Takes a small frame from the video at path. setBackground exists only from Jelly
            // Bean on, so older devices show no preview.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            Drawable drawableImage = new BitmapDrawable(thumb);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                im.setBackground(drawableImage);
            }
        }
            else if(kind.equals("audio")) {
                im.setBackgroundResource(R.drawable.audio);

        }





        movefile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Equal paths mean the source and destination folders are the same, and that case
                // gets a failure toast instead of a move.
                if(!destination.equals(path)) {
                    final ProgressDialog progressDialog = new ProgressDialog(MoveFile.this);
                    progressDialog.setMessage("Hiding file...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    // Not cancelable, so the user can't dismiss the dialog while the move runs.
                    progressDialog.setCancelable(false);
                    // The file work runs on a separate thread to keep the UI thread free. Results
                    // reach the screen through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // The row is written only after move returns without throwing, so
                                // a move that throws adds no record.
                                mStorage.move(path, destination);
                                // Stores the source folder under the bare file name, which is the
                                // value getAllData matches on.
                                final boolean isInserted = db.insertdata(from, name);
                                // Toasts must be shown from the UI thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(isInserted)
                                            Toast.makeText(MoveFile.this,"File is hidden",Toast.LENGTH_SHORT).show();
                                        else
                                            Toast.makeText(getApplicationContext(),"Failed",Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } catch (Exception e) {
                                // If the move or insert throws, the screen says so and stays open.
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(),"move failure",Toast.LENGTH_SHORT).show();
                                    }
                                });
                                progressDialog.dismiss();
                                return;
                            }
                            // Also reached when the insert returned false. The file has already
                            // moved, so the screen still goes on to scanfile.
                            progressDialog.dismiss();
                            Intent i = new Intent(MoveFile.this, scanfile.class);
                            startActivity(i);
                            // finish removes this screen, so pressing back doesn't return to a
                            // preview of the moved file.
                            finish();

                        }
                    }).start();
                }
                else
                    Toast.makeText(getApplicationContext(),"move failure",Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * Adds a 50-dp-high banner to the container and starts loading it. The view is kept in adView
     * so onDestroy can release it.
     */
    private void initializeAds() {
        LinearLayout adContainer = findViewById(R.id.banner_containerr);
        adView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();

    }

    @Override
    public void onDestroy() {
        // The null checks cover a destroy that happens before onCreate has set up the ads.
        if( interstitialAd != null){
            interstitialAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
