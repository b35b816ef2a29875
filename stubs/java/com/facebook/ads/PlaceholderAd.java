// Stand-in for Facebook Audience Network: the plain load every stand-in ad shares. A load ends at
// once: loaded, or an error when the placement id is empty.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

abstract class PlaceholderAd implements Ad {
    final Context context;
    final String placementId;
    AdListener listener;
    boolean loaded;

    PlaceholderAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        // Any non-empty id fills, unlike the SDK, whose loads can also fail for lack of inventory
        // or network.
        loaded = placementId != null && !placementId.isEmpty();
        if (listener == null) return;
        if (loaded) listener.onAdLoaded(this);
        else listener.onError(this, new AdError("No fill: empty placement id"));
    }

    static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.parseColor("#FFF59D"));
        return view;
    }
}
