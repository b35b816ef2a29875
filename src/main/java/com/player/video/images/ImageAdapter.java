/*
 * Feeds a RecyclerView with image rows and native ad rows from one list. An item whose id is "ad"
 * becomes an ad row, filled from AdMob or Facebook by the configured ad type. Every other item
 * becomes a card whose picture Glide loads from the base URL plus the item's path, or that shows a
 * lock icon when the item is not unlocked. The AdConfig made in onCreateViewHolder is shared
 * state, read by binding, both ad loaders and the click listener. A click on a card goes through
 * an interstitial chosen by ad type and, once it closes, starts ImageViewActivity with the item's
 * id and path; appendItems grows the list and redraws every row.
 */
package com.player.video.images;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.player.video.AdConfig;
import com.player.video.AdLoadingDialog;
import com.player.video.InterstitialAdManager;
import com.player.video.InterstitialAdManager2;
import com.player.video.TemplateView;
import com.videoplayer.threexvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    AdConfig adConfig;
    /**
     * The constructor replaces this empty list with the caller's list reference, so appendItems
     * and the caller work on one list.
     */
    List<ImageItem> items = new ArrayList<>();
    /**
     * Overwritten on each image bind, so it holds only the URL of the row bound last.
     */
    public String imageUrl;

    public ImageAdapter(Context context, List<ImageItem> items, String type) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        // The count includes ad placeholder rows, since they sit in the same list.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // items with the id "ad" are placeholders for native ads
        if (items.get(position).getId().equals("ad")) {
            // 1 marks an ad row. Both onCreateViewHolder and onBindViewHolder branch on this value, so all three must stay in
            // step.
            return 1;
        }
        // Reaching here needs a non-null id, as equals is called on it; a null id throws
        // NullPointerException.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            // The listener set below keeps this bind-time position, so a click reads whatever item
            // is at that index when the ad closes.
            ImageItem item = items.get(position);
            Log.e("id", item.getId());

            // Plain concatenation with no separator added, so either the base or the path must
            // carry the slash between them.
            imageUrl = ImageListActivity.imageBaseUrl + item.getPath();
            Log.e("Images", imageUrl);
            // Only unlocked items start an image load. Locked ones show the lock icon and load
            // nothing; the picture that a recycled holder had is cleared.
            if (adConfig.isUnlocked(item.getId())) {
                // DiskCacheStrategy.ALL keeps both the downloaded file and the center-cropped
                // result on disk, so rebinding a row can skip the network.
                Glide.with(context).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(((ImageViewHolder) holder).image);
                ((ImageViewHolder) holder).lockIcon.setVisibility(View.GONE);
            } else {
                Glide.with(context).clear(((ImageViewHolder) holder).image);
                ((ImageViewHolder) holder).lockIcon.setVisibility(View.VISIBLE);
            }
            ((ImageViewHolder) holder).cardView.setOnClickListener(new ItemClickListener(this, position));
        } else {
            // Type 0 means AdMob and type 1 Facebook; any other type leaves the ad row as
            // inflated. Each bind starts a fresh request, so an ad row scrolled back into view
            // loads another ad.
            if (adConfig.getAdType() == 0) {
                loadAdMobNativeAd(((AdViewHolder) holder).getTemplateView());
            } else if (adConfig.getAdType() == 1) {
                loadFacebookNativeAd(((AdViewHolder) holder).getNativeAdLayout());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the only place adConfig is set, and it is replaced on every holder creation.
        // onBindViewHolder and the click handler depend on onCreateViewHolder having run at least once before them.
        adConfig = new AdConfig(context);
        // Any view type other than 1 gets the image card, matching the default of 0 from
        // getItemViewType.
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_images, parent, false);
            return new ImageViewHolder(view);
        } else {
            // The ad layout carries both a TemplateView and a Facebook container; only the one
            // matching the ad type gets filled.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_unified, parent, false);
            return new AdViewHolder(view);
        }
    }

    /**
     * Loads one native ad into the given template. The view is made visible only when an ad
     * arrives, and the empty onAdFailedToLoad override leaves it untouched on failure.
     */
    public void loadAdMobNativeAd(TemplateView templateView) {
        // The ad unit id comes from AdConfig, so this needs adConfig already set by
        // onCreateViewHolder.
        AdLoader.Builder adLoader = new AdLoader.Builder(context, adConfig.getAdId(AdConfig.ADMOB_NATIVE_ID));
        adLoader.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                templateView.setVisibility(View.VISIBLE);
                templateView.setNativeAd(unifiedNativeAd);
            }
        });
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .build();

        adLoader.withNativeAdOptions(adOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };

        adLoader.withAdListener(adListener);
        AdLoader build = adLoader.build();
        // The request carries no targeting; the load runs asynchronously and reports through the
        // listeners set above.
        build.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Looks up the picture, the lock overlay and the clickable card once per inflated view.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, lockIcon;
        public CardView cardView;

        public ImageViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.iv_image);
            lockIcon = view.findViewById(R.id.img_lock);
            cardView = view.findViewById(R.id.cardview);

        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        TemplateView templateView;
        NativeAdLayout fbAdContainer;

        AdViewHolder(View view) {
            super(view);
            LinearLayout ad = view.findViewById(R.id.nativeAdLayout);
            // Both ad containers are found here whatever the ad type; binding picks one.
            templateView = view.findViewById(R.id.my_template);
            fbAdContainer = view.findViewById(R.id.native_ad_container);

        }

        public TemplateView getTemplateView() {
            return templateView;
        }

        public NativeAdLayout getNativeAdLayout() {
            return fbAdContainer;
        }
    }

    private void loadFacebookNativeAd(NativeAdLayout nativeAdLayout) {
        // The placement id comes from AdConfig under the Facebook native key.
        NativeAd nativeAd = new NativeAd(context, adConfig.getAdId(AdConfig.FACEBOOK_NATIVE_ID));
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

                Log.e("Fb_Native", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Fb_Native", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The container is shown only after a successful load; on error it keeps its
                // inflated visibility.
                nativeAdLayout.setVisibility(View.VISIBLE);
                Log.d("Fb_Native", "Native ad is loaded and ready to be displayed!");
                // Renders the loaded ad with the library's default native template.
                View adView = NativeAdView.render(context, nativeAd);
                // Converts 250 dp to pixels for this display, e.g. 250 × 2.0 density = 500 px.
                int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, context.getResources().getDisplayMetrics());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                // The rendered view is added, not swapped in, at full width and the 250 dp height.
                nativeAdLayout.addView(adView, layoutParams);

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Fb_Native", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                Log.d("Fb_Native", "Native ad impression logged!");
            }
        };

        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();

    }

    /**
     * Carries the adapter and the position captured at bind time, for use inside ad callbacks that
     * run later.
     */
    class ItemClickListener implements View.OnClickListener {
        final ImageAdapter adapter;
        final int position;

        ItemClickListener(ImageAdapter adapter, int pos) {
            this.adapter = adapter;
            this.position = pos;

        }

        /**
         * The image screen opens inside an ad manager's close callback. If that callback never
         * runs, the click has no visible result. Type 3 sets up no interstitial, so the screen
         * opens at once; other ad types do nothing on click.
         */
        public void onClick(View v) {
            // Type 0 goes through InterstitialAdManager2; type 1 through InterstitialAdManager.
            if (adapter.adConfig.getAdType() == 0) {
                InterstitialAdManager2.getInstance().showAd(new InterstitialAdManager2.AdCloseListener() {
                    @Override
                    public void onClosed() {
                        Intent intent_play = new Intent(adapter.context, ImageViewActivity.class);
                        // The item is read when the ad closes, not at click time, through the
                        // stored position.
                        intent_play.putExtra("id", adapter.items.get(ItemClickListener.this.position).getId());
                        // "image" carries the item's path, not the full URL built in onBindViewHolder.
                        intent_play.putExtra("image", adapter.items.get(ItemClickListener.this.position).getPath());

                        adapter.context.startActivity(intent_play);
                    }
                });
            } else if (adapter.adConfig.getAdType() == 1) {
                // every fifth click shows a loading dialog before the interstitial
                if (adapter.adConfig.getClickCount() % 5 == 0) {
                    // The count is only read here, never incremented, so how often the dialog
                    // shows depends on AdConfig; counts 0, 5 and 10 give remainder 0 and show it,
                    // 7 gives 2 and skips it.
                    final Dialog dialog = AdLoadingDialog.show(adapter.context);
                    // A Handler created in a click handler is tied to the main looper, so the
                    // dismissal and the ad call run on the UI thread after 2000 ms.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                            InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent_play = new Intent(adapter.context, ImageViewActivity.class);
                                    intent_play.putExtra("id", adapter.items.get(ItemClickListener.this.position).getId());
                                    intent_play.putExtra("image", adapter.items.get(ItemClickListener.this.position).getPath());

                                    adapter.context.startActivity(intent_play);
                                }
                            });
                        }
                    }, 2000);
                } else {
                    // Counts not divisible by 5 show the interstitial at once, with the same
                    // screen launch on close.
                    InterstitialAdManager.getInstance().showAd(new InterstitialAdManager.AdClosedCallback() {
                        @Override
                        public void onAdClosed() {
                            Intent intent_play = new Intent(adapter.context, ImageViewActivity.class);
                            intent_play.putExtra("id", adapter.items.get(ItemClickListener.this.position).getId());
                            intent_play.putExtra("image", adapter.items.get(ItemClickListener.this.position).getPath());

                            adapter.context.startActivity(intent_play);
                        }
                    });
                }
            } else if (adapter.adConfig.getAdType() == 3) {
                adapter.context.startActivity(new Intent(adapter.context, ImageViewActivity.class)
                        .putExtra("id", adapter.items.get(position).getId()).putExtra("image", adapter.items.get(position).getPath()));
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, and binding an ad row requests a new ad, so
     * each append also reloads visible ads.
     */
    public void appendItems(List<ImageItem> nlist) {
        items.addAll(nlist);
        notifyDataSetChanged();
    }
}
