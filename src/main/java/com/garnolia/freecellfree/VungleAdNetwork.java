/*
 * Exposes the Vungle video SDK, through its shared VunglePub instance, as a JavaExternalAdNetwork.
 * The SDK caches ads itself, so FetchAd only checks whether an ad is cached. The start and end of
 * a show arrive as onAdStart and onAdEnd, which are forwarded to AdWillShow and AdDismissed.
 * Static state lets lifecycle calls and sound muting work without an instance.
 */
package com.garnolia.freecellfree;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleAdNetwork extends JavaExternalAdNetwork
{
	/**
	 * Set once any instance has called init; until then the static onResume and onPause do
	 * nothing.
	 */
	static boolean initialized = false;
	private static final VunglePub vunglePub = VunglePub.getInstance();
	private static AdConfig adConfig = null;

	static JavaExternalAdNetwork.AdNetworkCreator getCreator() {
		return new JavaExternalAdNetwork.AdNetworkCreator() {
				public JavaExternalAdNetwork Create(
					int externalAdNetworkWrapper) {
					return new VungleAdNetwork(
						externalAdNetworkWrapper);
				}
			};
	}

	public VungleAdNetwork(
		int externalAdNetworkWrapper)
	{
		super(externalAdNetworkWrapper);
		// Each construction calls init and installs a listener on the shared instance, replacing
		// any listener set earlier.
		vunglePub.init(
			GetActivity(),
			GetStringFromId(R.string.Vungle));
		initialized = true;

        vunglePub.setEventListener(new EventListener(){
        	@Override
        	public void onAdEnd(boolean wasSuccessfulView) {
				AdDismissed();
			}

            @Override
            public void onAdUnavailable(String reason) {
            	
            }

            @Override
            public void onAdStart() {
            	AdWillShow();
            }

            @Override
            public void onVideoView(boolean isCompletedView,
            		int watchedMillis, int videoDurationMillis) {
            	
            }
            
            @Override
            public void onCachedAdAvailable() {
            	
            }
        });
	}

	public String GetName()
	{
		return "vungle";
	}

	public void FetchAd()
	{
		// Reports the result at once from the SDK cache instead of starting a load.
		if (vunglePub.isCachedAdAvailable()) {
			AdFetchSucceeded();
		} else {
			AdFetchFailed();
		}
	}

	public void ShowAd()
	{
		// The config is shared with SetSoundEffectsMuted, so a mute set before the first show is
		// kept; it is created here only if neither method has run yet.
		if (adConfig == null) {
				adConfig = new AdConfig();
		}
		vunglePub.playAd(adConfig);
	}
	
	public boolean IsReady()
	{
		return vunglePub.isCachedAdAvailable();
	}
	
	public static void onResume() {
		if (initialized) {
			vunglePub.onResume();
		}
	}
	
	public static void onPause() {
		if (initialized) {
			vunglePub.onPause();
		}
	}
	
	public static void SetSoundEffectsMuted (boolean muted) {
		if (adConfig == null) {
			adConfig = new AdConfig();
		}
		adConfig.setSoundEnabled(!muted);
	}
}
