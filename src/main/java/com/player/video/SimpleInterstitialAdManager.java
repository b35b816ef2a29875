/*
 * Sets up the same single interstitial and listener as InterstitialAdManager, but showAd applies
 * no count rule: every call that finds a loaded, valid ad shows it. initialize must run before
 * showAd, which reads adConfig and the ad. The caller's callback runs either at once, when no ad
 * is usable, or from the dismiss event when an ad is shown, after which the next ad starts
 * loading. Load errors get one reload until a show restores that allowance.
 */
package com.player.video;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SimpleInterstitialAdManager {
    private static SimpleInterstitialAdManager instance;
    private InterstitialAd interstitialAd;
    private SimpleAdClosedCallback closeListener;
    AdConfig adConfig;
    private boolean retried = false;  //False
    String TAG = "FbInterAds";
    /**
     * Created lazily, so its ad, stored callback and retry flag are shared by all callers.
     */
    public static SimpleInterstitialAdManager getInstance() {
        if (instance == null) instance = new SimpleInterstitialAdManager();
        return instance;
    }

    public void initialize(Context context) {
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        adConfig=new AdConfig(context);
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
                reloadAd();
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if(!retried){  //False
                    retried=true;  //True
                    reloadAd();   //Retry
                    Log.e("interstitialAd","false one time load");
                }else{
                    Log.e("interstitialAd","true no more load");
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
    public void reloadAd(){
        interstitialAd.loadAd();   //Retry
    }
    public void showAd(SimpleAdClosedCallback callback) {
        Log.e("ADSCOUNT",String.valueOf(adConfig.getClickCount()));
        // With no ad or an invalidated one, the callback runs at once and the count is left
        // unchanged; an invalidated ad is replaced by a fresh load for the next call.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            callback.onAdClosed();
        } else if (interstitialAd.isAdInvalidated()) {
            callback.onAdClosed();
            reloadAd();
        } else {
            // Clearing retried gives the load that follows this ad's dismissal one retry again.
            retried=false;   //  False
            closeListener = callback;
            interstitialAd.show(); //Show
            // The count rises only when an ad is actually shown, so it records shows rather than
            // calls: three calls with no ad ready leave it unchanged.
            adConfig.incrementCount();
        }
    }

    public interface SimpleAdClosedCallback {
        void onAdClosed();
    }
}
