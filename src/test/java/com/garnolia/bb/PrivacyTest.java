/*
 * Checks Privacy's vendor id, the consent and privacy-options forms, and the rating prompt. The
 * checks use fakes whose counters and recorded properties the tests read after running the main
 * looper.
 */
package com.garnolia.bb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnolia.TestApp;
import com.garnolia.freecell.lib.FreeCell;
import com.google.android.gms.appset.AppSet;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentForm;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import nativelib.Game;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Resets a private static of Privacy by reflection, so the test starts with AppsFlyer not
     * started and no vendor id.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field field = Privacy.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void consentAndPrivacy() throws Exception {
        setStatic("hasAppsFlyerStarted", false);
        setStatic("vendorId", "");
        FreeCell activity = TestApp.start().get();
        // The vendor id fetched at startup is expected to be the App Set id.
        assertEquals(AppSet.getClient(activity).getAppSetIdInfo().getResult().getId(), Privacy.GetVendorId());

        // AppsFlyer's start shows in the install source that its conversion data sets.
        Map<String, String> properties = FirebaseAnalytics.getInstance(activity).userProperties;
        properties.clear();
        int shown = ConsentForm.shownCount;
        // The first showing displays the form once, starts AppsFlyer and tells the game
        // GdprOnComplete.
        Privacy.ShowGDPRFirstTime();
        idle();
        assertEquals(shown + 1, ConsentForm.shownCount);
        assertEquals("Organic", properties.get("af_install_source"));
        assertEquals(1, Game.named("GdprOnComplete").size());

        properties.clear();
        // A second call still completes, but it does not start AppsFlyer again, so the cleared
        // property stays null.
        Privacy.ShowGDPRFirstTime();
        idle();
        assertNull(properties.get("af_install_source"));
        assertEquals(2, Game.named("GdprOnComplete").size());
    }

    @Test
    public void privacyOptionsFormNeverTwiceAtOnce() {
        TestApp.start();
        Privacy.ShowGDPRFirstTime();
        idle();
        int shown = ConsentForm.shownCount;
        // Two requests made before the looper runs show the options form only once. A request made
        // after idling shows it again.
        Privacy.ShowGDPRUpdate();
        Privacy.ShowGDPRUpdate();
        idle();
        assertEquals(shown + 1, ConsentForm.shownCount);
        Privacy.ShowGDPRUpdate();
        idle();
        assertEquals(shown + 2, ConsentForm.shownCount);
    }

    @Test
    public void rating() {
        FreeCell activity = TestApp.start().get();
        // The launch counter is static, so it is zeroed before counting this launch.
        ReviewManager.launchCount = 0;
        Core.RatingReminder();
        assertEquals(1, ReviewManager.launchCount);
        assertSame(activity, ReviewManager.lastLaunchActivity);
    }
}
