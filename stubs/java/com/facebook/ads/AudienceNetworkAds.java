// Stand-in for Facebook Audience Network: there is nothing to initialise.
package com.facebook.ads;

import android.content.Context;

/**
 * initialize does nothing here, where the SDK starts its setup, and isInAdsProcess always answers
 * false.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
