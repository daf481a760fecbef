/*
 * Checks how EventLogger sends events to Firebase Analytics and AppsFlyer, how AppsFlyer ad events
 * and conversion data are recorded, and the values RemoteConfig returns. All of this goes through
 * fakes whose recorded events, parameters and user properties the tests read. Firebase receives
 * every logged event. AppsFlyer receives one only when the final flag is true, except NewGame,
 * which reaches it with that flag false.
 */
package com.garnolia.freecell.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.garnolia.TestApp;
import com.garnolia.bb.UserPropertyConfig;
import com.garnolia.brad.JavaExternalAdNetwork;
import com.garnolia.freecellfree.AppsFlyerEventLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nativelib.Game;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private FirebaseAnalytics analytics;
    /**
     * The AppsFlyer fake's event list is shared across the process, so start and appsFlyer clear
     * it.
     */
    private final List<AppsFlyerLib.Event> flyer = AppsFlyerLib.getInstance().events;

    /**
     * Launches the app, then clears what startup logged so that counts begin at zero.
     */
    private FreeCell start() {
        FreeCell activity = TestApp.start().get();
        analytics = FirebaseAnalytics.getInstance(activity);
        analytics.events.clear();
        analytics.params.clear();
        flyer.clear();
        return activity;
    }

    private Bundle params(String event) {
        // Events and parameter bundles are parallel lists. The event must appear exactly once so
        // that its index picks the right bundle.
        assertEquals(event, 1, analytics.events.stream().filter(event::equals).count());
        return analytics.params.get(analytics.events.indexOf(event));
    }

    private List<String> flyerNames() {
        List<String> names = new ArrayList<>();
        flyer.forEach(e -> names.add(e.name));
        return names;
    }

    @Test
    public void analytics() {
        start();
        EventLogger.LogEvent("plain", false);
        EventLogger.LogEvent("text", "k", "v", false);
        EventLogger.NewGame(true, false, true, false, 3, 4, true, false);

        assertEquals(List.of("plain", "text", "NewGame"), analytics.events);
        // An event without parameters is logged with a null bundle.
        assertNull(analytics.params.get(0));
        assertEquals("v", params("text").getString("k"));
        Bundle game = params("NewGame");
        // Firebase gets all eight NewGame values as strings, while AppsFlyer keeps them typed, 3
        // as an integer and true as a boolean.
        assertEquals(8, game.size());
        assertEquals("true", game.getString("StatusBarHidden"));
        assertEquals("false", game.getString("AutoplayEnabled"));
        assertEquals("3", game.getString("FrontStyle"));
        assertEquals("4", game.getString("Backdrop"));
        assertEquals(List.of("NewGame"), flyerNames());
        assertEquals(3, flyer.get(0).values.get("frontStyle"));
        assertEquals(true, flyer.get(0).values.get("faces"));
    }

    @Test
    public void parameterConversions() {
        start();
        EventLogger.LogEvent("b", "k", true, false);
        EventLogger.LogEvent("i", "k", 7, false);
        // Keys pair with values by index. The third value has no key and is dropped, which leaves
        // two entries.
        EventLogger.LogEvent("arr", new String[] {"a", "b"}, new Object[] {1, "x", "extra"}, false);
        EventLogger.LogEvent("bb", "k1", true, "k2", false, false);
        EventLogger.LogEvent("ib", "k1", 5, "k2", true, false);
        EventLogger.LogEvent("three", "k1", true, "k2", false, "k3", "s", false);

        assertEquals("true", params("b").getString("k"));
        assertEquals("7", params("i").getString("k"));
        Bundle arr = params("arr");
        assertEquals(2, arr.size());
        assertEquals("1", arr.getString("a"));
        assertEquals("x", arr.getString("b"));
        assertEquals("true", params("bb").getString("k1"));
        assertEquals("false", params("bb").getString("k2"));
        assertEquals("5", params("ib").getString("k1"));
        assertEquals("true", params("ib").getString("k2"));
        Bundle three = params("three");
        // Unlike the single and two-pair overloads, the three-pair overload keeps booleans as
        // Boolean objects instead of strings.
        assertEquals(Boolean.TRUE, three.get("k1"));
        assertEquals(Boolean.FALSE, three.get("k2"));
        assertEquals("s", three.getString("k3"));
    }

    @Test
    public void lastFlagSendsToAppsFlyer() {
        start();
        for (boolean flag : new boolean[] {false, true}) {
            String p = flag ? "" : "no_";
            EventLogger.LogEvent(p + "plain", flag);
            EventLogger.LogEvent(p + "b", "k", true, flag);
            EventLogger.LogEvent(p + "i", "k", 7, flag);
            EventLogger.LogEvent(p + "s", "k", "v", flag);
            EventLogger.LogEvent(p + "ib", "k", 5, "k2", true, flag);
            EventLogger.LogEvent(p + "arr", new String[] {"a"}, new Object[] {2}, flag);
        }
        // Only the calls whose last flag is true reach AppsFlyer, in call order, and their values
        // keep their types.
        assertEquals(List.of("plain", "b", "i", "s", "ib", "arr"), flyerNames());
        assertEquals(Map.of(), flyer.get(0).values);
        assertEquals(Map.of("k", true), flyer.get(1).values);
        assertEquals(Map.of("k", 7), flyer.get(2).values);
        assertEquals(Map.of("k", "v"), flyer.get(3).values);
        assertEquals(Map.of("k", 5, "k2", true), flyer.get(4).values);
        assertEquals(Map.of("a", 2), flyer.get(5).values);
    }

    @Test
    public void appsFlyer() throws Exception {
        Field initialized = AppsFlyerEventLogger.class.getDeclaredField("isAppsFlyerInitialized");
        initialized.setAccessible(true);
        // With AppsFlyer marked uninitialised, the event logged before start is dropped rather
        // than queued: it never appears in the list later.
        initialized.set(null, false);
        flyer.clear();
        EventLogger.LogEvent("early", true);
        assertTrue(flyer.isEmpty());

        FreeCell activity = start();
        EventLogger.LogEvent("late", "n", 5, true);
        // The ad view and click events reach AppsFlyer as af_ad_view and af_ad_click, each with
        // the three given values.
        JavaExternalAdNetwork.AppsFlyerAdViewEvent.Invoke("net", "Interstitial", "pl");
        JavaExternalAdNetwork.AppsFlyerAdClickEvent.Invoke("net2", "Interstitial", "pl2");
        assertEquals(List.of("late", "af_ad_view", "af_ad_click"), flyerNames());
        assertEquals(Map.of("n", 5), flyer.get(0).values);
        assertEquals(Map.of("networkName", "net", "adType", "Interstitial", "placementId", "pl"),
                flyer.get(1).values);
        assertEquals(Map.of("networkName", "net2", "adType", "Interstitial", "placementId", "pl2"),
                flyer.get(2).values);

        // Non-organic conversion data sets the install source from media_source and the install
        // campaign from campaign.
        UserPropertyConfig.Get().onConversionSuccess(
                Map.of("af_status", "Non-organic", "media_source", "ads", "campaign", "spring"));
        assertEquals("ads", analytics.userProperties.get("af_install_source"));
        assertEquals("spring", analytics.userProperties.get("af_install_campaign"));
        // Starting AppsFlyer in the fake delivers organic conversion data, which overwrites the
        // source with Organic.
        AppsFlyerLib.getInstance().start(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Organic", analytics.userProperties.get("af_install_source"));
    }

    @Test
    public void remoteConfig() {
        TestApp.start();
        // Startup fetches the remote config once and tells the game FetchCompleted.
        assertEquals(1, Game.named("FetchCompleted").size());
        String volume = RemoteConfig.GetAdMobVolumeKey();
        String delay = RemoteConfig.GetGDPRShowDelayKey();
        // These are the values expected before the test sets any defaults of its own.
        assertEquals(0.45f, RemoteConfig.GetFloatValue(volume), 0f);
        assertEquals(14, RemoteConfig.GetIntValue(delay));

        // The new defaults replace the earlier volume value and add the flag key.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("flag", true, volume, 0.5f));
        assertTrue(RemoteConfig.GetBooleanValue("flag"));
        assertEquals(0.5f, RemoteConfig.GetFloatValue(volume), 0f);
    }
}
