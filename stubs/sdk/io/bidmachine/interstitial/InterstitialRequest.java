// Stand-in for the BidMachine SDK (not the real SDK): request runs an auction on the main thread
// that is won at the highest price floor set.
package io.bidmachine.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import io.bidmachine.PriceFloorParams;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public class InterstitialRequest {
    public interface AdRequestListener {
        void onRequestSuccess(@NonNull InterstitialRequest request, @NonNull AuctionResult auctionResult);

        void onRequestFailed(@NonNull InterstitialRequest request, @NonNull BMError error);

        void onRequestExpired(@NonNull InterstitialRequest request);
    }

    public static class Builder {
        private AdRequestListener listener;
        private PriceFloorParams priceFloorParams;

        public Builder setListener(AdRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPriceFloorParams(PriceFloorParams priceFloorParams) {
            this.priceFloorParams = priceFloorParams;
            return this;
        }

        public InterstitialRequest build() {
            return new InterstitialRequest(listener, priceFloorParams);
        }
    }

    private final AdRequestListener listener;
    private final PriceFloorParams priceFloorParams;
    private AuctionResult auctionResult;
    private boolean expired;

    private InterstitialRequest(AdRequestListener listener, PriceFloorParams priceFloorParams) {
        this.listener = listener;
        this.priceFloorParams = priceFloorParams;
    }

    /**
     * Posts the auction to the main looper: the result's price is the highest price floor set
     * (0 without floors), and onRequestSuccess is reported.
     */
    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            auctionResult = new AuctionResult(priceFloorParams == null ? 0 : priceFloorParams.getPrice());
            if (listener != null) {
                listener.onRequestSuccess(this, auctionResult);
            }
        });
    }

    /** The auction result, or null until the auction has run. */
    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * The stand-in's way to play the SDK's expiry of a request: isExpired() becomes true and
     * onRequestExpired is reported at once. An auction still pending runs as usual.
     */
    public void expire() {
        expired = true;
        if (listener != null) {
            listener.onRequestExpired(this);
        }
    }
}
