// Part of the native-library stand-in (see Game): the natives of com.garnolia.bb's AsyncFetch,
// Timing and Native.
package nativelib;

import com.garnolia.bb.AsyncFetch;
import com.garnolia.bb.Native;
import com.garnolia.bb.Timing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs these bodies in place of the natives, so nothing is run or called back; each
 * call is only recorded.
 */
public class ShadowBbNatives {
    @Implements(value = AsyncFetch.class, isInAndroidSdk = false)
    public static class ShadowAsyncFetch {
        @Implementation protected static void ImplFetchFailed(long callbackId) { Game.record("ImplFetchFailed", callbackId); }
        @Implementation protected static void ImplFetchSucceeded(long callbackId, byte[] data) { Game.record("ImplFetchSucceeded", callbackId, data); }
    }

    @Implements(value = Timing.class, isInAndroidSdk = false)
    public static class ShadowTiming {
        @Implementation protected static void ImplScheduleCallback(long callbackToken) { Game.record("ImplScheduleCallback", callbackToken); }
    }

    @Implements(value = Native.class, isInAndroidSdk = false)
    public static class ShadowNative {
        @Implementation protected static void BlockingRunOnGLThread(long handle) { Game.record("BlockingRunOnGLThread", handle); }
        @Implementation protected static void ImplBlockingRunOnGLThread(long handle) { Game.record("ImplBlockingRunOnGLThread", handle); }
    }
}
