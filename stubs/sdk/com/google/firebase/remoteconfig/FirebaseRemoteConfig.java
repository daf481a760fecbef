// Stand-in for Firebase Remote Config (not the real SDK): answers every value from the defaults,
// and a fetch never brings new values.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "RemoteConfigStub";
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /** The shared instance. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Sets the defaults, replacing any set before. */
    public synchronized void setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    /** Sets the settings; they are only logged. */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        Log.d(TAG, "minimum fetch interval " + settings.minimumFetchIntervalSeconds + " s");
    }

    /** Fetch and activate: completes at once with false, as there are no new values. */
    public Task<Boolean> fetchAndActivate() {
        Log.d(TAG, "fetchAndActivate: no new values");
        return Task.forResult(false);
    }

    /** Boolean value for key: true only for a stored "true" (any case); missing gives false. */
    public boolean getBoolean(String key) {
        String value = get(key);
        return value != null && Boolean.parseBoolean(value);
    }

    /** Double value for key; missing or not a number gives 0. */
    public double getDouble(String key) {
        String value = get(key);
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Long value for key; missing or not a whole number gives 0. */
    public long getLong(String key) {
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
