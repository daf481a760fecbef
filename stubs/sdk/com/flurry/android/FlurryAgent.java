// Stand-in for Flurry Analytics (not the real SDK): records each call as a line in the public
// static list FlurryAgent.lines (a test may read and clear it) and writes it to the Android log
// (tag "FlurryAgent"). Lines:
//   "startSession <apiKey>", "endSession", "event <name> timed=<true|false>",
//   "event <name> <params map>", "endTimedEvent <name>"
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static final List<String> lines = Collections.synchronizedList(new ArrayList<>());

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        record("startSession " + apiKey);
    }

    public static void onEndSession(Context context) {
        record("endSession");
    }

    public static void logEvent(String name, boolean timed) {
        record("event " + name + " timed=" + timed);
    }

    /** Parameters are written sorted by key, e.g. "event NewGame {Backdrop=2, Faces=true}". */
    public static void logEvent(String name, Map<String, String> parameters) {
        record("event " + name + " " + new TreeMap<>(parameters));
    }

    public static void endTimedEvent(String name) {
        record("endTimedEvent " + name);
    }

    private static void record(String line) {
        lines.add(line);
        Log.i(TAG, line);
    }
}
