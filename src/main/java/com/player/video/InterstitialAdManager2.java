/*
 * Adds a click-count gate and a per-show close callback to PlainInterstitialManager's AdMob
 * loading. init creates the AdConfig before the base class starts loading. showAd then decides
 * from the stored count whether to show the loaded interstitial. The base listener's onAdClosed
 * reaches the stored listener through onClosed before the next ad loads.
 */
package com.player.video;

import android.content.Context;

/**
 * The AdMob counterpart of InterstitialAdManager: PlainInterstitialManager's loading, with the same
 * count rule and callback flow. init must run before showAd.
 */
public class InterstitialAdManager2 extends PlainInterstitialManager {
    private static InterstitialAdManager2 instance;
    private AdCloseListener closeListener;
    AdConfig adConfig;

    public static InterstitialAdManager2 getInstance() {
        if (instance == null) instance = new InterstitialAdManager2();
        return instance;
    }

    @Override
    public void init(Context context) {
        adConfig = new AdConfig(context);
        super.init(context);
    }

    @Override
    void onClosed() {
        if (closeListener != null) closeListener.onClosed();
    }

    public void showAd(AdCloseListener listener) {
        int count = adConfig.getClickCount();
        // As in InterstitialAdManager: only counts divisible by 3 try an ad; skips advance the count.
        if (count % 3 == 0) {
            // At a count divisible by 3 with no ad ready, the caller continues at once and the
            // count stays, so the next call tries again.
            if (interstitialAd == null || !interstitialAd.isLoaded()) {
                listener.onClosed();
            } else {
                retried = false;
                closeListener = listener;
                interstitialAd.show();
                adConfig.incrementCount();
            }
        } else {
            listener.onClosed();
            adConfig.incrementCount();
        }
    }

    public interface AdCloseListener {
        void onClosed();
    }
}
