/*
 * Builds a title-less, capture-protected window whose only job is playback. onCreate inflates the
 * layout, attaches a MediaController and starts the VideoView on the URI parsed from the launching
 * intent, all in one pass. No state is kept beyond the view.
 */
package com.player.videoplayerapplication.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.player.videoplayerapplication.R;

/**
 * Plays the "videoLink" extra that the list screens pass.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    /**
     * VideoPlayerActivityTest reads this field to inspect the view's Robolectric shadow.
     */
    public VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if content was
        // already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE keeps the playing video out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_video_player);

        videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoLink")));
        videoView.start();
    }
}
