/*
 * A single connectivity check over ConnectivityManager's active network that rejects a missing,
 * unconnected or VPN network.
 */
package com.player.video;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /** True when a network other than a VPN is connected. */
    public static boolean isConnectedWithoutVpn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which the check below treats as offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected() && network.getType() != ConnectivityManager.TYPE_VPN;
    }
}
