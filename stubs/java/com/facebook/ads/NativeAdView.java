// Stand-in for Facebook Audience Network: renders a loaded native ad as a plain placeholder view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /**
     * Returns a text placeholder naming the placement instead of the SDK's template built from the
     * ad's assets.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return PlaceholderAd.placeholder(context, "Ad · " + nativeAd.getPlacementId());
    }
}
