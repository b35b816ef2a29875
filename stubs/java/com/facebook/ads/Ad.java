// Stand-in for Facebook Audience Network (com.facebook.ads): not the real SDK. Ads load at once as
// a plain placeholder and fail when the placement id is empty.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
