/*
 * Keeps one AdMob interstitial loaded for the app. init builds it with the interstitial id from
 * AdConfig and installs a listener, and every later load goes through reloadAd. init must run
 * before reloadAd or any other use of interstitialAd, which is null until then.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The AdMob counterpart of SimpleInterstitialAdManager's loading: one interstitial kept loaded,
 * with one retry after a failed load and a fresh load after each close.
 */
public class PlainInterstitialManager {
    private static PlainInterstitialManager instance;
    InterstitialAd interstitialAd;
    /** One retry per run of failures; InterstitialAdManager2 resets it when an ad is shown. */
    boolean retried = false;
    String TAG = "AdmobInterAds";

    public static PlainInterstitialManager getInstance() {
        if (instance == null) instance = new PlainInterstitialManager();
        return instance;
    }

    public void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        // The unit id is an empty string if Splash has not saved one yet.
        interstitialAd.setAdUnitId(new AdConfig(context).getAdId(AdConfig.ADMOB_INTERSTITIAL_ID));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onAdClosed() {
                // The close hook runs first, so a subclass's listener fires before the replacement
                // load is requested.
                onClosed();
                reloadAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // After the one retry the flag stays set, so later failures are only logged until
                // something resets it.
                if (!retried) {
                    retried = true;
                    reloadAd();
                }
                Log.e(TAG, "Interstitial ad failed to load: " + errorCode);
            }
        });
        reloadAd();
    }

    /** Runs when a shown ad is closed, before the next load. */
    void onClosed() {
    }

    public void reloadAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
