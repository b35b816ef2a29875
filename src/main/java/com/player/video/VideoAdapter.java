/*
 * Binds a list of video files to thumbnail cells and, on a tap, shows an interstitial ad before
 * opening Activity_galleryview at that video. Each bound cell gets a VideoClickListener that holds
 * the adapter and the position. The listener reads the ad mode from the adapter's AdConfig, which
 * is created in onCreateViewHolder, and starts the viewer only from the ad manager's close
 * callback, passing the path, the whole file list and the index.
 */
package com.player.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.videoplayer.threexvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    AdConfig adPreferences;
    Context context;
    /**
     * The constructor replaces this with the caller's list, which is kept by reference, so the
     * caller's later changes show up in getItemCount and in clicks.
     */
    ArrayList<File> videoFiles = new ArrayList<>();

    /**
     * Captures the position at bind time, so the index passed to the viewer is the one the cell
     * had when it was last bound.
     */
    static class VideoClickListener implements View.OnClickListener {
        final VideoAdapter adapter;
        final int position;

        VideoClickListener(VideoAdapter videoAdapter, int i) {
            this.adapter = videoAdapter;
            this.position = i;
        }

        @Override
        public void onClick(View view) {
            // Mode 0 goes straight through InterstitialAdManager2 and mode 1 uses
            // InterstitialAdManager; any other mode ignores the tap.
            if (this.adapter.adPreferences.getAdMode() == 0) {
                InterstitialAdManager2.getInstance().showAd(new InterstitialAdManager2.AdCloseListener() {
                    @Override
                    public void onClosed() {
                        Intent intent = new Intent(adapter.context, Activity_galleryview.class);
                        intent.putExtra("video", String.valueOf(adapter.videoFiles.get(position)));
                        // The whole ArrayList<File> goes along as a Serializable extra, with Po as
                        // the index into it and video as that file's path string.
                        intent.putExtra("fileList", adapter.videoFiles);
                        intent.putExtra("Po", position);
                        adapter.context.startActivity(intent);
                    }
                });
            } else if (this.adapter.adPreferences.getAdMode() == 1) {
                // every fifth click shows a loading dialog before the ad
                if (this.adapter.adPreferences.getClickCount() % 5 == 0) {
                    // With a click count of 0, 5 or 10 the dialog shows for 2000 ms and is
                    // dismissed, and only then is the ad requested; other counts skip the delay.
                    final Dialog dialog = AdLoadingDialog.create(this.adapter.context);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(adapter.context, Activity_galleryview.class);
                                    intent.putExtra("video", String.valueOf(adapter.videoFiles.get(position)));
                                    intent.putExtra("fileList", adapter.videoFiles);
                                    intent.putExtra("Po", position);
                                    adapter.context.startActivity(intent);
                                }
                            });
                        }
                    }, 2000);
                    // Returns so the undelayed showAd below is not also called for this tap.
                    return;
                }
                InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(adapter.context, Activity_galleryview.class);
                        intent.putExtra("video", String.valueOf(adapter.videoFiles.get(position)));
                        intent.putExtra("fileList", adapter.videoFiles);
                        intent.putExtra("Po", position);
                        adapter.context.startActivity(intent);
                    }
                });
            }
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        RelativeLayout selectOverlay;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_image);
            this.selectOverlay = (RelativeLayout) view.findViewById(R.id.rl_select);
        }
    }

    public VideoAdapter(Context context2, ArrayList<File> arrayList) {
        this.videoFiles = arrayList;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return this.videoFiles.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, int i) {
        Glide.with(this.context).load("file://" + this.videoFiles.get(i)).into(videoViewHolder.thumbnail);
        videoViewHolder.selectOverlay.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The white overlay is fully transparent but still receives the tap that opens the video.
        videoViewHolder.selectOverlay.setAlpha(0.0f);
        videoViewHolder.selectOverlay.setOnClickListener(new VideoClickListener(this, i));
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        VideoViewHolder videoViewHolder = new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_videos, viewGroup, false));
        // Runs for each new holder, so adPreferences exists before any cell can be clicked.
        this.adPreferences = new AdConfig(this.context);
        return videoViewHolder;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so a holder is never reused for a different position
        // and onCreateViewHolder runs for each new position shown.
        return i;
    }
}
