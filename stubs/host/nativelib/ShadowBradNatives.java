// Part of the native-library stand-in (see Game): the natives of com.garnolia.brad's Native and Brad.
package nativelib;

import com.garnolia.brad.Brad;
import com.garnolia.brad.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these bodies instead of the natives, so every ad and privacy event only lands
 * in Game's record, and the wrappers, handles and strings are never read.
 */
public class ShadowBradNatives {
    @Implements(value = Native.class, isInAndroidSdk = false)
    public static class ShadowNative {
        @Implementation protected static void ImplAdExpired(long wrapper) { Game.record("ImplAdExpired", wrapper); }
        @Implementation protected static void ImplAdFetchSucceeded(long wrapper) { Game.record("ImplAdFetchSucceeded", wrapper); }
        @Implementation protected static void ImplCheckForAdFetchTimeout(long wrapper) { Game.record("ImplCheckForAdFetchTimeout", wrapper); }
        @Implementation protected static void ImplAdFetchFailed(long wrapper) { Game.record("ImplAdFetchFailed", wrapper); }
        @Implementation protected static void ImplAdWillShow(long wrapper) { Game.record("ImplAdWillShow", wrapper); }
        @Implementation protected static void ImplAdDismissed(long wrapper) { Game.record("ImplAdDismissed", wrapper); }
        @Implementation protected static void ImplMediatedInfoAvailable(long wrapper, String info) { Game.record("ImplMediatedInfoAvailable", wrapper, info); }
        @Implementation protected static void ImplBradParamsFetched(String json) { Game.record("ImplBradParamsFetched", json); }
        @Implementation protected static void ImplBradParamsFetchFailed() { Game.record("ImplBradParamsFetchFailed"); }
        @Implementation protected static void ImplHouseAdCacheSucceeded(long handle) { Game.record("ImplHouseAdCacheSucceeded", handle); }
        @Implementation protected static void ImplHouseAdCacheFailed(long handle) { Game.record("ImplHouseAdCacheFailed", handle); }
        @Implementation protected static void BlockingRunOnGLThread(long handle) { Game.record("BlockingRunOnGLThread", handle); }
        @Implementation protected static void ImplBlockingRunOnGLThread(long handle) { Game.record("ImplBlockingRunOnGLThread", handle); }
    }

    @Implements(value = Brad.class, isInAndroidSdk = false)
    public static class ShadowBrad {
        @Implementation protected static void UpdatePrivacyPreferences() { Game.record("UpdatePrivacyPreferences"); }
    }
}
