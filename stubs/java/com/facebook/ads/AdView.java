// Stand-in for Facebook Audience Network: a banner that shows a plain placeholder once loaded.
package com.facebook.ads;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final BannerAd ad;
    private final AdSize size;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.ad = new BannerAd(context, placementId);
        this.size = size;
    }

    /**
     * Loads synchronously, unlike the SDK's network load, and on success adds a placeholder of the
     * size's height; an empty id leaves the view empty.
     */
    public void loadAd() {
        ad.loadAd();
        if (!ad.loaded) return;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.height, getResources().getDisplayMetrics());
        addView(PlaceholderAd.placeholder(getContext(), "Banner ad · " + ad.placementId), ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    private static class BannerAd extends PlaceholderAd {
        BannerAd(Context context, String placementId) {
            super(context, placementId);
        }
    }
}
