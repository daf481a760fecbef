// Stand-in for the BidMachine SDK (not the real SDK): logs the settings given to it.
package io.bidmachine;

import android.content.Context;
import android.util.Log;

public class BidMachine {
    private static final String TAG = "BidMachine";

    public static void setLoggingEnabled(boolean enabled) {
        Log.d(TAG, "logging " + enabled);
    }

    public static void initialize(Context context, String sourceId) {
        Log.d(TAG, "initialize " + sourceId);
    }

    public static void setConsentConfig(boolean hasConsent, String consentString) {
        Log.d(TAG, "consent " + hasConsent + " '" + consentString + "'");
    }
}
