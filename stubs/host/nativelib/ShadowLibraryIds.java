// Part of the native-library stand-in (see Game): placeholder keys, in the style of gen_library_ids.
package nativelib;

import com.garnolia.freecell.lib.LibraryIds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LibraryIds.class, isInAndroidSdk = false)
public class ShadowLibraryIds {
    @Implementation protected static String getGoogleAnalytics() { Game.record("getGoogleAnalytics"); return "YOUR_GOOGLE_ANALYTICS_ID"; }
    @Implementation protected static String getAppsFlyer() { Game.record("getAppsFlyer"); return "YOUR_APPSFLYER_DEV_KEY"; }
}
