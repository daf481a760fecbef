// Stand-in for the Amazon APS SDK (not the real SDK): remembers the app id and MRAID settings given to it.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static final AdRegistration instance = new AdRegistration();
    private static String appId;
    private static String[] mraidSupportedVersions;
    private static MRAIDPolicy mraidPolicy;

    public static AdRegistration getInstance(String appId, Context context) {
        AdRegistration.appId = appId;
        return instance;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    /** The app id given to the last getInstance, or null. */
    public static String getAppId() {
        return appId;
    }

    public static String[] getMRAIDSupportedVersions() {
        return mraidSupportedVersions;
    }

    public static MRAIDPolicy getMRAIDPolicy() {
        return mraidPolicy;
    }
}
