/*
 * Checks that timer callbacks and native calls arrive on the GL thread, and checks how
 * PauseManager counts pause requests.
 */
package com.garnolia.bb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnolia.TestApp;
import com.garnolia.freecell.lib.FreeCell;
import com.garnolia.freecell.lib.PauseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nativelib.Game;

@RunWith(RobolectricTestRunner.class)
public class ThreadingTest {
    @Test
    public void timersAndTheGlThread() throws InterruptedException {
        TestApp.start();
        Timing.Schedule(1.0, 7);
        // After 300 ms and a flush of the GL thread, the timer scheduled for 1.0 has not fired
        // yet. awaitCall then waits for it to fire with argument 7 on the GL thread.
        Thread.sleep(300);
        TestApp.flushGlThread();
        assertTrue(Game.named("ImplScheduleCallback").isEmpty());
        Game.Call timer = TestApp.awaitCall("ImplScheduleCallback").get(0);
        assertEquals(List.of(7L), timer.args);
        assertTrue(TestApp.onGlThread(timer));

        // From the test thread, the call goes through BlockingRunOnGLThread, and its record
        // already exists as soon as the method returns.
        ThreadHelper.blockingRunNativeOnGLThread(8);
        Game.Call blocking = Game.named("BlockingRunOnGLThread").get(0);
        assertEquals(List.of(8L), blocking.args);
        assertTrue(TestApp.onGlThread(blocking));

        // When the caller is already on the GL thread, the direct ImplBlockingRunOnGLThread is
        // used, and BlockingRunOnGLThread stays at one call.
        FreeCell.runJavaOnGlThread(() -> ThreadHelper.blockingRunNativeOnGLThread(9));
        TestApp.flushGlThread();
        Game.Call direct = Game.named("ImplBlockingRunOnGLThread").get(0);
        assertEquals(List.of(9L), direct.args);
        assertTrue(TestApp.onGlThread(direct));
        assertEquals(1, Game.named("BlockingRunOnGLThread").size());
    }

    @Test
    public void pauseRequestsNest() {
        List<String> seen = new ArrayList<>();
        PauseManager manager = new PauseManager(new PauseManager.Pausable() {
            @Override
            public void pause() {
                seen.add("pause");
            }

            @Override
            public void unpause() {
                seen.add("unpause");
            }
        });
        // Traced: an unrequest with nothing pending still unpauses. Of the two requests only the
        // first pauses, and only the second unrequest unpauses.
        manager.unrequestPause();
        assertEquals(List.of("unpause"), seen);
        manager.requestPause();
        manager.requestPause();
        manager.unrequestPause();
        assertEquals(List.of("unpause", "pause"), seen);
        manager.unrequestPause();
        assertEquals(List.of("unpause", "pause", "unpause"), seen);
    }
}
