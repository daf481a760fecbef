// Stand-in for the SafeDK Logger (not the real SDK): writes the message to the Android log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
