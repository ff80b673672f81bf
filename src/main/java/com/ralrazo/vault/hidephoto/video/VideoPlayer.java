/*
 * Attaches a MediaController, gives the VideoView the intent's path and starts playback, all in
 * onCreate.
 */
package com.ralrazo.vault.hidephoto.video;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video whose full path comes in the extra "path", with the standard media controls.
 */
public class VideoPlayer extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.videoview);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // Calling start before the video is prepared is allowed: VideoView records the request and
        // plays once preparation ends.
        videoView.start();
    }
}
