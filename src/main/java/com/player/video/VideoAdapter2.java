/*
 * Shows video thumbnails mixed with native ad rows, driven by items: each entry equal to the
 * string "ad" is an ad row, and any other entry is a video whose string form is its path. files is
 * the ad-free list handed to the gallery. A video click goes through the same ad-type branches as
 * the folder list, and every callback opens Activity_galleryview with the clicked entry, the files
 * list and the entry's index there. adManager is set in onCreateViewHolder, so it exists before
 * any bind or click reads it.
 */
package com.player.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.videoplayer.threexvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Must hold the same objects as the video entries in items, because the click looks them up
     * with indexOf.
     */
    ArrayList<File> files = new ArrayList<>();
    AdConfig adManager;
    /**
     * Mixed list of ad markers and video entries; the row count and positions come from this list,
     * not from files.
     */
    List<Object> items;

    public VideoAdapter2(Context context, ArrayList<File> files, List<Object> items) {
        this.files = files;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The item's equals is compared against "ad", so only that marker string matches; a File
        // entry never equals a String and falls to type 0.
        if (items.get(position).equals("ad")) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 1) {
            // Native ads load only for ad type 0; for other types the ad row is bound with nothing
            // loaded into its template.
            if (adManager.getAdType()==0) {
                // Each bind starts a new load, so scrolling an ad row back into view requests
                // another ad.
                loadNativeAd(((AdViewHolder) viewHolder).getTemplateView());
            }
        } else {

            RequestBuilder<Drawable> load2 = Glide.with(context).load("file://" + items.get(position));
            VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
            load2.into(videoViewHolder.thumbnail);
            videoViewHolder.selectLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            // The white overlay starts fully transparent, so bound rows show no selection tint.
            videoViewHolder.selectLayout.setAlpha(0.0f);
            // The listener keeps the position from bind time, and that position counts ad rows as
            // well; the gallery gets the file's own index in files.
            videoViewHolder.selectLayout.setOnClickListener(new ItemClickListener(this, position));
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each new holder replaces adManager with a new AdConfig.
        adManager = new AdConfig(context);
        // Any view type other than 1 inflates a video row; only type 1 gets the ad layout.
        if (i != 1) {
            return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_videos, viewGroup, false));
        }
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_unified, viewGroup, false));
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        RelativeLayout selectLayout;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.iv_image);
            this.selectLayout = (RelativeLayout) view.findViewById(R.id.rl_select);
        }
    }

    /**
     * Wraps the ad_unified layout and keeps only templateView, the target that loadNativeAd fills.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;

        AdViewHolder(View itemView) {
            super(itemView);
            LinearLayout nativeAdLayout = (LinearLayout) itemView.findViewById(R.id.nativeAdLayout);
            templateView = itemView.findViewById(R.id.my_template);
            NativeAdLayout fbNativeAdLayout = itemView.findViewById(R.id.native_ad_container);
        }

        public TemplateView getTemplateView() {
            return templateView;
        }
    }

    /**
     * Remembers the adapter and the bound position. The nested callbacks read items, files and
     * context through it when the gallery opens, so they see the lists as they are at that moment.
     */
    class ItemClickListener implements View.OnClickListener {
        final int position;
        final VideoAdapter2 adapter;

        ItemClickListener(VideoAdapter2 adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Type 0 goes through InterstitialAdManager2 and type 1 through InterstitialAdManager.
            // Type 3 sets up no interstitial, so the gallery opens at once; any other value opens
            // nothing.
            if (adapter.adManager.getAdType() == 0) {
                InterstitialAdManager2.getInstance().showAd(new OpenGalleryAfterAd(this));
            } else if (adapter.adManager.getAdType() == 1) {
                // As in the folder list, a count divisible by 5 adds a 2-second loading dialog,
                // and InterstitialAdManager then applies its own divisible-by-3 check. Count 15
                // tries an ad after the dialog; count 10 shows the dialog and then opens the
                // gallery straight away.
                if (adapter.adManager.getClickCount() % 5 == 0) {
                    Dialog dialog = AdLoadingDialog.create(adapter.context);
                    new Handler().postDelayed(new GalleryDialogTask(ItemClickListener.this, dialog), 2000); //2s loading
                } else {
                    InterstitialAdManager.getInstance().showAd(new OpenGalleryDirect(this));
                }
            } else if (adapter.adManager.getAdType() == 3) {
                new OpenGalleryAfterAd(this).onClosed();
            }
        }

        class OpenGalleryAfterAd implements InterstitialAdManager2.AdCloseListener {

            final ItemClickListener clickListener;

            OpenGalleryAfterAd(ItemClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onClosed() {
                Intent intent = new Intent(clickListener.adapter.context, Activity_galleryview.class);
                // "Po" is the file's index in "fileList", which holds no ad rows.
                intent.putExtra("video", String.valueOf(clickListener.adapter.items.get(clickListener.position)));
                intent.putExtra("fileList", clickListener.adapter.files);
                // With items [v0, "ad", v1], a click on position 2 sends v1 as "video" and 1 as
                // "Po"; an entry that is missing from files gives -1.
                intent.putExtra("Po", clickListener.adapter.files.indexOf(clickListener.adapter.items.get(clickListener.position)));
                clickListener.adapter.context.startActivity(intent);
            }
        }

        /**
         * Posted on the click thread's looper. After the delay it closes the dialog first, then
         * asks InterstitialAdManager for the ad.
         */
        class GalleryDialogTask implements Runnable {

            final ItemClickListener clickListener;
            final Dialog dialog;

            GalleryDialogTask(ItemClickListener clickListener, Dialog dialog) {
                this.clickListener = clickListener;
                this.dialog = dialog;
            }

            @Override
            public void run() {
                dialog.dismiss();
                InterstitialAdManager.getInstance().showAd(new OpenGalleryAfterInterstitial(this));
            }

            class OpenGalleryAfterInterstitial implements InterstitialAdManager.AdClosedCallback {
                final GalleryDialogTask dialogTask;

                OpenGalleryAfterInterstitial(GalleryDialogTask dialogTask) {
                    this.dialogTask = dialogTask;
                }

                @Override
                public void onAdClosed() {
                    // Builds the same Intent as OpenGalleryAfterAd and OpenGalleryDirect, so
                    // extras changed in one must be changed in all three.
                    Intent intent = new Intent(dialogTask.clickListener.adapter.context, Activity_galleryview.class);
                    intent.putExtra("video", String.valueOf(dialogTask.clickListener.adapter.items.get(dialogTask.clickListener.position)));
                    intent.putExtra("fileList", dialogTask.clickListener.adapter.files);
                    intent.putExtra("Po", dialogTask.clickListener.adapter.files.indexOf(dialogTask.clickListener.adapter.items.get(dialogTask.clickListener.position)));
                    dialogTask.clickListener.adapter.context.startActivity(intent);
                }
            }
        }

        // Opens gallery after the interstitial, without the loading dialog
        class OpenGalleryDirect implements InterstitialAdManager.AdClosedCallback {
            final ItemClickListener clickListener;

            OpenGalleryDirect(ItemClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onAdClosed() {
                Intent intent = new Intent(clickListener.adapter.context, Activity_galleryview.class);
                intent.putExtra("video", String.valueOf(clickListener.adapter.items.get(clickListener.position)));
                intent.putExtra("fileList", clickListener.adapter.files);
                intent.putExtra("Po", clickListener.adapter.files.indexOf(clickListener.adapter.items.get(clickListener.position)));
                clickListener.adapter.context.startActivity(intent);
            }
        }
    }


    /**
     * Builds a loader for the native ad unit ID from AdConfig. Only a successful load makes the
     * template visible and gives it the ad, so a failed load leaves the template as the layout set
     * it.
     */
    public void loadNativeAd(TemplateView templateView) {
        AdLoader.Builder builder = new AdLoader.Builder(context,
                adManager.getAdId(AdConfig.NATIVE_AD_KEY));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(nativeAd);
            }
        });

        // Create the native ad options
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
