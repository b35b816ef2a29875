// Stand-in for Facebook Audience Network: show() reports displayed, then dismissed; a loaded ad
// is invalidated an hour after its load.
package com.facebook.ads;

import android.content.Context;
import android.os.SystemClock;

public class InterstitialAd extends PlaceholderAd {
    private static final long VALID_MS = 60 * 60 * 1000;
    private long loadedAt;

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    @Override
    public void loadAd() {
        loadedAt = SystemClock.elapsedRealtime();
        super.loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return SystemClock.elapsedRealtime() - loadedAt > VALID_MS;
    }

    /**
     * Calls all three callbacks before returning and opens no screen, where the SDK shows the ad
     * and reports dismissal only when the user closes it.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        InterstitialAdListener interstitialListener = (InterstitialAdListener) listener;
        interstitialListener.onInterstitialDisplayed(this);
        interstitialListener.onLoggingImpression(this);
        interstitialListener.onInterstitialDismissed(this);
        return true;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public class InterstitialLoadAdConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
