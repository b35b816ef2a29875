// Stand-in for Facebook Audience Network: the settings change nothing here.
package com.facebook.ads;

/**
 * Both calls ignore their argument here, while the SDK sets its integration error handling and
 * registers a test device.
 */
public class AdSettings {
    public enum IntegrationErrorMode { INTEGRATION_ERROR_CRASH_DEBUG_MODE, INTEGRATION_ERROR_CALLBACK_MODE }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public static void addTestDevice(String deviceHash) {
    }
}
