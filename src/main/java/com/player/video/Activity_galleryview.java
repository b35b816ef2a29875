/*
 * Plays one video full screen. onCreate reads the path from the launching Intent and sets up the
 * player's VideoInfo with a black background, a title bar showing the file name and portrait
 * full-screen mode. It then sets the path and starts playback at once.
 */
package com.player.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.videoplayer.threexvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

import tcking.github.com.giraffeplayer2.VideoInfo;
import tcking.github.com.giraffeplayer2.VideoView;

public class Activity_galleryview extends Activity {
    VideoView videoView;
    String videoUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_galleryview);

        videoUrl=getIntent().getStringExtra("video");
        int pos=getIntent().getIntExtra("Po",0);
        ArrayList<File> fileList=(ArrayList<File>) getIntent().getSerializableExtra("fileList");
        Log.e("URL","---"+videoUrl);
             // Takes the text after the last slash: "/sdcard/Movies/clip.mp4" gives "clip.mp4".
             // With no slash, lastIndexOf returns -1 and the whole path is kept.
             String filename=videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        Log.e("filename",filename);
             videoView = (VideoView)  findViewById(R.id.video_view);
             VideoInfo vp = videoView.getVideoInfo();
              vp.setBgColor(Color.BLACK );
              vp.setTitle( filename );
              vp.setShowTopBar(true);
              vp.setPortraitWhenFullScreen(true);
              videoView.setVideoPath( videoUrl);
              videoView.getPlayer().start();

    }
}
