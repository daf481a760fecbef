/*
 * Adapts the MdotM interstitial to JavaExternalAdNetwork. FetchAd sends a request carrying the
 * R.string.MdotM app key and maps the SDK's receive, failure and dismiss callbacks to
 * AdFetchSucceeded, AdFetchFailed and AdDismissed. The field holding the interstitial doubles as
 * state: it is cleared on dismissal and on failure, so IsReady falls to false.
 */
package com.garnolia.freecellfree;

import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;
import com.mdotm.android.view.MdotMInterstitial;

public class MdotMAdNetwork extends JavaExternalAdNetwork {
	static JavaExternalAdNetwork.AdNetworkCreator getCreator() {
		return new JavaExternalAdNetwork.AdNetworkCreator() {
			public JavaExternalAdNetwork Create(
				int externalAdNetworkWrapper) {
				return new MdotMAdNetwork(externalAdNetworkWrapper);
			}
		};
	}

	private MdotMInterstitial mdotmInterstitial;

	public MdotMAdNetwork(
			int externalAdNetworkWrapper) {
		super(externalAdNetworkWrapper);
	}

	public String GetName() {
		return "mdotm";
	}

	public void FetchAd() {
		MdotMAdRequest adRequest =
			new MdotMAdRequest();
		adRequest.setAppKey(GetStringFromId(R.string.MdotM));
		adRequest.setLoadInterstitial(true);

		// Each fetch replaces the field with a new interstitial, and the earlier one is dropped.
		mdotmInterstitial =
			new MdotMInterstitial(GetActivity());
		mdotmInterstitial.
			loadInterstitial(
				new MdotMAdEventListener() {
					public void willShowInterstitial() { }
					public void onReceiveInterstitialAd() {
						AdFetchSucceeded();
					}
					public void onReceiveBannerAd() { }
					public void
					onLeaveApplicationFromInterstitial() { }
					public void
					onLeaveApplicationFromBanner() { }
					public void onInterstitialDismiss() {
						AdDismissed();
						mdotmInterstitial = null;
					}
					public void onInterstitialAdClick() {}
					public void
					onFailedToReceiveInterstitialAd() {
						// Failure is reported only while the field is still set, so a second
						// failure after the field was cleared is not reported again.
						if (mdotmInterstitial != null) {
							AdFetchFailed();
						}
						mdotmInterstitial = null;
					}
					public void
					onFailedToReceiveBannerAd() { }
					public void onDismissScreen() { }
					public void onBannerAdClick() {}
					public void didShowInterstitial() { }
				},
				adRequest);
	}

	public void ShowAd() {
		AdWillShow();
		mdotmInterstitial.
			showInterstitial(GetActivity());
	}

	public boolean IsReady() {
		// Reads the SDK's public readiness flag; a null field counts as not ready.
		return (mdotmInterstitial != null &&
			mdotmInterstitial.isInterstitialReady);
	}
}
