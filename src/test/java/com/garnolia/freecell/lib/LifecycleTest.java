/*
 * Drives the FreeCell activity through startup, lifecycle changes, touches and keys, and checks
 * which calls reach the native Game interface, in what order and on which thread. Game records
 * each call with its name and arguments, and names() flattens that record so order can be checked
 * as a subsequence. Work queued to the GL thread is read only after flushing or idling.
 */
package com.garnolia.freecell.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.garnolia.TestApp;
import com.garnolia.freecell.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import nativelib.Game;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (Game.Call call : Game.calls) {
            names.add(call.name);
        }
        return names;
    }

    @Test
    public void startAndLifecycleReachTheGame() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Analytics events collect in a shared list, so it is emptied before the app starts.
        analytics.events.clear();
        ActivityController<FreeCell> controller = TestApp.start();
        FreeCell activity = controller.get();

        String files = activity.getFilesDir().getAbsolutePath() + "/";
        // InitRenderer gets the APK path and the files dir with a trailing slash; SetFileDir gets
        // the same dir.
        assertEquals(List.of(activity.getApplicationInfo().sourceDir, files),
                Game.named("InitRenderer").get(0).args);
        assertEquals(List.of(files), Game.named("SetFileDir").get(0).args);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Two pause and stop cycles, the second ending in destroy, produce the second half of the
        // expected list.
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        List<String> names = names();
        String[] expected = {"SetAssetMgr", "InitRenderer", "SetFileDir", "OnStart", "OnResume",
                "OnPause", "OnStop", "OnRestart", "OnStart", "OnResume", "OnPause", "OnStop", "OnDestroy"};
        int at = -1;
        for (String name : expected) {
            // The search starts after the previous match, so the names must appear in this order
            // with other calls allowed between them; on a miss indexOf gives -1, at falls back to
            // the previous index, whose name differs, and the check fails.
            at = names.subList(at + 1, names.size()).indexOf(name) + at + 1;
            assertTrue(name + " in order in " + names, at >= 0 && names.get(at).equals(name));
        }
        // Lifecycle calls such as OnPause run on the GL thread.
        assertTrue(TestApp.onGlThread(Game.named("OnPause").get(0)));
        assertTrue(analytics.events.contains("FreeCell_resumed"));
        assertTrue(analytics.events.contains("FreeCell_paused"));
    }

    @Test
    public void touchesReachTheGameOnTheGlThread() throws InterruptedException {
        FreeCell activity = TestApp.start().get();
        FreeCellSurfaceView surface = activity.findViewById(R.id.glsurface);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL};
        for (int action : actions) {
            assertTrue(surface.onTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 20f, 0)));
        }
        int secondFingerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // A second finger going down is refused, and the count below shows it sent nothing to the
        // game.
        assertFalse(surface.onTouchEvent(MotionEvent.obtain(0, 0, secondFingerDown, 10f, 20f, 0)));
        // Touches are queued to the GL thread; flushing runs them before Game's record is read.
        TestApp.flushGlThread();

        List<Game.Call> touches = Game.named("ImplTouch");
        assertEquals(actions.length, touches.size());
        for (int i = 0; i < actions.length; i++) {
            assertEquals(List.of(actions[i], 10f, 20f), touches.get(i).args);
            assertTrue(TestApp.onGlThread(touches.get(i)));
        }
    }

    @Test
    public void menuKeyReachesTheGameAndBackNotTakenFinishes() throws InterruptedException {
        FreeCell activity = TestApp.start().get();
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        TestApp.flushGlThread();
        assertTrue(TestApp.onGlThread(Game.named("MenuPressed").get(0)));

        // The game takes no back press: the activity stops and finishes, then the process exits,
        // which a security manager turns into an exception here.
        SecurityManager previous = System.getSecurityManager();
        // Every other permission check is allowed, so restoring the previous manager still works;
        // only exit becomes an exception carrying its status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            // Idling on a condition that never holds runs the queued work until the exit raises
            // the exception.
            SecurityException exit = assertThrows(SecurityException.class, () -> TestApp.idleUntil(() -> false));
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(TestApp.onGlThread(Game.named("BackPressed").get(0)));
        assertTrue(activity.isFinishing());
        // The single OnStop comes from the back press, since this test never stops the activity
        // itself.
        assertEquals(1, Game.named("OnStop").size());
    }
}
