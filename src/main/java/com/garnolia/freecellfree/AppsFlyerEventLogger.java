/*
 * Static wrappers that send events to the AppsFlyer SDK, all gated by one private static flag that
 * is set once initialization finishes. Init runs the SDK setup through AppsFlyerInitialize, which
 * also registers the deep-link listener in DeepLinks before raising the flag. Until then, every
 * logging method returns at once, so events sent before Init are dropped rather than queued. After
 * that, each call builds a fresh HashMap of parameters and hands it to logEvent with the event
 * name.
 */
package com.garnolia.freecellfree;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.garnolia.bb.UserPropertyConfig;
import com.garnolia.freecell.lib.GarnoliaApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/* Static helpers for logging AppsFlyer events */

public class AppsFlyerEventLogger {
    /**
     * Log tag used by Init and by the conversion listener's debug output.
     */
    static final String TAG = "AppsFlyer";
    /**
     * Becomes true only as the last step of AppsFlyerInitialize and never goes back to false;
     * every public method reads it.
     */
    private static boolean isAppsFlyerInitialized = false;

    /**
     * The private constructor means the class is used only through its static members.
     */
    private AppsFlyerEventLogger() {
        super();
    }

    /**
     * Sends af_ad_click with the three values under fixed keys; FreeEventLogger calls this when an
     * ad network reports a click.
     */
    public static void AppsFlyerAdClick(String networkName, String adType, String placementId) {
        if (!isAppsFlyerInitialized)
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("networkName", networkName);
        params.put("adType", adType);
        params.put("placementId", placementId);

        AppsFlyerLib.getInstance().logEvent(GarnoliaApp.getContext(), "af_ad_click", params);
    }

    /**
     * Same as AppsFlyerAdClick, but the event name is af_ad_view.
     */
    public static void AppsFlyerAdView( String networkName, String adType, String placementId) {
        if (!isAppsFlyerInitialized)
            return;

        Map<String, Object> params = new HashMap<>();
        params.put( "networkName", networkName );
        params.put( "adType", adType );
        params.put( "placementId", placementId );

        AppsFlyerLib.getInstance().logEvent(GarnoliaApp.getContext(), "af_ad_view", params);
    }

    /**
     * Inits the SDK, then subscribes to deep links, then sets the flag. If init throws, the flag
     * stays false, logging stays off and a later Init call tries again.
     */
    private static void AppsFlyerInitialize( String devKey ) {
        final GarnoliaApp context = GarnoliaApp.Get();
        // These callbacks write the attribution or conversion data to the debug log. Conversion
        // data also sets the install-source user properties.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d(TAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData ) {
                // Each attribution key is logged with its value, one line per entry.
                Set<String> keys = attributionData.keySet();
                for (String key : keys )
                    Log.d(TAG, "attribute: " + key + " = " + attributionData.get(key));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(TAG, "error onAttributionFailure : " + errorMessage);
            }

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {

                Set<String> keys = conversionData.keySet();
                for (String key : keys )
                    Log.d(TAG, "attribute: " + key + " = " + conversionData.get(key));
                // Runs only after every entry has been logged, and receives the same map that the
                // SDK passed in.
                UserPropertyConfig.Get().onConversionSuccess(conversionData);
			}
		};

		// The SDK gets the application object from GarnoliaApp.Get(), not an activity.
		AppsFlyerLib.getInstance().init( devKey, conversionListener, context);
		// The deep-link listener is attached right after init and before the flag is set.
		DeepLinks.SetUpAppsFlyerDeepLinkSubscriber(AppsFlyerLib.getInstance() );

		isAppsFlyerInitialized = true;
	}

	/**
	 * Calling Init again after a successful init does nothing, so the dev key can only be applied
	 * once.
	 */
	public static void Init( Activity activity, String devKey ) {

		if( isAppsFlyerInitialized )
			return;

		android.util.Log.d( AppsFlyerEventLogger.TAG, "AppsflyerEventLoggerService::Init()" );

		AppsFlyerInitialize( devKey );
	}



	/**
	 * Sends the event with an empty parameter map.
	 */
	public static void LogEvent( String eventName ) {

		if( !isAppsFlyerInitialized )
			return;

		Map<String, Object> props = new HashMap<>();

		AppsFlyerLib.getInstance().logEvent( GarnoliaApp.getContext(), eventName, props );
	}

	/**
	 * Each overload below puts its values into a HashMap under the given keys.
	 */
	public static void LogEvent( String eventName, String stringKey, boolean isValue ) {

		if( !isAppsFlyerInitialized )
			return;

		Map<String, Object> props = new HashMap<>();
		props.put( stringKey, isValue );

		AppsFlyerLib.getInstance().logEvent( GarnoliaApp.getContext(), eventName, props );
	}

	public static void LogEvent( String eventName, String stringKey, int intValue ) {

		if( !isAppsFlyerInitialized )
			return;

		Map<String, Object> props = new HashMap<>();
		props.put( stringKey, intValue );

		AppsFlyerLib.getInstance().logEvent( GarnoliaApp.getContext(), eventName, props );
	}

	public static void LogEvent( String eventName, String stringKey, String stringValue ) {

		if( !isAppsFlyerInitialized )
			return;

		Map<String, Object> props = new HashMap<>();
		props.put( stringKey, stringValue );

		AppsFlyerLib.getInstance().logEvent( GarnoliaApp.getContext(), eventName, props );
	}

	/**
	 * If both keys are equal, the second put overwrites the first: ("e","a",true,"a",false) sends
	 * {a=false}.
	 */
	public static void LogEvent( String eventName, String stringKey, boolean isValue, String stringKey2, boolean isValue2 ) {

		if( !isAppsFlyerInitialized )
			return;

		Map<String, Object> props = new HashMap<>();
		props.put( stringKey, isValue );
		props.put( stringKey2, isValue2 );

		AppsFlyerLib.getInstance().logEvent( GarnoliaApp.getContext(), eventName, props );
	}

	public static void LogEvent( String eventName, String stringKey, int intValue, String stringKey2, boolean isValue2 ) {

		if( !isAppsFlyerInitialized )
			return;

		Map<String, Object> props = new HashMap<>();
		props.put( stringKey, intValue );
		props.put( stringKey2, isValue2);

		AppsFlyerLib.getInstance().logEvent( GarnoliaApp.getContext(), eventName, props );
	}

	/**
	 * The values keep their Java types: the int is put as an Integer and each boolean as a
	 * Boolean.
	 */
	public static void LogEvent( String eventName, String stringKey, int intValue, String stringKey2, boolean isValue2, String stringKey3, boolean isValue3 ) {

		if( !isAppsFlyerInitialized )
			return;

		Map<String, Object> props = new HashMap<>();
		props.put( stringKey, intValue );
		props.put( stringKey2, isValue2 );
		props.put( stringKey3, isValue3 );

		AppsFlyerLib.getInstance().logEvent( GarnoliaApp.getContext(), eventName, props );
	}

	/**
	 * Pairs names and values by index. The loop is bounded by paramNames.length, so paramValues
	 * must be at least that long or the call throws ArrayIndexOutOfBoundsException; any extra
	 * values are ignored. For example, names {"a","b"} with values {1,"x"} send {a=1, b=x}.
	 */
	public static void LogEvent( String eventName, String[] paramNames, Object[] paramValues ) {

		if( !isAppsFlyerInitialized )
			return;

		Map<String, Object> props = new HashMap<>();

		for( int k = 0; k < paramNames.length; k++) {
			props.put( paramNames[ k ], paramValues[ k ] );
		}

		AppsFlyerLib.getInstance().logEvent( GarnoliaApp.getContext(), eventName, props );
	}
}
