/*
 * An EventLogger subclass that mirrors events to AppsFlyer while keeping the base behaviour. Each
 * _LogEvent override calls super first and forwards the same name and parameters to
 * AppsFlyerEventLogger only when canSkipGA is true. _NewGame always sends its settings, and it
 * calls AppsFlyerLib directly, so it is not gated by AppsFlyerEventLogger's init flag. The
 * constructor also subscribes to the ad network's view and click events, routing them through the
 * _AppsFlyerAdView and _AppsFlyerAdClick overrides.
 */
package com.garnolia.freecellfree;

import com.appsflyer.AppsFlyerLib;
import com.garnolia.brad.JavaExternalAdNetwork;
import com.garnolia.brad.java_events.Delegate3;
import com.garnolia.freecell.lib.GarnoliaApp;
import com.garnolia.freecell.lib.EventLogger;

import java.util.HashMap;
import java.util.Map;

public class FreeEventLogger extends EventLogger {
    static final String TAG = "EventLogger";

    private FreeEventLogger() {
        super();
        // Runs the base Init through the override below, which only delegates to super.
        Init();

        // Here and not in Init, which runs twice: the ad networks' views and clicks go to AppsFlyer.
        JavaExternalAdNetwork.AppsFlyerAdViewEvent.Add(new Delegate3<String, String, String>() {
            @Override
            public void run(String networkName, String adType, String placementId) {
                _AppsFlyerAdView(networkName, adType, placementId);
            }
        });
        // Ad clicks follow the same route and become af_ad_click events.
        JavaExternalAdNetwork.AppsFlyerAdClickEvent.Add(new Delegate3<String, String, String>() {
            @Override
            public void run(String networkName, String adType, String placementId) {
                _AppsFlyerAdClick(networkName, adType, placementId);
            }
        });
    }

    @Override
    protected void Init() {
        super.Init();
    }

    public static void LogAppsFlyerStandardEvent(int AppsFlyerStandardEvent) {
    }

    /**
     * Forwards to the static helper, so the same init gate applies.
     */
    @Override
    protected void _AppsFlyerAdClick(String networkName, String adType, String placementId) {
        AppsFlyerEventLogger.AppsFlyerAdClick( networkName, adType, placementId );
    }

    @Override
    protected void _AppsFlyerAdView(String networkName, String adType, String placementId) {
        AppsFlyerEventLogger.AppsFlyerAdView( networkName, adType, placementId );
    }



    /**
     * Base logging always runs. AppsFlyer receives the event only when canSkipGA is true: ("Win",
     * false) reaches only the base logger.
     */
    @Override
    protected void _LogEvent(String eventName, boolean canSkipGA) {

        super._LogEvent(eventName, canSkipGA);

        if (canSkipGA) {
            AppsFlyerEventLogger.LogEvent(eventName);
        }
    }

    /**
     * Sends the eight settings under their own names. Unlike the _LogEvent overrides, it ignores
     * any canSkipGA choice and sends even before AppsFlyerEventLogger has initialized.
     */
    @Override
    protected void _NewGame(boolean statusBarHidden, boolean showScore, boolean showTimeMoves, boolean soundEffectsOn, int frontStyle, int backdrop, boolean faces, boolean autoplayEnabled) {
        super._NewGame(statusBarHidden, showScore, showTimeMoves, soundEffectsOn, frontStyle, backdrop, faces, autoplayEnabled );

        Map<String, Object> params = new HashMap<>();
        params.put( "statusBarHidden", statusBarHidden );
        params.put( "showScore", showScore );
        params.put( "showTimeMoves", showTimeMoves );
        params.put( "soundEffectsOn", soundEffectsOn );
        params.put( "frontStyle", frontStyle );
        params.put( "backdrop", backdrop  );
        params.put( "faces", faces );
        params.put( "autoplayEnabled", autoplayEnabled );

        AppsFlyerLib.getInstance().logEvent( GarnoliaApp.getContext(), "NewGame", params );
    }

    /**
     * Same pattern as above: super first, then AppsFlyer only when canSkipGA is true.
     */
    @Override
    protected void _LogEvent(String eventName, String stringKey, boolean isValue, boolean canSkipGA) {

        super._LogEvent(eventName, stringKey, isValue, canSkipGA);

        if (canSkipGA) {
            AppsFlyerEventLogger.LogEvent(eventName, stringKey, isValue);
        }
    }

    @Override
    protected void _LogEvent(String eventName, String stringKey, int intValue, boolean canSkipGA) {

        super._LogEvent(eventName, stringKey, intValue, canSkipGA);

        if (canSkipGA) {
            AppsFlyerEventLogger.LogEvent(eventName, stringKey, intValue);
        }
    }

    @Override
    public void _LogEvent(String eventName, String stringKey, String stringValue, boolean canSkipGA) {

        super._LogEvent(eventName, stringKey, stringValue, canSkipGA);

        if (canSkipGA) {
            AppsFlyerEventLogger.LogEvent(eventName, stringKey, stringValue);
        }
    }

    /**
     * If stringKey2 equals stringKey, AppsFlyer receives only the boolean, because it overwrites
     * the int in the map.
     */
    @Override
    protected void _LogEvent(String eventName, String stringKey, int intValue, String stringKey2, boolean isValue2, boolean canSkipGA) {

        super._LogEvent(eventName, stringKey, intValue, stringKey2, isValue2, canSkipGA);

        if (canSkipGA) {
            AppsFlyerEventLogger.LogEvent(eventName, stringKey, intValue, stringKey2, isValue2);
        }
    }

    /**
     * paramValues must be at least as long as paramNames, or the forwarding step throws after the
     * base logger has already run.
     */
    @Override
    protected void _LogEvent(String eventName, String[] paramNames, Object[] paramValues, boolean canSkipGA) {

        super._LogEvent(eventName, paramNames, paramValues, canSkipGA);

        if (canSkipGA) {
            AppsFlyerEventLogger.LogEvent(eventName, paramNames, paramValues);
        }
    }

}
