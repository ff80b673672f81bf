/*
 * Each onResume reads the three hidden folders in KINDS order into files and kinds, parallel to
 * the list rows, and into images, the paths of image rows alone. A tap picks the screen by the
 * row's kind: images get the whole images array plus the tapped index, so viewImage can move
 * between them, videos get the path and name, and audio only the name. hiddenFolder is static, so
 * floating also uses it as the destination for hiding.
 */
package com.ralrazo.vault.hidephoto.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralrazo.vault.hidephoto.video.ViewVideo.RestoreVideo;
import com.ralrazo.vault.hidephoto.video.audio.RestoreAudio;
import com.ralrazo.vault.hidephoto.video.viewimage.viewImage;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files in the three hidden folders; a tapped image opens viewImage, a video
 * RestoreVideo and an audio file RestoreAudio.
 */
public class scanfile extends AppCompatActivity {
    /**
     * This order is the row order: all images, then videos, then audio.
     */
    static final String[] KINDS = {"image", "video", "audio"};
    ListView hiddenlist;
    final ArrayList<File> files = new ArrayList<File>();
    final ArrayList<String> kinds = new ArrayList<String>();
    final ArrayList<String> images = new ArrayList<String>();

    /**
     * The hidden folder of a kind: where MoveFile hides it and the restore screens take it from.
     */
    public static String hiddenFolder(String kind) {
        // With a storage root of /sdcard, "video" gives /sdcard/myvideo/video/.nomedia.dd.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/myvideo/" + kind + "/.nomedia.dd";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanfile);
        hiddenlist = findViewById(R.id.hiddenlist);

        hiddenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                String kind = kinds.get(position);
                Intent i;
                if (kind.equals("image")) {
                    // viewImage shows filepath[position], so position counts the images alone.
                    i = new Intent(scanfile.this, viewImage.class);
                    i.putExtra("filepath", images.toArray(new String[0]));
                    // With a.jpg and b.png hidden, images holds their two paths and the tapped
                    // one's index within them is passed; indexOf finds it because the path string
                    // is the one added in onResume.
                    i.putExtra("position", images.indexOf(file.getPath()));
                    i.putExtra("name", file.getName());
                } else if (kind.equals("video")) {
                    i = new Intent(scanfile.this, RestoreVideo.class);
                    i.putExtra("videopath", file.getPath());
                    i.putExtra("vnmae", file.getName());
                } else {
                    // Only audio reaches here, as kinds holds nothing but the KINDS values.
                    i = new Intent(scanfile.this, RestoreAudio.class);
                    i.putExtra("name", file.getName());
                }
                startActivity(i);
            }
        });
    }

    /**
     * Reads the hidden folders each time the list shows, so a restored file is gone from it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        files.clear();
        kinds.clear();
        images.clear();
        ArrayList<String> names = new ArrayList<String>();
        for (String kind : KINDS) {
            // null when a kind's hidden folder does not exist yet, so that kind adds no rows.
            File[] hidden = new File(hiddenFolder(kind)).listFiles();
            if (hidden == null)
                continue;
            // listFiles promises no order, so rows within a kind follow the filesystem's order.
            for (File file : hidden) {
                files.add(file);
                kinds.add(kind);
                names.add(file.getName());
                if (kind.equals("image"))
                    images.add(file.getPath());
            }
        }
        hiddenlist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
