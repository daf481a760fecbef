/*
 * Wraps a MoPub interstitial, keyed by the R.string.MNectar unit id, behind the
 * JavaExternalAdNetwork contract. FetchAd creates and loads the interstitial. Its listener turns
 * load, failure and dismissal events into AdFetchSucceeded, AdFetchFailed and AdDismissed calls.
 * After a failure or dismissal the listener tears the interstitial down and clears the field, so
 * IsReady stays false until the next FetchAd.
 */
package com.garnolia.freecellfree;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MNectarAdNetwork extends JavaExternalAdNetwork {
    /**
     * Returns a factory whose Create builds a new instance around the given int wrapper handle.
     */
    static JavaExternalAdNetwork.AdNetworkCreator getCreator() {
        return new JavaExternalAdNetwork.AdNetworkCreator() {
            public JavaExternalAdNetwork Create(
                    int externalAdNetworkWrapper) {
                return new MNectarAdNetwork(externalAdNetworkWrapper);
            }
        };
    }

    /**
     * Null before the first fetch and after a failed load or a dismissal; otherwise it holds the
     * interstitial from the latest FetchAd.
     */
    MoPubInterstitial moPubInterstitial;

    public MNectarAdNetwork(
            int externalAdNetworkWrapper) {
        super(externalAdNetworkWrapper);
    }

    public String GetName() {
        return "mnectar";
    }

    /**
     * Each call builds a new interstitial and destroys any earlier one. Readiness is reported
     * later through the listener, not by this method.
     */
    public void FetchAd() {
        if (moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }
        moPubInterstitial = new MoPubInterstitial(
                GetActivity(),
                GetStringFromId(R.string.MNectar));

        moPubInterstitial.setInterstitialAdListener(
                new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialShown(
                            final MoPubInterstitial interstitial) {
                    }

                    @Override
                    public void onInterstitialLoaded(
                            final MoPubInterstitial interstitial) {
                        AdFetchSucceeded();
                    }

                    @Override
                    public void onInterstitialFailed(
                            final MoPubInterstitial interstitial,
                            final MoPubErrorCode errorCode) {
                        AdFetchFailed();
                        // The listener is detached before destroy and the field is cleared, so
                        // IsReady reports false and the next FetchAd starts from nothing.
                        moPubInterstitial.
                                setInterstitialAdListener(null);
                        moPubInterstitial.destroy();
                        moPubInterstitial = null;
                    }

                    @Override
                    public void onInterstitialDismissed(
                            final MoPubInterstitial interstitial) {
                        AdDismissed();
                        moPubInterstitial.
                                setInterstitialAdListener(null);
                        moPubInterstitial.destroy();
                        moPubInterstitial = null;
                    }

                    @Override
                    public void onInterstitialClicked(
                            final MoPubInterstitial interstitial) {
                    }
                });

        moPubInterstitial.load();
    }

    public void ShowAd() {
        // Needs a loaded interstitial: the field is null after a failure or dismissal, so IsReady
        // must be true before this is called.
        AdWillShow();
        moPubInterstitial.show();
    }

    public boolean IsReady() {
        return (moPubInterstitial != null &&
                moPubInterstitial.isReady());
    }
}
