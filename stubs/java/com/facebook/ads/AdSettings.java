// Stand-in for Facebook Audience Network: settings are only kept.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    public enum IntegrationErrorMode { INTEGRATION_ERROR_CRASH_DEBUG_MODE, INTEGRATION_ERROR_CALLBACK_MODE }

    static IntegrationErrorMode integrationErrorMode;
    static final List<String> testDevices = new ArrayList<>();

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }
}
