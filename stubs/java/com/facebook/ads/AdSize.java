// Stand-in for Facebook Audience Network: banner sizes (height in dp).
package com.facebook.ads;

/**
 * Only the 50 dp banner exists here; the SDK's AdSize also offers other sizes, such as a 90 dp
 * banner.
 */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
