// Stand-in for the AppLovin MAX SDK (not the real SDK): holds the settings that were set.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;
    private String userIdentifier;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }
}
