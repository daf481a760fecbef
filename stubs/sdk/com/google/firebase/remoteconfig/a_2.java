// Stand-in for Firebase Remote Config (not the real SDK; the shrunk name is kept for the callers):
// answers every value from the defaults, and a fetch never brings new values.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import q4.n_2;

public class a_2 {
    private static final String TAG = "RemoteConfigStub";
    private static a_2 instance;

    private final Map<String, Object> defaults = new HashMap<>();

    private a_2() {
    }

    /** The shared instance. */
    public static synchronized a_2 l() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Sets the defaults, replacing any set before. */
    public synchronized void x(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** Sets the settings; they are only logged. */
    public void v(n_2 settings) {
        Log.d(TAG, "minimum fetch interval " + settings.minimumFetchIntervalSeconds + " s");
    }

    /** Fetch and activate: completes at once with false, as there are no new values. */
    public Task<Boolean> i() {
        Log.d(TAG, "fetchAndActivate: no new values");
        return Task.forResult(false);
    }

    /** Boolean value for key: true only for a stored "true" (any case); missing gives false. */
    public boolean j(String key) {
        String value = get(key);
        return value != null && Boolean.parseBoolean(value);
    }

    /** Double value for key; missing or not a number gives 0. */
    public double k(String key) {
        String value = get(key);
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Long value for key; missing or not a whole number gives 0. */
    public long n(String key) {
        String value = get(key);
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private synchronized String get(String key) {
        Object value = defaults.get(key);
        return value == null ? null : value.toString().trim();
    }
}
