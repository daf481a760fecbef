// Stand-in for the AppLovin MAX SDK (not the real SDK): a load reports a blank ad as loaded on the
// main thread, and a show reports it displayed and then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;


public class MaxInterstitialAd {
    /** Network name of the blank ad every load reports. */
    public static final String BLANK_AD_NETWORK_NAME = "AppLovin";
    /** Revenue of the blank ad every load reports. */
    public static final double BLANK_AD_REVENUE = 0.001;

    private MaxAdListener listener;
    private MaxAd loadedAd;
    private MaxAd shownAd;

    public MaxInterstitialAd(String adUnitId) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    /** Posts to the main looper: the blank ad becomes ready and onAdLoaded is reported. */
    public void loadAd() {
        post(() -> {
            loadedAd = new MaxAd(BLANK_AD_NETWORK_NAME, BLANK_AD_REVENUE);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    /**
     * Clears ready at once, then reports onAdDisplayed and, in a later main looper task,
     * onAdHidden. With no ready ad it reports onAdDisplayFailed instead.
     */
    public void showAd(Activity activity) {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        if (ad == null) {
            post(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(null, new MaxError("no ad is ready"));
                }
            });
            return;
        }
        shownAd = ad;
        post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            post(() -> {
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            });
        });
    }

    /**
     * The stand-in's way to play a user's tap: posts onAdClicked for the last shown ad. Does
     * nothing if no ad was shown. Called right after showAd, the click lands between displayed
     * and hidden.
     */
    public void click() {
        final MaxAd ad = shownAd;
        if (ad == null) {
            return;
        }
        post(() -> {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
