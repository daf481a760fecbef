// Stand-in for the Amazon APS SDK (not the real SDK): logs the app id and MRAID settings given to it.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class AdRegistration {
    private static final String TAG = "AdRegistration";
    private static final AdRegistration instance = new AdRegistration();

    public static AdRegistration getInstance(String appId, Context context) {
        Log.d(TAG, "app id " + appId);
        return instance;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        Log.d(TAG, "MRAID versions " + Arrays.toString(versions));
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        Log.d(TAG, "MRAID policy " + policy);
    }
}
