// Stand-in for the AppsFlyer SDK (not the real SDK): events are recorded in a list and logged, and
// start reports an organic install plus the af_sub1 deep link of the activity's intent, if any.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** One logged event: its name and a copy of its values. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }

    /** Every event passed to logEvent, oldest first. Tests read (and may clear) it. */
    public final List<Event> events = new ArrayList<>();

    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.conversionListener = listener;
        return this;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        this.deepLinkListener = listener;
    }

    /** Reports the deep link result and the conversion data, posted to the main looper. */
    public void start(Context context) {
        String afSub1 = null;
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            Uri data = ((Activity) context).getIntent().getData();
            if (data != null && data.isHierarchical()) {
                afSub1 = data.getQueryParameter("af_sub1");
            }
        }
        final DeepLinkResult result = afSub1 != null
                ? new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(afSub1), null)
                : new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null, null);

        new Handler(Looper.getMainLooper()).post(() -> {
            if (deepLinkListener != null) {
                deepLinkListener.onDeepLinking(result);
            }
            if (conversionListener != null) {
                Map<String, Object> conversionData = new HashMap<>();
                conversionData.put("af_status", "Organic");
                conversionListener.onConversionDataSuccess(conversionData);
            }
        });
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> values = eventValues == null ? new HashMap<>() : new HashMap<>(eventValues);
        events.add(new Event(eventName, values));
        Log.d(TAG, "logEvent " + eventName + " " + values);
    }
}
