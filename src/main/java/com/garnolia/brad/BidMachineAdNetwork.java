/*
 * Connects BidMachine interstitials to the JavaExternalAdNetwork contract in two stages.
 * FetchAdWithPriceFloor builds a request from the shared builder with the given floor and sends
 * it. BidMachineRequestListener turns a won auction into LoadInterstitialAd, which replaces any
 * held ad with a new InterstitialAd that loads that request. BidMachineAdListener then reports
 * load success or failure, expiry and close to native code through the base-class helpers. ShowAd
 * and DismissAd share the expectingDismiss flag, so a close only destroys the ad and reports
 * dismissal after a show was requested.
 */
package com.garnolia.brad;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.BidMachine;
import io.bidmachine.PriceFloorParams;
import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialListener;
import io.bidmachine.interstitial.InterstitialRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public class BidMachineAdNetwork extends JavaExternalAdNetwork {
    public static String TAG = "BidMachine";
    private InterstitialRequest interstitialRequest;
    private InterstitialAd interstitialAd;
    /**
     * Set by ShowAd and cleared by DismissAd; while it is false, DismissAd neither destroys the ad
     * nor reports AdDismissed.
     */
    private boolean expectingDismiss = false;
    /**
     * Created once in the constructor with the request listener attached; each fetch reuses it and
     * changes only the price floor.
     */
    private InterstitialRequest.Builder interstitialRequestBuilder;
    private Activity appActivity;

    public BidMachineAdNetwork(long externalAdNetworkWrapper) {
        super(externalAdNetworkWrapper);
        if (!IsDeviceCompatible()) {
            Log.i(TAG, "Device sdk version too low, can't use BidMachine ad network.  Sdk Level = " + Integer.toString(Build.VERSION.SDK_INT));
            return;
        }
        // GetActivity returns what JavaExternalAdNetwork.Init stored, so Init must run first or
        // getApplicationContext below throws a NullPointerException.
        appActivity = GetActivity();
        BidMachine.setLoggingEnabled(true);
        BidMachine.initialize(appActivity.getApplicationContext(), "YOUR_BIDMACHINE_SOURCE_ID");
        interstitialRequestBuilder = new InterstitialRequest.Builder();
        interstitialRequestBuilder.setListener(new BidMachineRequestListener());
    }

    private class BidMachineAdListener implements InterstitialListener {

        @Override
        public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
            Log.d(TAG, "onAdLoaded()");
            MediatedInfoAvailable(GetAdditionalInfo(interstitialAd));

            AdFetchSucceeded();
        }

        @Override
        public void onAdLoadFailed(@NonNull InterstitialAd interstitialAd, @NonNull BMError bmError) {
            Log.d(TAG, "onAdLoadFailed() error - " + bmError.toString());
            // Dropping the failed ad makes IsReady false and GetPrice 0.0 until a later load
            // succeeds.
            destroyInterstitialAd();
            AdFetchFailed();
        }

        @Override
        public void onAdImpression(@NonNull InterstitialAd interstitialAd) {
            Log.d(TAG, "onAdImpression - ");
        }

        @Override
        public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
            Log.d(TAG, "onAdClicked - ");
            AppsFlyerAdClickEvent.Invoke(GetName(), "Interstitial", "YOUR_BIDMACHINE_SOURCE_ID");
        }

        @Override
        public void onAdExpired(@NonNull InterstitialAd interstitialAd) {
            AdExpired();
            Log.d(TAG, " BidMachine onAdExpired - ");
        }

        @Override
        public void onAdShowFailed(@NonNull InterstitialAd interstitialAd, @NonNull BMError bmError) {
            Log.d(TAG, "onAdShowFailed() error - " + bmError.toString());

            // Reports dismissal straight to native code rather than through DismissAd, so the ad
            // object is kept and expectingDismiss is left as ShowAd set it.
            AdDismissed();
        }

        @Override
        public void onAdClosed(@NonNull InterstitialAd interstitialAd, boolean finished) {
            // Routed through DismissAd so the ad is destroyed and dismissal reported only if
            // ShowAd set expectingDismiss.
            DismissAd();
            Log.d(TAG, " BidMachine onAdClosed - ");
        }
    }

    private class BidMachineRequestListener implements InterstitialRequest.AdRequestListener {
        @Override
        public void onRequestExpired(@NonNull InterstitialRequest adRequest) {
            AdFetchFailed();
            Log.d(TAG, "BidMachine Request Expired");
        }

        @Override
        public void onRequestFailed(@NonNull InterstitialRequest adRequest, @NonNull BMError bmError) {
            AdFetchFailed();
            Log.d(TAG, "BidMachine Request Failed");
        }

        @Override
        public void onRequestSuccess(@NonNull InterstitialRequest adRequest, @NonNull AuctionResult auctionResult) {
            // A won auction moves on to loading the creative; failure or expiry of the request
            // reports fetch failure instead.
            LoadInterstitialAd();
            Log.d(TAG, "BidMachine Request Success");
        }
    }

    private void FetchBidMachineInterstitial(double priceFloor) {
        // The floor goes under the key "mediation_price"; FetchAd passes 0, so plain fetches carry
        // a zero floor.
        PriceFloorParams priceFloorParams = new PriceFloorParams().addPriceFloor("mediation_price", priceFloor);
        interstitialRequestBuilder.setPriceFloorParams(priceFloorParams);
        // Each fetch builds a new request and overwrites the field that LoadInterstitialAd later
        // reads.
        interstitialRequest = interstitialRequestBuilder.build();
        interstitialRequest.request(appActivity.getApplicationContext());
    }

    private void LoadInterstitialAd() {
        // Rechecks the request when the success callback arrives: no auction result or an expired
        // request counts as fetch failure, and no ad is created.
        if (interstitialRequest.getAuctionResult() == null || interstitialRequest.isExpired()) {
            AdFetchFailed();
            return;
        }
        // The previous ad is destroyed before the field is replaced, so only the newest
        // InterstitialAd stays referenced.
        destroyInterstitialAd();
        interstitialAd = new InterstitialAd(appActivity.getApplicationContext());
        interstitialAd.setListener(new BidMachineAdListener());
        interstitialAd.load(interstitialRequest);
    }

    private void destroyInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public static void SetGDPRConsent(boolean isConsentGiven) {
        BidMachine.setConsentConfig(isConsentGiven, "");
    }

    static AdNetworkCreator getCreator() {
        return externalAdNetworkWrapper -> IsDeviceCompatible()
                ? new BidMachineAdNetwork(externalAdNetworkWrapper)
                : null;
    }

    @Override
    public void DismissAd() {
        Log.d(TAG, "Bid Machine DismissAd()");
        if (expectingDismiss) {
            expectingDismiss = false;
            destroyInterstitialAd();
            AdDismissed();
        }
    }

    @Override
    public void FetchAd(String placementId) {
        FetchAdWithPriceFloor(0);
    }

    @Override
    public void FetchAdWithPriceFloor(double priceFloor) {
        Log.d(TAG, "Fetch BidMachine Ad()");
        FetchBidMachineInterstitial(priceFloor);
        if (!IsDeviceCompatible()) {
            Log.i("BidMachine", "Device sdk version too low, can't use BidMachine ad network.  Sdk Level = " + Integer.toString(Build.VERSION.SDK_INT));
        }
    }

    @Override
    public String GetName() {return "bidmachine";}

    @Override
    public double GetPrice() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // The price comes from the loaded ad's auction result; with no ad or an unloaded one
            // the result is 0.0.
            return interstitialAd.getAuctionResult().getPrice();
        }
        else return 0.0;
    }

    @Override
    public boolean IsReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public void ShowAd() {
        Log.d(TAG, "Bid Machine ShowAd()");
        if(interstitialAd != null && interstitialAd.canShow() && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        // Set whether or not show() ran, so the next DismissAd call destroys the ad and reports
        // AdDismissed.
        expectingDismiss = true;
    }

    /**
     * Returns only a fixed label, "ad was null" or "bid machine"; the auction price is logged, not
     * included.
     */
    private String GetAdditionalInfo(@Nullable InterstitialAd interstitialAd) {
        Log.d(TAG, "mediation info: bid machine");
        String info;
        if (interstitialAd == null) {
            info = "ad was null";
        } else {
            info = "bid machine";
            Log.d(TAG, "postbid price " + interstitialAd.getAuctionResult().getPrice());
        }
        return info;
    }

    public static boolean IsDeviceCompatible() {
        return true;
    }
}
