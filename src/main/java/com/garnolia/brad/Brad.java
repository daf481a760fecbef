/*
 * Static helpers: AdFetchStarted schedules a timeout check for one wrapper on the main looper, and
 * SetGDPRConsent forwards consent to MAXAdNetwork only.
 */
package com.garnolia.brad;

import android.os.Handler;
import android.os.Looper;

public class Brad {
    static void AdFetchStarted(long maxAdFetchTimeSeconds, long externalAdNetworkWrapper) {
        // The delay is seconds times 1000, e.g. 5 becomes 5000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Native.CheckForAdFetchTimeout(externalAdNetworkWrapper);
            }
        }, maxAdFetchTimeSeconds * 1000);
    }

    public static native void UpdatePrivacyPreferences();

    public static void SetGDPRConsent(boolean gdprConsent) {
        MAXAdNetwork.SetGDPRConsent(gdprConsent);
    }
}
