package com.garnolia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnolia.freecell.lib.FreeCell;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nativelib.Game;

/** Starts the app as the tests need it and waits for work on its other threads. */
public final class TestApp {
    private TestApp() {
    }

    /** Launches the main activity through resume, with the game's record cleared. */
    public static ActivityController<FreeCell> start() {
        Game.calls.clear();
        return Robolectric.buildActivity(FreeCell.class).setup();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until what was queued on the GL thread before this call has run. */
    public static void flushGlThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        FreeCell.runJavaOnGlThread(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** Waits for the game to receive a call of that name, and gives all it received so. */
    public static List<Game.Call> awaitCall(String name) {
        idleUntil(() -> !Game.named(name).isEmpty());
        return Game.named(name);
    }

    public static boolean onGlThread(Game.Call call) {
        return call.thread.getName().startsWith("GLThread");
    }
}
