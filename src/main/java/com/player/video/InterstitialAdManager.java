/*
 * Keeps one interstitial ad for the app and decides on each showAd call whether to show it or to
 * run the caller's callback straight away. initialize must run first: it creates the AdConfig and
 * the ad, attaches the listener and starts the first load, and showAd and reloadAd rely on both.
 * When an ad is shown, the callback is stored in closeListener and runs from the dismiss event,
 * which also starts loading the next ad. A load error gets one retry, and that allowance is
 * restored each time an ad is shown.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;
    private InterstitialAd interstitialAd;
    private AdClosedCallback closeListener;
    AdConfig adConfig;
    private boolean retried = false;  //False
    String TAG = "FbInterAds";

    /**
     * Created lazily on the first call; every caller then shares this instance's ad, stored
     * callback and retry flag.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) instance = new InterstitialAdManager();
        return instance;
    }

    public void initialize(Context context) {
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        adConfig = new AdConfig(context);
        interstitialAd = new InterstitialAd(context, adConfig.getAdId(AdConfig.INTERSTITIAL_AD_KEY));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (closeListener != null) closeListener.onAdClosed();
                // Loading right after dismissal prepares the next ad for a later showAd call.
                reloadAd();
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            // retried limits automatic reloading to one attempt: a first error reloads, a second
            // error only logs, and nothing reloads again until showAd clears the flag.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (!retried) {  //False
                    retried = true;  //True
                    reloadAd();   //Retry
                    Log.e("interstitialAd", "false" + " one time load");
                } else {
                    Log.e("interstitialAd", "true" + " no more load");
                }
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();
        interstitialAd.loadAd(loadAdConfig);
    }

    public void reloadAd() {
        // Calls loadAd with no config; it is used after dismissal, after a first load error and
        // for an invalidated ad.
        interstitialAd.loadAd();   //Retry
    }

    public void showAd(AdClosedCallback callback) {
        int count = adConfig.getClickCount();
        // Only counts divisible by 3 try to show an ad: 0, 3 and 6 do, while 1, 2, 4 and 5 just
        // continue. If no usable ad is ready at such a count, the callback runs without
        // incrementing, so the next call tries again; an invalidated ad is loaded afresh for it.
        if (count % 3 == 0) {
            Log.e("ADSCOUNT", String.valueOf(adConfig.getClickCount()));
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                callback.onAdClosed();
                return;
            } else if (interstitialAd.isAdInvalidated()) {
                callback.onAdClosed();
                reloadAd();
                return;
            } else {
                // Clearing the flag here allows one more retry if the load after this ad fails.
                retried = false;   //  False
                closeListener = callback;
                interstitialAd.show(); //Show
                // Here the count moves as soon as show() is called, but the callback waits for the
                // dismiss event. At count 3 with a ready ad, the ad shows and the count becomes 4;
                // the next call at count 4 runs its callback at once and leaves 5.
                adConfig.incrementCount();
            }
        } else {
            Log.e("ADSCOUNT", "===Save" + String.valueOf(adConfig.getClickCount()));
            // The callback runs before the count is increased, so anything it reads from AdConfig
            // still sees the old count.
            callback.onAdClosed();
            adConfig.incrementCount();
            Log.e("ADSCOUNT", "===Save" + String.valueOf(adConfig.getClickCount()));
        }
    }

    public interface AdClosedCallback {
        void onAdClosed();
    }

}
