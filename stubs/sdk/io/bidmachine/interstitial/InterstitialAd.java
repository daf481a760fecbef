// Stand-in for the BidMachine SDK (not the real SDK): load reports the request's auction as a
// loaded ad on the main thread, and show reports an impression and then a finished close.
package io.bidmachine.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public class InterstitialAd {
    private InterstitialListener listener;
    private AuctionResult auctionResult;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public InterstitialAd(Context context) {
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Posts to the main looper: a request with an auction result that has not expired gives a
     * loaded ad (onAdLoaded), any other request gives onAdLoadFailed.
     */
    public void load(InterstitialRequest request) {
        post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (request.getAuctionResult() == null || request.isExpired()) {
                listener.onAdLoadFailed(this, new BMError("no auction result to load"));
                return;
            }
            auctionResult = request.getAuctionResult();
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean canShow() {
        return loaded && !destroyed;
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    /**
     * Clears loaded at once, then reports onAdImpression and, in a later main looper task,
     * onAdClosed(ad, true). Without a loaded ad it reports onAdShowFailed instead.
     */
    public void show() {
        if (!canShow()) {
            post(() -> {
                if (!destroyed && listener != null) {
                    listener.onAdShowFailed(this, new BMError("no ad is loaded"));
                }
            });
            return;
        }
        loaded = false;
        shown = true;
        post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdImpression(this);
            }
            post(() -> {
                if (!destroyed && listener != null) {
                    listener.onAdClosed(this, true);
                }
            });
        });
    }

    /**
     * The stand-in's way to play a user's tap: posts onAdClicked if the ad was shown. Called
     * right after show, the click lands between the impression and the close.
     */
    public void click() {
        if (!shown) {
            return;
        }
        post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdClicked(this);
            }
        });
    }

    /** Stops all further callbacks and clears loaded. */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
