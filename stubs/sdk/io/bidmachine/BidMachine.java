// Stand-in for the BidMachine SDK (not the real SDK): remembers the settings given to it.
package io.bidmachine;

import android.content.Context;

public class BidMachine {
    private static boolean loggingEnabled;
    private static String sourceId;
    private static boolean consentGiven;
    private static String consentString;

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void initialize(Context context, String sourceId) {
        BidMachine.sourceId = sourceId;
    }

    public static void setConsentConfig(boolean hasConsent, String consentString) {
        BidMachine.consentGiven = hasConsent;
        BidMachine.consentString = consentString;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /** The source id given to the last initialize, or null before any. */
    public static String getSourceId() {
        return sourceId;
    }

    public static boolean hasConsent() {
        return consentGiven;
    }

    public static String getConsentString() {
        return consentString;
    }
}
