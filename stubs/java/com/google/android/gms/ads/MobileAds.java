// Stand-in for Google Mobile Ads (com.google.android.gms.ads): not the real SDK. Ads load at once
// as a plain placeholder and fail when the ad unit id is empty.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing in this stub, unlike the SDK, which initializes Mobile Ads.
     */
    public static void initialize(Context context, String applicationId) {
    }

    static boolean fills(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty();
    }
}
