/*
 * Binds a list of VideoItem apps to more_app_row rows, one per list entry: the title goes into
 * txt_title and Glide loads the image address into img_icon. The list is held by reference, so
 * changes made by its owner show after a notify call.
 */
package com.player.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.videoplayer.threexvideoplayer.R;

import java.util.List;

/**
 * The more-apps carousel: a row per app with its icon and name.
 */
public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.AppViewHolder> {
    private final Context context;
    private final List<VideoItem> apps;

    public VideoHistoryAdapter(Context context, List<VideoItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_app_row, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        VideoItem app = apps.get(position);
        holder.title.setText(app.getTitle());
        // Glide loads off the main thread and binds into the recycled ImageView, replacing any
        // pending load for it.
        Glide.with(context).load(app.getImageUrl()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        AppViewHolder(View view) {
            super(view);
            // Views are looked up once per holder, not on every bind.
            icon = view.findViewById(R.id.img_icon);
            title = view.findViewById(R.id.txt_title);
        }
    }
}
