// Stand-in for the Mobclix SDK (not the real SDK): the callbacks of a MobclixAdView.
package com.mobclix.android.sdk;

public interface MobclixAdViewListener {
    String keywords();

    void onAdClick(MobclixAdView adView);

    void onCustomAdTouchThrough(MobclixAdView adView, String s);

    void onFailedLoad(MobclixAdView adView, int responseCode);

    boolean onOpenAllocationLoad(MobclixAdView adView, int responseCode);

    void onSuccessfulLoad(MobclixAdView adView);

    String query();
}
