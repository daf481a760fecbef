/*
 * Tests the fake full-screen ad. After Init, HasAd turns true only once the main looper has run.
 * ShowAd starts the MobclixFakeFullScreenAd activity, which shows a 300 by 250 MobclixAdView
 * centred as the last child of screen_layout and finishes when its dismiss button is clicked. A
 * second test checks that, after one screen is destroyed, a new screen again holds the ad view in
 * its own layout.
 */
package com.garnolia.freecellfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.garnolia.TestApp;
import com.mobclix.android.sdk.MobclixAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FakeFullScreenAdTest {
    /**
     * Robolectric does not launch the activities an app starts, so after idling, the intent ShowAd
     * started is taken from the shadow, checked to name the ad screen, and built and set up by
     * hand.
     */
    private static ActivityController<MobclixFakeFullScreenAd> show(Activity activity) {
        MobclixFakeFullScreenAd.ShowAd();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobclixFakeFullScreenAd.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MobclixFakeFullScreenAd.class, intent).setup();
    }

    private static View adIn(Activity screen) {
        RelativeLayout layout = screen.findViewById(R.id.screen_layout);
        // The ad view is expected to be the child added last to screen_layout.
        View ad = layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(ad instanceof MobclixAdView);
        return ad;
    }

    @Test
    public void fakeFullScreenAdScreen() throws Exception {
        // adLoaded is static, so a value left over from an earlier test could make the first HasAd
        // check pass wrongly; setting it to false first makes the check meaningful.
        Field loaded = MobclixFakeFullScreenAd.class.getDeclaredField("adLoaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
        Activity activity = TestApp.start().get();
        MobclixFakeFullScreenAd.Init(activity);
        assertFalse(MobclixFakeFullScreenAd.HasAd());
        // The ad counts as loaded only after the work that Init queued on the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MobclixFakeFullScreenAd.HasAd());

        MobclixFakeFullScreenAd screen = show(activity).get();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adIn(screen).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(300, params.width);
        assertEquals(250, params.height);
        screen.findViewById(R.id.dismiss_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adShowsAgainAfterTheScreenCloses() {
        Activity activity = TestApp.start().get();
        MobclixFakeFullScreenAd.Init(activity);
        // The first screen is destroyed before the second show, so the assertion proves that the
        // ad view is placed in the new screen's layout, not left in the old one.
        show(activity).destroy();
        MobclixFakeFullScreenAd again = show(activity).get();
        assertSame(again.findViewById(R.id.screen_layout), adIn(again).getParent());
    }
}
