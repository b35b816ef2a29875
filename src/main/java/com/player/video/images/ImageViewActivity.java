/*
 * Loads one image with Glide from ImageListActivity's static base address plus the "image" extra.
 * It marks the "id" extra unlocked in AdConfig, which ImageListActivity reflects when it restarts.
 * It relies on the list having set the base address earlier in the same process.
 */
package com.player.video.images;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.player.video.AdConfig;
import com.videoplayer.threexvideoplayer.R;

/**
 * Shows one image, the "image" extra under ImageListActivity.imageBaseUrl, and unlocks its "id".
 */
public class ImageViewActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ImageView imageView = findViewById(R.id.iv_image);
        Glide.with(this).load(ImageListActivity.imageBaseUrl + getIntent().getStringExtra("image")).into(imageView);
        new AdConfig(this).unlock(getIntent().getStringExtra("id"));
    }
}
