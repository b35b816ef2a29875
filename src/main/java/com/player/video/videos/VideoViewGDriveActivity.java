/*
 * Opens a full-screen window with no title bar and hands the intent's link to a giraffeplayer2
 * VideoView on a black background. Playback starts as soon as the screen is created.
 */
package com.player.video.videos;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.videoplayer.threexvideoplayer.R;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Plays an online video: the "link" extra, titled with the "name" extra.
 */
public class VideoViewGDriveActivity extends Activity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android rejects a later request
        // with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_view);
        videoView = findViewById(R.id.video_view);
        videoView.getVideoInfo().setBgColor(Color.BLACK).setTitle(getIntent().getStringExtra("name")).setShowTopBar(true);
        videoView.setVideoPath(getIntent().getStringExtra("link")).getPlayer().start();
    }
}
