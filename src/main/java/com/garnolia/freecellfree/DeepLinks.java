/*
 * Decides whether an incoming intent URI belongs to the game and turns it into a command string.
 * For the game's own scheme the command is the URI host. URIs carrying an af_sub1 query parameter
 * are left to AppsFlyer's callback, which reads the command from af_sub1. Both paths end in
 * HandleCommandText, which logs the command and ignores null.
 */
package com.garnolia.freecellfree;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

public final class DeepLinks {
    private static final String gameName = "freecell";

    private DeepLinks() {

    }

    /**
     * A null command, such as a URI with no host or a deep link without af_sub1, is logged and
     * dropped.
     */
    private static void HandleCommandText(String command, boolean isDeepLink ) {

        if (command == null) {
            Log.d( "FreeCell", "DeepLink contained an empty string; doing nothing" );
            return;
        }

        Log.d( "FreeCell", "Handling DeepLink '" + command + "'" );
    }

    /**
     * For example, a URI with the game's scheme and host newgame passes "newgame" to
     * HandleCommandText. If the same URI also carries af_sub1, it is skipped here.
     */
    public static void LoaderActivityCreatedWithIntent(Intent intent) {
        Uri deepLink = intent.getData();

        if (deepLink == null)
            return;

        // Only handle deep links intended for the game.
        if (!IsInternalDeeplink(deepLink))
            return;

        // If Appsflyer deep link, skip (it gets handled by the deep link listener)
        if (IsAppsflyerDeeplink(deepLink))
            return;

        String gameCommand = deepLink.getHost();

        HandleCommandText(gameCommand, false);
    }

    /**
     * Accepts more URIs than LoaderActivityCreatedWithIntent does. An https URI with af_sub1
     * returns true here, even though that method ignores it because its scheme is not the game's.
     */
    public static boolean WillHandleCommand(Intent intent) {
        Uri deepLink = intent.getData();

        if (deepLink == null)
            return false;

        // Only handle deep links intended for the game.
        if (!IsInternalDeeplink(deepLink) && !IsAppsflyerDeeplink(deepLink))
            return false;

        return true;
    }

    private static boolean IsInternalDeeplink(Uri uri) {
        // equalsIgnoreCase returns false for a null scheme, so a URI without a scheme is not
        // internal.
        return "brainiumfreecell".equalsIgnoreCase(uri.getScheme());
    }

    private static boolean IsAppsflyerDeeplink(Uri uri) {
        // Only the presence of af_sub1 matters here, not its value.
        return uri.getQueryParameter("af_sub1") != null;
    }

    /**
     * NOT_FOUND and ERROR are logged and end the callback. Otherwise the af_sub1 value becomes the
     * command, and any exception while reading it is caught and logged so it does not escape the
     * listener.
     */
    public static void SetUpAppsFlyerDeepLinkSubscriber(AppsFlyerLib instance) {
        DeepLinkListener deepLinkListener = new DeepLinkListener() {
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status status = deepLinkResult.getStatus();
                if (status == DeepLinkResult.Status.NOT_FOUND) {
                    Log.d( "FreeCell", "DeepLink not found" );
                    return;
                }
                if (status == DeepLinkResult.Status.ERROR) {
                    String error = deepLinkResult.getError().toString();
                    Log.d( "FreeCell", "Error getting DeepLink data: " + error );
                    return;
                }
                try {
                    DeepLink deepLink = deepLinkResult.getDeepLink();
                    String gameCommand = deepLink.getAfSub1();
                    HandleCommandText(gameCommand, true);
                } catch (Exception e) {
                    Log.d( "FreeCell", "Error getting DeepLink value" );
                }
            }
        };
        // AppsFlyerEventLogger calls this once, during SDK initialization.
        instance.subscribeForDeepLink(deepLinkListener);
    }
}
