/*
 * Inflates template_view into itself and starts GONE. setNativeAd only fills the headline, so
 * callers must make the view visible themselves, as VideoAdapter does when an ad loads.
 */
package com.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.videoplayer.threexvideoplayer.R;

/**
 * Shows an AdMob native ad; hidden until one arrives.
 */
public class TemplateView extends FrameLayout {
    private final TextView headline;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.template_view, this, true);
        headline = findViewById(R.id.ad_headline);
        setVisibility(GONE);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Only the headline is shown; the ad's other assets are not bound here.
        headline.setText(nativeAd.getHeadline());
    }
}
