/*
 * Connects AppLovin MAX interstitials to the JavaExternalAdNetwork contract, with an Amazon APS
 * pre-bid on the first load. The constructor initializes the AppLovin SDK muted and tagged with
 * the app user id, and registers the Amazon app. The interstitial, the first-load flag and the
 * activity are static, so every instance shares one ad. The first FetchAd runs the Amazon request
 * and attaches its response or error before loadAd, while later fetches only reattach a listener
 * and reload. MaxAdNetworkListener reports load, display and hide to native code;
 * expectingDismiss, set on display, lets a hide report dismissal once.
 */
package com.garnolia.brad;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.amazon.aps.ads.model.ApsAdNetwork;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.garnolia.bb.Core;

public class MAXAdNetwork extends JavaExternalAdNetwork {
    public static String TAG ="MAX";
    /**
     * Static, created by the first FetchAd and then shared by all instances.
     */
    private static MaxInterstitialAd interstitialAd;
    /**
     * Static, so only the first FetchAd across all instances makes the Amazon bid request.
     */
    private static boolean isFirstLoad = true;
    /**
     * Overwritten by each constructor; FetchAd and ShowAd use it.
     */
    private static Activity activity;
    /**
     * Per instance, set from the loaded ad and read by GetPrice.
     */
    private double revenueForCurrentAd;
    private boolean expectingDismiss = false;

    public MAXAdNetwork(long externalAdNetworkWrapper) {
        super(externalAdNetworkWrapper);
        if (!IsDeviceCompatible()) {
            Log.i(TAG, "Device sdk version too low, can't use MAX ad network.  Sdk Level = " + Integer.toString(Build.VERSION.SDK_INT));
            return;
        }

        activity = GetActivity();

        // Initialization uses the AppLovin SDK key from gen_library_ids with MAX as the mediation
        // provider; completion is only logged.
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(gen_library_ids.getapplovin())
                .setMediationProvider( "max" )
                .build();
        AppLovinSdkSettings settings = AppLovinSdk.getInstance( activity.getApplicationContext() ).getSettings();
        settings.setMuted(true);
        settings.setUserIdentifier(Core.GetUserId());

        AppLovinSdk.getInstance(activity.getApplicationContext() ).initialize( initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.d("Max", "MAX sdk successfully initialized");
            }
        });
        AdRegistration.getInstance(gen_library_ids.getamazon_appId(), activity);
        AdRegistration.setMRAIDSupportedVersions(new String[] { "1.0", "2.0", "3.0" });
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
    }

    private class MaxAdNetworkListener implements MaxAdListener {
        @Override
        public void onAdLoaded(MaxAd ad) {
            Log.d(TAG, "onAdLoaded()");
            MediatedInfoAvailable(GetAdditionalInfo(ad));
            // Stored before reporting success, so a price check triggered by that success sees
            // this ad's revenue.
            revenueForCurrentAd = ad.getRevenue();
            AdFetchSucceeded();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Log.d(TAG, "onAdLoadFailed() error - " + error);

            AdFetchFailed();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Log.d(TAG, "onAdDisplayed()");
            AppsFlyerAdViewEvent.Invoke(ad.getNetworkName(), "Interstitial", gen_library_ids.getmax_unitID());
            AdWillShow();
            // Set only here, so a hide without a prior display reports no dismissal.
            expectingDismiss = true;
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Log.d(TAG, "onAdHidden()");
            DismissAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Log.d(TAG, "onAdClicked()");
            AppsFlyerAdClickEvent.Invoke(ad.getNetworkName(), "Interstitial", gen_library_ids.getmax_unitID());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Log.d(TAG, "onAdDisplayFailed() error - " + error);

            // A failed display is reported as a dismissal directly, without going through
            // DismissAd.
            AdDismissed();
        }
    }

    static AdNetworkCreator getCreator() {
        return externalAdNetworkWrapper -> IsDeviceCompatible()
                    ? new MAXAdNetwork(externalAdNetworkWrapper)
                    : null;
    }

    private String GetAdditionalInfo(MaxAd ad) {
        // Builds the mediation label, e.g. " - MAX mediation: no ad loaded" when the ad is null,
        // otherwise with the network name in that place.
        String adInfo = "";

        String networkName = "no ad loaded";
        if (ad != null) {
            networkName = ad.getNetworkName();
        }
        Log.d(TAG, "mediation info: " + networkName);
        adInfo += " - MAX mediation: " + networkName;

        return adInfo;
    }

    @Override
    public void DismissAd() {
        Log.d(TAG, "DismissAd()");
        if (expectingDismiss) {
            expectingDismiss = false;
            AdDismissed();
        }
    }

    @Override
    public void FetchAd(String placement) {
        Log.d(TAG, "FetchAd()");

        if (IsDeviceCompatible()) {
            if (isFirstLoad) {
                isFirstLoad = false;
                if (interstitialAd == null) {
                    interstitialAd = new MaxInterstitialAd(gen_library_ids.getmax_unitID());
                    interstitialAd.setListener(new MaxAdNetworkListener());
                }

                DTBAdRequest loader = new DTBAdRequest(activity.getApplicationContext(), new DTBAdNetworkInfo(ApsAdNetwork.MAX));
                // Requests a 320 by 480 video slot under the Amazon unit id.
                loader.setSizes(new DTBAdSize.DTBVideo(320, 480, gen_library_ids.getamazon_unitID()));
                // Both Amazon outcomes end in loadAd, with the error or the response attached
                // first as a local extra parameter, so an Amazon failure does not block the MAX
                // load.
                loader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onSuccess(DTBAdResponse dtbAdResponse) {
                        interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                        interstitialAd.loadAd();
                    }
                });
            } else {
                // The ad is shared, so its events go to the instance that fetched it last.
                interstitialAd.setListener(new MaxAdNetworkListener());
                // Later fetches skip the Amazon request and reload the shared ad directly.
                interstitialAd.loadAd();
            }
        } else {
            Log.i("MAX", "Device sdk version too low, can't use MAX ad network.  Sdk Level = " + Integer.toString(Build.VERSION.SDK_INT));
        }
    }

    @Override
    public void FetchAdWithPriceFloor(double priceFloor) {
        // Price floors are not used for MAX.
    }

    @Override
    public String GetName() {
        return "max";
    }

    @Override
    public double GetPrice() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            // Scales the stored per-ad revenue by 1000, e.g. 0.0025 becomes 2.5; the result is 0.0
            // when no ad is ready.
            return revenueForCurrentAd * 1000;
        }
        else {
            return 0.0;
        }
    }

    @Override
    public boolean IsReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void ShowAd() {
        Log.d(TAG, "ShowAd()");
        if (interstitialAd != null) {
            // Shown on the static activity captured by the most recent constructor.
            interstitialAd.showAd(activity);
        }
    }

    public static boolean IsDeviceCompatible() {
        return true;
    }

    public static void SetGDPRConsent(boolean isConsentGiven) {
        // Consent goes to AppLovin privacy settings, using the base-class activity as context.
        AppLovinPrivacySettings.setHasUserConsent(isConsentGiven, GetActivity());
    }
}
