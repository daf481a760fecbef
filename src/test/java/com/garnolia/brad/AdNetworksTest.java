/*
 * Drives the MAX and BidMachine networks, made through JavaExternalAdNetwork's creators, over fake
 * SDKs. The tests cover fetching, pricing, showing and dismissing an ad and its AppsFlyer events,
 * plus the blocking ready check, failed fetches, the fetch timeout and GDPR consent. Each network
 * gets its own handle, which is the first argument of every call it reports and what calls filters
 * on.
 */
package com.garnolia.brad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.appsflyer.AppsFlyerLib;
import com.garnolia.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.bidmachine.interstitial.InterstitialRequest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nativelib.Game;

@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * The handle is boxed to a Long for equals, so it matches only Long arguments.
     */
    private static List<Game.Call> calls(String name, long handle) {
        List<Game.Call> found = new ArrayList<>();
        for (Game.Call call : Game.named(name)) {
            if (call.args.get(0).equals(handle)) {
                found.add(call);
            }
        }
        return found;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Index 0 is MAX and index 1 is BidMachine, the order gen_ad_creators returns.
     */
    private static JavaExternalAdNetwork create(int index, long handle) {
        return JavaExternalAdNetwork.GetAdNetworkCreators()[index].Create(handle);
    }

    @Test
    public void interstitialAds() throws Exception {
        TestApp.start();
        // MAX keeps its ad in statics, first made by the first fetch of the process: make it again.
        field(MAXAdNetwork.class, "isFirstLoad").set(null, true);
        field(MAXAdNetwork.class, "interstitialAd").set(null, null);
        JavaExternalAdNetwork max = create(0, 1L);
        JavaExternalAdNetwork bid = create(1, 2L);
        assertEquals(2, JavaExternalAdNetwork.GetAdNetworkCreators().length);
        assertEquals("max", max.GetName());
        assertEquals("bidmachine", bid.GetName());
        // Before any fetch, MAX is not ready, has no price, and a show does nothing.
        assertFalse(max.IsReady());
        assertEquals(0, max.GetPrice(), 0);
        max.ShowAd();

        max.FetchAdOnMainThread();
        // BidMachine is fetched with a price floor of 2.5, which later becomes its price.
        bid.FetchAdWithPriceFloorOnMainThread(2.5);
        TestApp.idleUntil(() -> Game.named("ImplAdFetchSucceeded").size() == 2);
        // MAX reports its mediated network name behind a fixed prefix, while BidMachine reports a
        // fixed name.
        List<Object> maxInfo = List.of(1L, " - MAX mediation: " + MaxInterstitialAd.BLANK_AD_NETWORK_NAME);
        assertEquals(maxInfo, calls("ImplMediatedInfoAvailable", 1L).get(0).args);
        assertEquals(List.of(2L, "bid machine"), calls("ImplMediatedInfoAvailable", 2L).get(0).args);
        for (String name : new String[] {"ImplAdFetchSucceeded", "ImplMediatedInfoAvailable"}) {
            Game.named(name).forEach(call -> assertTrue(TestApp.onGlThread(call)));
        }
        assertTrue(max.IsReady());
        assertTrue(bid.IsReady());
        // MAX's price is its revenue times 1000, so a revenue of 0.002 would give a price of 2.0.
        assertEquals(MaxInterstitialAd.BLANK_AD_REVENUE * 1000, max.GetPrice(), 1e-9);
        assertEquals(2.5, bid.GetPrice(), 0);

        List<AppsFlyerLib.Event> flyer = AppsFlyerLib.getInstance().events;
        flyer.clear();
        max.ShowAdOnMainThread();
        bid.ShowAdOnMainThread();
        // Showing the fake ads leads to one dismissal for each handle before any explicit dismiss.
        TestApp.idleUntil(() -> Game.named("ImplAdDismissed").size() == 2);
        ((MaxInterstitialAd) field(MAXAdNetwork.class, "interstitialAd").get(null)).click();
        // The click on the MAX ad just before this line yields the af_ad_click event. Once the
        // looper and GL thread are flushed, the explicit dismisses that follow add no second
        // ImplAdDismissed.
        max.DismissAdOnMainThread();
        bid.DismissAdOnMainThread();
        shadowOf(Looper.getMainLooper()).idle();
        TestApp.flushGlThread();
        assertEquals(1, calls("ImplAdDismissed", 1L).size());
        assertEquals(1, calls("ImplAdDismissed", 2L).size());
        // Both AppsFlyer events carry the network name, the ad type and the MAX unit id as
        // placement.
        Map<String, Object> ad = Map.of("networkName", MaxInterstitialAd.BLANK_AD_NETWORK_NAME,
                "adType", "Interstitial", "placementId", gen_library_ids.getmax_unitID());
        assertEquals("af_ad_view", flyer.get(0).name);
        assertEquals(ad, flyer.get(0).values);
        assertEquals("af_ad_click", flyer.get(1).name);
        assertEquals(ad, flyer.get(1).values);

        max.FetchAdOnMainThreadWithPlacement("placement");
        // A fetch with a placement succeeds again for handle 1, making two successes.
        TestApp.idleUntil(() -> calls("ImplAdFetchSucceeded", 1L).size() == 2);
        assertTrue(max.IsReady());

        // MAX tells the game the ad will show before it is dismissed.
        List<Game.Call> willShow = calls("ImplAdWillShow", 1L);
        assertEquals(1, willShow.size());
        assertTrue(Game.calls.indexOf(willShow.get(0)) < Game.calls.indexOf(calls("ImplAdDismissed", 1L).get(0)));

        // A second MAX network shares the ad, and its own fetch reports to it.
        JavaExternalAdNetwork second = create(0, 6L);
        second.FetchAdOnMainThread();
        TestApp.idleUntil(() -> !calls("ImplAdFetchSucceeded", 6L).isEmpty());
    }

    @Test
    public void isReadyBlockingOnAndOffTheMainThread() throws Exception {
        TestApp.start();
        JavaExternalAdNetwork bid = create(1, 3L);
        bid.FetchAdWithPriceFloorOnMainThread(1);
        TestApp.idleUntil(() -> !calls("ImplAdFetchSucceeded", 3L).isEmpty());
        assertTrue(bid.IsReadyBlockingOnMainThread());

        // A lambda cannot assign locals, so an array holds the result and a done flag. The flag is
        // needed because a false result alone cannot be told apart from no answer yet.
        boolean[] answer = new boolean[2];
        Thread background = new Thread(() -> {
            answer[0] = bid.IsReadyBlockingOnMainThread();
            answer[1] = true;
        });
        background.start();
        // idleUntil keeps running the main looper while the background thread waits, which a call
        // that waits on the main thread needs in order to return.
        TestApp.idleUntil(() -> answer[1]);
        assertTrue(answer[0]);
    }

    @Test
    public void bidMachineExpiredRequestAndEmptyAuctionFail() throws Exception {
        TestApp.start();
        JavaExternalAdNetwork expiring = create(1, 4L);
        // FetchAdWithPriceFloor is called directly. The stored request is then expired before the
        // looper runs, so handle 4's fetch fails.
        expiring.FetchAdWithPriceFloor(1);
        ((InterstitialRequest) field(BidMachineAdNetwork.class, "interstitialRequest").get(expiring)).expire();
        shadowOf(Looper.getMainLooper()).idle();
        // With no ad loaded, it is not ready, has no price, and a show does nothing.
        assertFalse(expiring.IsReady());
        assertEquals(0, expiring.GetPrice(), 0);
        expiring.ShowAd();

        // Two fetches at once: the first auction finds the newer request, which has no result yet.
        JavaExternalAdNetwork twice = create(1, 5L);
        twice.FetchAdWithPriceFloorOnMainThread(1);
        twice.FetchAdWithPriceFloorOnMainThread(1);
        TestApp.idleUntil(() -> !calls("ImplAdFetchSucceeded", 5L).isEmpty());
        // Flushing the GL thread lets any late failure for handle 5 arrive before the counts are
        // checked.
        TestApp.flushGlThread();
        assertFalse(calls("ImplAdFetchFailed", 4L).isEmpty());
        assertTrue(calls("ImplAdFetchSucceeded", 4L).isEmpty());
        assertEquals(1, calls("ImplAdFetchFailed", 5L).size());
        assertEquals(1, calls("ImplAdFetchSucceeded", 5L).size());
    }

    @Test
    public void fetchTimeoutAndConsent() throws Exception {
        TestApp.start();
        // Handle 9's fetch, started with 5, is checked for timeout after five seconds of looper
        // time. Nothing arrives at four seconds, and the check arrives after one more second.
        Brad.AdFetchStarted(5, 9L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestApp.flushGlThread();
        assertTrue(Game.named("ImplCheckForAdFetchTimeout").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Game.Call> timeouts = TestApp.awaitCall("ImplCheckForAdFetchTimeout");
        assertEquals(List.of(9L), timeouts.get(0).args);
        assertTrue(TestApp.onGlThread(timeouts.get(0)));

        // The consent flag is passed to AppLovin's privacy settings in both directions.
        Brad.SetGDPRConsent(true);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(null));
        Brad.SetGDPRConsent(false);
        assertFalse(AppLovinPrivacySettings.hasUserConsent(null));
    }
}
