// Stand-in for Facebook Audience Network: a native ad whose content is a placeholder.
package com.facebook.ads;

import android.content.Context;

/**
 * Exposes no ad assets, such as a headline or call to action, which the SDK's NativeAd offers.
 */
public class NativeAd extends PlaceholderAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
