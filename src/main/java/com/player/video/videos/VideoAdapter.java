/*
 * Binds the online video list to two kinds of rows. Items named "ad" get the ad_unified layout and
 * load a native ad. All others get a name and a Glide thumbnail from VideoListActivity.thumbUrl
 * plus the item's thumb path. Which ad loads is read from AdConfig on each bind: AdMob into the
 * TemplateView for type 0, and Facebook through AdRecyclerBuilder.loadNativeAd into the
 * NativeAdLayout for type 1.
 */
package com.player.video.videos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.player.video.AdConfig;
import com.player.video.AdRecyclerBuilder;
import com.player.video.TemplateView;
import com.videoplayer.threexvideoplayer.R;

import java.util.List;

/**
 * The online video grid: a thumbnail and name per video; items named "ad" hold a native ad of the
 * stored ad type. Taps are handled by VideoListActivity's touch listener.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<VideoItem> items;
    private final AdConfig adConfig;

    public VideoAdapter(Context context, List<VideoItem> items, String type) {
        this.context = context;
        // Kept by reference: VideoListActivity refills this list and reads taps from it.
        this.items = items;
        this.adConfig = new AdConfig(context);
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks an ad row and 0 a video row; the name test is case sensitive, so "Ad"
        // is a video.
        return "ad".equals(items.get(position).getName()) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) return new AdViewHolder(inflater.inflate(R.layout.ad_unified, parent, false));
        return new VideoViewHolder(inflater.inflate(R.layout.adapter_online_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // Any other stored type leaves the ad row empty; the TemplateView stays hidden until
            // an AdMob ad arrives.
            if (adConfig.getAdType() == 0) loadAdMobNativeAd(adHolder.templateView);
            else if (adConfig.getAdType() == 1) AdRecyclerBuilder.loadNativeAd(context, adConfig.getAdId(AdConfig.FACEBOOK_NATIVE_ID), adHolder.fbAdContainer);
            return;
        }
        VideoItem item = items.get(position);
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        videoHolder.name.setText(item.getName());
        Glide.with(context).load(VideoListActivity.thumbUrl + item.getThumb()).into(videoHolder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Shows the items of a new page; VideoListActivity has already put them into the shared list. */
    public void appendItems(List<VideoItem> newItems) {
        // Skips addAll when handed the shared list itself, which would otherwise add every item a
        // second time; either way the whole list is redrawn.
        if (newItems != items) items.addAll(newItems);
        notifyDataSetChanged();
    }

    private void loadAdMobNativeAd(final TemplateView templateView) {
        // No failure listener is set: if the AdMob load fails, the TemplateView just stays GONE.
        new AdLoader.Builder(context, adConfig.getAdId(AdConfig.ADMOB_NATIVE_ID))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // Shown before the headline is set, since TemplateView starts GONE.
                        templateView.setVisibility(View.VISIBLE);
                        templateView.setNativeAd(nativeAd);
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_thumb);
            name = view.findViewById(R.id.txt_name);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        final TemplateView templateView;
        final NativeAdLayout fbAdContainer;

        AdViewHolder(View view) {
            super(view);
            // Both containers come from ad_unified; only the one matching the stored ad type is
            // filled on bind.
            templateView = view.findViewById(R.id.my_template);
            fbAdContainer = view.findViewById(R.id.native_ad_container);
        }
    }
}
