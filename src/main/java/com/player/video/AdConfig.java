/*
 * Stores the app's ad settings in the private "ad_config" preferences. Splash saves the ad unit
 * ids and the chosen network, the interstitial managers read and bump a click counter, and the
 * image screens record which image ids are unlocked. Aliased constants resolve to the same key, so
 * a value written under one is read under any alias. getValue and getAdType just forward to
 * getAdId and getAdMode. Every write goes through apply, so the in-memory value changes at once
 * and disk is written in the background.
 */
package com.player.video;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad ids and ad status fetched by Splash, the interstitial click count and the unlocked images,
 * kept in SharedPreferences. Several constants name the same key.
 */
public class AdConfig {
    public static final String ADMOB_APP_ID = "g_app_id";
    public static final String KEY_ADMOB_BANNER = "banner";
    public static final String ADMOB_BANNER_ID = KEY_ADMOB_BANNER;
    public static final String ADMOB_INTERSTITIAL_ID = "interstrial";
    public static final String ADMOB_NATIVE_ID = "gl_native_key";
    public static final String NATIVE_AD_KEY = ADMOB_NATIVE_ID;
    public static final String KEY_FB_BANNER = "fb_banner";
    public static final String FB_BANNER_ID = KEY_FB_BANNER;
    public static final String FACEBOOK_BANNER_ID = KEY_FB_BANNER;
    public static final String INTERSTITIAL_AD_KEY = "fb_interstrial";
    public static final String FB_NATIVE_ID = "native";
    public static final String FACEBOOK_NATIVE_ID = FB_NATIVE_ID;
    public static final String APP_ID = "more_app_id";
    private static final String AD_STATUS = "ads_status";
    private static final String CLICK_COUNT = "click_count";
    private static final String UNLOCKED = "unlocked_";

    private final SharedPreferences preferences;

    public AdConfig(Context context) {
        preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    /**
     * Writes all eight ids in one editor, so they are committed together.
     */
    public void saveAdIds(String admobAppId, String admobBanner, String admobInterstitial, String admobNative,
                          String fbBanner, String fbInterstitial, String fbNative, String moreAppId) {
        preferences.edit()
                .putString(ADMOB_APP_ID, admobAppId)
                .putString(KEY_ADMOB_BANNER, admobBanner)
                .putString(ADMOB_INTERSTITIAL_ID, admobInterstitial)
                .putString(ADMOB_NATIVE_ID, admobNative)
                .putString(KEY_FB_BANNER, fbBanner)
                .putString(INTERSTITIAL_AD_KEY, fbInterstitial)
                .putString(FB_NATIVE_ID, fbNative)
                .putString(APP_ID, moreAppId)
                .apply();
    }

    public String getAdId(String key) {
        // A missing key yields an empty string, not null, so callers get "" for any id Splash has
        // not saved yet.
        return preferences.getString(key, "");
    }

    public String getValue(String key) {
        return getAdId(key);
    }

    public void setAdStatus(int status) {
        preferences.edit().putInt(AD_STATUS, status).apply();
    }

    /** The ad network Splash stored: 0 AdMob, 1 Facebook; 0 until one is stored. */
    public int getAdMode() {
        return preferences.getInt(AD_STATUS, 0);
    }

    public int getAdType() {
        return getAdMode();
    }

    public int getClickCount() {
        return preferences.getInt(CLICK_COUNT, 0);
    }

    public void incrementCount() {
        // Reads the current count and stores one more, e.g. 2 becomes 3; with no stored count the
        // first call stores 1.
        preferences.edit().putInt(CLICK_COUNT, getClickCount() + 1).apply();
    }

    public boolean isUnlocked(String id) {
        // Each image gets its own boolean key, the prefix plus its id, e.g. "unlocked_42"; ids
        // never unlocked read as locked.
        return preferences.getBoolean(UNLOCKED + id, false);
    }

    public void unlock(String id) {
        preferences.edit().putBoolean(UNLOCKED + id, true).apply();
    }
}
