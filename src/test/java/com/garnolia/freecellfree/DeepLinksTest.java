/*
 * Tests deep-link handling through the FreeCell activity and through DeepLinks directly, judging
 * every outcome by the "Handling DeepLink" messages logged under the "FreeCell" tag. A
 * custom-scheme link must be handled as soon as the activity is set up. An af_sub1 link must wait
 * until AppsFlyer is started and the main looper is idled. The other tests check which intents
 * WillHandleCommand accepts and which DeepLinkResult statuses the subscribed listener acts on.
 */
package com.garnolia.freecellfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.garnolia.freecell.lib.FreeCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {
    /**
     * Reads every message collected so far in the running test, so a count includes what earlier
     * launches in the same test logged.
     */
    private static List<String> handled() {
        List<String> handled = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FreeCell")) {
            if (item.msg.startsWith("Handling DeepLink")) {
                handled.add(item.msg);
            }
        }
        return handled;
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    @Test
    public void deepLinks() {
        Robolectric.buildActivity(FreeCell.class, link("brainiumfreecell://somecommand")).setup();
        assertEquals(List.of("Handling DeepLink 'somecommand'"), handled());

        FreeCell activity = Robolectric.buildActivity(FreeCell.class,
                link("brainiumfreecell://host?af_sub1=cmd")).setup().get();
        // Still one, and that one is the message from the first launch: setting up with an af_sub1
        // link logs nothing yet.
        assertEquals(1, handled().size());
        AppsFlyerLib.getInstance().start(activity);
        // Idling runs the work queued on the main looper by start, and only then is the af_sub1
        // value 'cmd' handled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Handling DeepLink 'cmd'", handled().get(1));
        assertEquals(2, handled().size());
    }

    @Test
    public void willHandleCommand() {
        assertTrue(DeepLinks.WillHandleCommand(link("brainiumfreecell://x")));
        // An https link counts only through its af_sub1 query parameter.
        assertTrue(DeepLinks.WillHandleCommand(link("https://example.com/?af_sub1=x")));
        // A path alone is refused, and so is an intent with no data; the call returns false rather
        // than throwing.
        assertFalse(DeepLinks.WillHandleCommand(link("https://example.com/x")));
        assertFalse(DeepLinks.WillHandleCommand(new Intent()));
    }

    @Test
    public void listenerStatuses() {
        DeepLinkListener[] listener = new DeepLinkListener[1];
        // The anonymous AppsFlyerLib keeps the listener instead of registering it, so the test can
        // feed it results by hand.
        DeepLinks.SetUpAppsFlyerDeepLinkSubscriber(new AppsFlyerLib() {
            @Override
            public void subscribeForDeepLink(DeepLinkListener l) {
                listener[0] = l;
            }
        });
        // NOT_FOUND, ERROR and a FOUND result whose DeepLink is null must all be ignored; only the
        // last result, FOUND with link "c", may log.
        listener[0].onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, new DeepLink("a"), null));
        listener[0].onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.ERROR, new DeepLink("b"), "bad"));
        listener[0].onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND, null, null));
        listener[0].onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink("c"), null));
        assertEquals(List.of("Handling DeepLink 'c'"), handled());
    }
}
