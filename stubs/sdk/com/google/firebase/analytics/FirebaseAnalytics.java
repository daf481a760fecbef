// Stand-in for Firebase Analytics (not the real SDK): records events and user properties and
// writes them to the Android log (tag "FirebaseAnalytics").
// Tests read the shared instance (FirebaseAnalytics.getInstance(ctx)):
//   events         - event names, in the order logged
//   params         - the Bundle of each event at the same index (a copy; null if logged with null)
//   userProperties - user property name -> last value set
// All three may be cleared by a test.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public final List<Bundle> params = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, String> userProperties =
            Collections.synchronizedMap(new LinkedHashMap<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle parameters) {
        events.add(name);
        params.add(parameters == null ? null : new Bundle(parameters));
        Log.i(TAG, "event " + name + " " + describe(parameters));
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.i(TAG, "user property " + name + "=" + value);
    }

    @SuppressWarnings("deprecation")
    private static String describe(Bundle parameters) {
        if (parameters == null) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : parameters.keySet()) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(parameters.get(key));
        }
        return sb.append('}').toString();
    }
}
