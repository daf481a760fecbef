// Stand-in for Crittercism (not the real SDK): records each init's app id in the public static
// list Crittercism.appIds (a test may read and clear it) and writes it to the Android log.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Crittercism {
    public static final List<String> appIds = Collections.synchronizedList(new ArrayList<>());

    private Crittercism() {
    }

    public static void init(Context context, String appId) {
        appIds.add(appId);
        Log.i("Crittercism", "init " + appId);
    }
}
