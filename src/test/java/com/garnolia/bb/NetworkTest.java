/*
 * Exercises Url and AsyncFetch against a local HTTP server that is started before each test and
 * stopped after it. Url opens links through activity intents. Its GET and POST requests and
 * AsyncFetch hand their results back through calls that the game records, and the tests read these
 * by name through args. Each handler echoes its body plus the request method, so a result shows
 * which method reached the server.
 */
package com.garnolia.bb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.garnolia.TestApp;
import com.garnolia.freecell.lib.FreeCell;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import nativelib.Game;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private HttpServer server;
    /**
     * Holds the paths the server has finished answering. The handlers add to it from the server's
     * threads, not the test thread, so a concurrent list is used.
     */
    private final List<String> served = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and url reads the real port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/ok", 200, "hello");
        answer("/empty", 200, "");
        answer("/created", 201, "made");
        answer("/error", 500, "broken");
        server.start();
    }

    private void answer(String path, int status, String body) {
        server.createContext(path, exchange -> {
            // A non-empty body gets the method appended, so "hello" requested by GET comes back as
            // "hello GET". An empty body stays empty.
            byte[] bytes = (body.isEmpty() ? "" : body + " " + exchange.getRequestMethod()).getBytes();
            // A length of -1 tells HttpServer to send no body, which the /empty case relies on.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            // The path is recorded only after the exchange is closed, so a test waiting on this
            // list knows the response has already been sent.
            served.add(path);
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
    public void openUrlOrMailWithAttachment() throws IOException {
        FreeCell activity = TestApp.start().get();
        Url.Open("https://games.example/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://games.example/news", view.getDataString());

        // The text is written to a file in the external cache directory and attached as a file
        // Uri, which the test then reads back.
        Url.OpenWithAttachment("mailto:help@games.example", "log.txt", "moves: 42");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:help@games.example", mail.getDataString());
        Uri stream = mail.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("file", stream.getScheme());
        File file = new File(stream.getPath());
        assertEquals(activity.getExternalCacheDir(), file.getParentFile());
        assertEquals("moves: 42", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void urlNobodyHandlesOpensTheSupportSite() {
        FreeCell activity = TestApp.start().get();
        // With activity checks on, starting an intent that nothing resolves fails. Only the
        // support-site view intent is given a handler.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent support = new Intent(Intent.ACTION_VIEW, Uri.parse("https://games.example/support/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(support, browser);

        // An unhandled link is expected to fall back to the support-site intent.
        Url.Open("https://nothing.example/");
        assertEquals(support.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void httpForTheGame() {
        TestApp.start();
        Url.MakeGetRequest(url("/ok"), 1);
        Url.MakePostRequest(url("/ok"), 2);
        // The two requests run concurrently, so their results are compared as a set rather than in
        // arrival order.
        TestApp.idleUntil(() -> Game.named("CallCppStringFunction").size() == 2);
        assertEquals(Set.of(List.of(1L, "hello GET"), List.of(2L, "hello POST")),
                Set.copyOf(args("CallCppStringFunction")));
    }

    @Test
    public void httpErrorHandsNothing() {
        TestApp.start();
        Url.MakeGetRequest(url("/error"), 3);
        // Waiting until the server has answered /error before sending /ok keeps the two requests
        // in order. The exact one-element list then shows that the error produced no call.
        TestApp.idleUntil(() -> served.contains("/error"));
        Url.MakeGetRequest(url("/ok"), 4);
        TestApp.idleUntil(() -> !Game.named("CallCppStringFunction").isEmpty());
        assertEquals(List.of(List.of(4L, "hello GET")), args("CallCppStringFunction"));
    }

    @Test
    public void fetchData() {
        TestApp.start();
        AsyncFetch.doFetch(1, url("/ok"));
        Game.Call call = TestApp.awaitCall("ImplFetchSucceeded").get(0);
        assertEquals(1L, call.args.get(0));
        assertEquals("hello GET", new String((byte[]) call.args.get(1)));
    }

    @Test
    public void fetchFailsOnOtherStatusEmptyBodyOrConnectionError() throws IOException {
        TestApp.start();
        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port with no listener, which
        // gives a connection error.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AsyncFetch.doFetch(2, url("/created"));
        AsyncFetch.doFetch(3, url("/empty"));
        AsyncFetch.doFetch(4, "http://127.0.0.1:" + closedPort + "/ok");
        // Status 201, an empty 200 body and a refused connection each report failure with only the
        // fetch id.
        TestApp.idleUntil(() -> Game.named("ImplFetchFailed").size() == 3);
        assertEquals(Set.of(List.of(2L), List.of(3L), List.of(4L)), Set.copyOf(args("ImplFetchFailed")));
        assertTrue(Game.named("ImplFetchSucceeded").isEmpty());
    }

    private static List<List<Object>> args(String name) {
        return Game.named(name).stream().map(call -> call.args).toList();
    }
}
