// Stand-in for the AppsFlyer SDK (not the real SDK): receives the deep link result reported by AppsFlyerLib.start.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult deepLinkResult);
}
