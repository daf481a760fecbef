// Stand-in for Firebase Crashlytics (not the real SDK): records log lines and writes them to the
// Android log (tag "FirebaseCrashlytics"). Tests read FirebaseCrashlytics.getInstance().lines.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    /** Every message passed to log, in order. */
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        lines.add(message);
        Log.i(TAG, message);
    }
}
