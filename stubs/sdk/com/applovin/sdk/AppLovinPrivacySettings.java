// Stand-in for the AppLovin MAX SDK (not the real SDK): remembers the user consent flag that was set.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
    }

    /** The flag given to the last setHasUserConsent (false before any call). */
    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }
}
