package com.player.video;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob counterpart of InterstitialAdManager: the same single retry, count rule and callback
 * flow. init must run before showAd.
 */
public class InterstitialAdManager2 {
    private static InterstitialAdManager2 instance;
    private InterstitialAd interstitialAd;
    private AdCloseListener closeListener;
    AdConfig adConfig;
    private boolean retried = false;
    String TAG = "AdmobInterAds";

    public static InterstitialAdManager2 getInstance() {
        if (instance == null) instance = new InterstitialAdManager2();
        return instance;
    }

    public void init(Context context) {
        adConfig = new AdConfig(context);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adConfig.getAdId(AdConfig.ADMOB_INTERSTITIAL_ID));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onAdClosed() {
                if (closeListener != null) closeListener.onClosed();
                reloadAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // One retry per run of failures, reset when an ad is shown.
                if (!retried) {
                    retried = true;
                    reloadAd();
                }
                Log.e(TAG, "Interstitial ad failed to load: " + errorCode);
            }
        });
        reloadAd();
    }

    public void reloadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd(AdCloseListener listener) {
        int count = adConfig.getClickCount();
        // As in InterstitialAdManager: only counts divisible by 3 try an ad; skips advance the count.
        if (count % 3 == 0) {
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
