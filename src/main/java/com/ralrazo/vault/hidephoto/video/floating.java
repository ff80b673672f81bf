/*
 * Each onResume walks external storage from its root through collect, filling files and kinds as
 * parallel lists, and shows the names in that order. A row tap reads the same index from both
 * lists and starts MoveFile with the file's folder, its name and the kind's hidden folder from
 * scanfile.hiddenFolder. The two buttons start scanfile and resetcalendar. The lists are rebuilt
 * only in onResume, so row positions match them until the next resume.
 */
package com.ralrazo.vault.hidephoto.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * The vault's home: lists the images, videos and audio files on external storage, outside hidden
 * folders; a tapped one opens MoveFile to hide it. Its buttons open the hidden files and the
 * change of date.
 */
public class floating extends AppCompatActivity {
    ListView filelist;
    /**
     * files and kinds are parallel: index i of each describes row i of the list, so they are
     * filled and cleared together.
     */
    final ArrayList<File> files = new ArrayList<File>();
    final ArrayList<String> kinds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating);
        filelist = findViewById(R.id.filelist);

        filelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for both lists because the adapter's names were made from
                // files in the same order.
                File file = files.get(position);
                String kind = kinds.get(position);
                // MoveFile joins these: from + "/" + name is the file, dest + "/" + name its
                // hidden place, in the folder the restore screens take it back from.
                Intent i = new Intent(floating.this, MoveFile.class);
                i.putExtra("img", kind);
                i.putExtra("from", file.getParent());
                // For an image this is <storage root>/myvideo/image/.nomedia.dd, whose dot name
                // keeps hidden files out of collect.
                i.putExtra("dest", scanfile.hiddenFolder(kind));
                i.putExtra("name", file.getName());
                startActivity(i);
            }
        });

        findViewById(R.id.hiddenfiles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(floating.this, scanfile.class));
            }
        });
        findViewById(R.id.changedate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(floating.this, resetcalendar.class));
            }
        });
    }

    /**
     * Lists the files again each time the home shows, so hidden and restored files are current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a second resume from appending every file again.
        files.clear();
        kinds.clear();
        collect(Environment.getExternalStorageDirectory());
        ArrayList<String> names = new ArrayList<String>();
        for (File file : files)
            names.add(file.getName());
        filelist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Adds the media files under folder, skipping hidden (dot) files and folders such as the
     * vault's own ".nomedia.dd". The kind is the first part of the MIME type of the extension.
     */
    private void collect(File folder) {
        // listFiles gives null for a folder that cannot be read, which is skipped rather than
        // ending the scan.
        File[] children = folder.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            String name = child.getName();
            if (name.startsWith("."))
                continue;
            if (child.isDirectory()) {
                collect(child);
                continue;
            }
            // The text after the last dot, lowercased: "Clip.MP4" gives "mp4"; a name with no dot
            // gives the whole name, since lastIndexOf returns -1 and substring starts at 0.
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            // Unknown extensions give a null MIME type, hence "", which matches no kind;
            // "video/mp4" gives "video", while "text/plain" gives "text" and is dropped.
            String kind = mime == null ? "" : mime.substring(0, mime.indexOf('/'));
            if (kind.equals("image") || kind.equals("video") || kind.equals("audio")) {
                files.add(child);
                kinds.add(kind);
            }
        }
    }
}
