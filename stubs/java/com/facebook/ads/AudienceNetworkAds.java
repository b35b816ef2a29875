// Stand-in for Facebook Audience Network: initialising only records that it happened.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
