// Stand-in for the AppLovin MAX SDK (not the real SDK): logs the settings that are set.
package com.applovin.sdk;

import android.util.Log;

public class AppLovinSdkSettings {
    public void setMuted(boolean muted) {
        Log.d("AppLovinSdk", "muted " + muted);
    }

    public void setUserIdentifier(String userIdentifier) {
        Log.d("AppLovinSdk", "user identifier " + userIdentifier);
    }
}
