// Stand-in for Google Mobile Ads: a banner that shows a plain placeholder once loaded.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private AdSize[] adSizes;
    private String adUnitId;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignores the request and adds the placeholder at once, while the SDK fetches an ad
     * asynchronously and reports through its listener.
     */
    public void loadAd(PublisherAdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) return;
        TextView ad = new TextView(getContext());
        ad.setText("Banner ad · " + adUnitId);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.parseColor("#C8E6C9"));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adSizes[0].getHeight(), getResources().getDisplayMetrics());
        addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
}
