// Stand-in for the AppLovin MAX SDK (not the real SDK): the (empty) configuration passed to onSdkInitialized.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
