/*
 * Decorates a RecyclerView adapter with Facebook native ad rows. Each position of the combined
 * list maps either to an ad slot or back to the wrapped adapter's position, and every call for a
 * content row is forwarded there. Ad rows use view type -1, get a fixed 250 dp NativeAdLayout and
 * start a fresh ad load on each bind. Instances come only from Builder, and loadNativeAd is also
 * used on its own to fill any NativeAdLayout.
 */
package com.player.video;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Wraps another adapter and puts a Facebook native ad row after every {@code interval} of its
 * items; an interval of 0 adds none.
 */
public class AdRecyclerBuilder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int AD_VIEW_TYPE = -1;
    private final Activity activity;
    private final String placementId;
    private final RecyclerView.Adapter adapter;
    private final int interval;

    private AdRecyclerBuilder(Builder builder) {
        activity = builder.activity;
        placementId = builder.placementId;
        adapter = builder.adapter;
        interval = builder.interval;
    }

    boolean isAd(int position) {
        // With interval 3 the cycle is three content rows then one ad, so positions 3, 7 and 11
        // are ads because position + 1 is a multiple of 4.
        return interval > 0 && (position + 1) % (interval + 1) == 0;
    }

    /** The wrapped adapter's position of a content row. */
    int itemPosition(int position) {
        // Subtracts the ads before this position: with interval 3, position 5 has one ad (at 3)
        // before it and maps to item 4.
        return interval > 0 ? position - position / (interval + 1) : position;
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // Adds one ad per full group of interval items, including one after the last full group: 6
        // items at interval 3 give 8 rows, 5 items give 6.
        return interval > 0 ? count + count / interval : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type -1 is reserved for ads, so the wrapped adapter's own view types must differ from
        // it.
        return isAd(position) ? AD_VIEW_TYPE : adapter.getItemViewType(itemPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != AD_VIEW_TYPE) return adapter.onCreateViewHolder(parent, viewType);
        NativeAdLayout adLayout = new NativeAdLayout(activity);
        // 250 dp converted to pixels for this screen, e.g. 750 px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, activity.getResources().getDisplayMetrics());
        adLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new RecyclerView.ViewHolder(adLayout) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isAd(position)) {
            adapter.onBindViewHolder(holder, itemPosition(position));
            return;
        }
        // Each bind of an ad row issues a new request; a recycled layout keeps its old ad until
        // the new one loads, and is hidden if the new one fails.
        loadNativeAd(activity, placementId, (NativeAdLayout) holder.itemView);
    }

    /** Renders a Facebook native ad into the layout once loaded; hides the layout when none fills. */
    public static void loadNativeAd(final Context context, String placementId, final NativeAdLayout adLayout) {
        final NativeAd nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Made visible again because an earlier failed load on this recycled layout may
                // have hidden it.
                adLayout.setVisibility(View.VISIBLE);
                adLayout.removeAllViews();
                adLayout.addView(NativeAdView.render(context, nativeAd), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                adLayout.setVisibility(View.GONE);
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public static class Builder {
        private final Activity activity;
        private final String placementId;
        private final RecyclerView.Adapter adapter;
        private final int interval;

        private Builder(Activity activity, String placementId, RecyclerView.Adapter adapter, int interval) {
            this.activity = activity;
            this.placementId = placementId;
            this.adapter = adapter;
            this.interval = interval;
        }

        public static Builder with(Activity activity, String placementId, RecyclerView.Adapter adapter, int interval) {
            return new Builder(activity, placementId, adapter, interval);
        }

        public AdRecyclerBuilder build() {
            return new AdRecyclerBuilder(this);
        }
    }
}
