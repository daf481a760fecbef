/*
 * Tests HouseAdCache, which saves a downloaded asset to a file, and BradParamsFetcher, which hands
 * a JSON body to the game. Both run against a local HTTP server. The file also checks the order in
 * which JavaEvent2 and JavaEvent3 run their delegates. Results are read from the game's record of
 * calls, and each is expected on the GL thread.
 */
package com.garnolia.brad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnolia.TestApp;
import com.garnolia.brad.java_events.Delegate2;
import com.garnolia.brad.java_events.Delegate3;
import com.garnolia.brad.java_events.JavaEvent2;
import com.garnolia.brad.java_events.JavaEvent3;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import nativelib.Game;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadsTest {
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 picks a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/ok", 200, "{\"ads\":1}");
        answer("/empty", 200, "");
        answer("/created", 201, "made");
        server.start();
    }

    private void answer(String path, int status, String body) {
        server.createContext(path, exchange -> {
            // -1 declares no body for the empty case. Otherwise the string length is used as the
            // byte count, which holds for these ASCII bodies.
            exchange.sendResponseHeaders(status, body.isEmpty() ? -1 : body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void adAssetsAndParams() throws IOException {
        // The target file sits in an ads subfolder that the test itself never creates.
        File file = new File(TestApp.start().get().getCacheDir(), "ads/house.json");
        HouseAdCache.doGet(5, url("/ok"), file.getPath());
        BradParamsFetcher.GetJsonDocument(url("/ok"));
        Game.Call cached = TestApp.awaitCall("ImplHouseAdCacheSucceeded").get(0);
        assertEquals(List.of(5L), cached.args);
        assertTrue(TestApp.onGlThread(cached));
        // The file holds the body exactly as it was served.
        assertEquals("{\"ads\":1}", Files.readString(file.toPath()));
        Game.Call params = TestApp.awaitCall("ImplBradParamsFetched").get(0);
        // The params arrive as the raw body text.
        assertEquals(List.of("{\"ads\":1}"), params.args);
        assertTrue(TestApp.onGlThread(params));
    }

    @Test
    public void adDownloadsFailOnOtherStatusAndParamsOnEmptyBody() throws IOException {
        File cache = TestApp.start().get().getCacheDir();
        // Status 201 and an empty 200 body are each sent to both downloaders.
        HouseAdCache.doGet(6, url("/created"), new File(cache, "created.png").getPath());
        HouseAdCache.doGet(7, url("/empty"), new File(cache, "empty.png").getPath());
        BradParamsFetcher.GetJsonDocument(url("/created"));
        BradParamsFetcher.GetJsonDocument(url("/empty"));
        // The condition counts house-ad outcomes of either kind, because one of these requests
        // should fail and the other succeed.
        TestApp.idleUntil(() -> Game.named("ImplBradParamsFetchFailed").size() == 2
                && Game.calls.stream().filter(call -> call.name.startsWith("ImplHouseAdCache")).count() == 2);
        assertEquals(List.of(6L), Game.named("ImplHouseAdCacheFailed").get(0).args);
        // The failed download leaves no file behind.
        assertFalse(new File(cache, "created.png").exists());
        // An empty asset from a 200 is kept as an empty file.
        assertEquals(List.of(7L), Game.named("ImplHouseAdCacheSucceeded").get(0).args);
        assertEquals(0, Files.size(new File(cache, "empty.png").toPath()));
        // Params fail on both the 201 and the empty body.
        assertTrue(Game.named("ImplBradParamsFetched").isEmpty());
    }

    @Test
    public void javaEventsRunDelegatesInOrderAndRemoveTheFirst() {
        List<String> ran = new ArrayList<>();
        Delegate2<String, Integer> a2 = new Delegate2<>() {
            @Override
            public void run(String s, Integer i) {
                ran.add("a" + s + i);
            }
        };
        Delegate2<String, Integer> b2 = new Delegate2<>() {
            @Override
            public void run(String s, Integer i) {
                ran.add("b" + s + i);
            }
        };
        JavaEvent2<String, Integer> two = new JavaEvent2<>();
        two.Add(a2);
        two.Add(b2);
        two.Add(a2);
        // Remove drops only the first a2, so Invoke runs b2 and then the remaining a2.
        two.Remove(a2);
        two.Invoke("x", 2);
        assertEquals(List.of("bx2", "ax2"), ran);

        ran.clear();
        Delegate3<String, Integer, Boolean> a3 = new Delegate3<>() {
            @Override
            public void run(String s, Integer i, Boolean b) {
                ran.add("a" + s + i + b);
            }
        };
        Delegate3<String, Integer, Boolean> b3 = new Delegate3<>() {
            @Override
            public void run(String s, Integer i, Boolean b) {
                ran.add("b" + s + i + b);
            }
        };
        JavaEvent3<String, Integer, Boolean> three = new JavaEvent3<>();
        three.Add(a3);
        three.Add(b3);
        three.Add(a3);
        // JavaEvent3 is expected to behave the same way with three parameters.
        three.Remove(a3);
        three.Invoke("y", 3, true);
        assertEquals(List.of("by3true", "ay3true"), ran);
    }
}
