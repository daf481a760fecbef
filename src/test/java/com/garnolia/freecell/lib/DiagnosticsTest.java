/*
 * Checks the diagnostics hooks: Java stack dumps written to and read back from the app's files
 * dir, and messages passed to the Crashlytics log before a forced crash.
 */
package com.garnolia.freecell.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.garnolia.TestApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    @Test
    public void stackTracesAndCrashLog() {
        String name = new File(TestApp.start().get().getFilesDir(), "crash").getPath();
        // A name without the .javastack extension gets it appended, so the read below uses name +
        // ".javastack".
        FreeCell.WriteJavaStackTrace(name);
        String stack = FreeCell.PrintJavaStackTrace(name + ".javastack");
        assertTrue(stack, stack.contains("Thread " + Thread.currentThread().getName() + "\n"));
        assertTrue(stack, stack.contains("\tat " + DiagnosticsTest.class.getName() + ".stackTracesAndCrashLog("));
        // The dump also covers other threads, including the GL thread, not only the caller.
        assertTrue(stack, stack.contains("\nThread GLThread"));

        List<String> lines = FirebaseCrashlytics.getInstance().lines;
        // The Crashlytics instance keeps its log lines in a shared list, so the list is emptied
        // first.
        lines.clear();
        FreeCell.CrashlyticsLog("dealt game 7");
        // ForceCrash logs its message and then throws, so both messages appear in order.
        assertThrows(RuntimeException.class, () -> FreeCell.ForceCrash("crash on purpose"));
        assertEquals(List.of("dealt game 7", "crash on purpose"), lines);
    }

    @Test
    public void stackTraceNameWithExtensionIsKeptAndMissingFileIsReported() {
        File dir = TestApp.start().get().getFilesDir();
        File file = new File(dir, "hang.javastack");
        FreeCell.WriteJavaStackTrace(file.getPath());
        assertTrue(file.length() > 0);
        // A name already ending in .javastack is used as is, with no second extension.
        assertFalse(new File(dir, "hang.javastack.javastack").exists());

        String missing = new File(dir, "none.javastack").getPath();
        // Reading a dump that does not exist returns this message instead of throwing.
        assertEquals("couldn't print stack trace at: " + missing, FreeCell.PrintJavaStackTrace(missing));
    }
}
