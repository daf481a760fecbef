// Stand-in for the BidMachine SDK (not the real SDK): the callbacks of an InterstitialAd.
package io.bidmachine.interstitial;

import androidx.annotation.NonNull;

import io.bidmachine.utils.BMError;

public interface InterstitialListener {
    void onAdLoaded(@NonNull InterstitialAd ad);

    void onAdLoadFailed(@NonNull InterstitialAd ad, @NonNull BMError error);

    void onAdImpression(@NonNull InterstitialAd ad);

    void onAdClicked(@NonNull InterstitialAd ad);

    void onAdExpired(@NonNull InterstitialAd ad);

    void onAdShowFailed(@NonNull InterstitialAd ad, @NonNull BMError error);

    void onAdClosed(@NonNull InterstitialAd ad, boolean finished);
}
