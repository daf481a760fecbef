package com.garnolia.freecell.lib;

import static org.junit.Assert.assertEquals;

import android.graphics.Insets;
import android.view.WindowInsets;

import com.garnolia.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nativelib.Game;

@RunWith(RobolectricTestRunner.class)
public class SafeAreaTest {
    /** Starts the app on a 320x470 screen with no safe area remembered, and clears the game's record. */
    private static FreeCell start() throws ReflectiveOperationException {
        java.lang.reflect.Field cached = FreeCell.class.getDeclaredField("cachedSafeArea");
        cached.setAccessible(true);
        cached.set(null, null);
        FreeCell activity = TestApp.start().get();
        Game.calls.clear();
        return activity;
    }

    /** Hands the window's insets to the decor view: a status bar 60 high and that cutout. */
    private static List<List<Object>> apply(FreeCell activity, int left, int top, int right, int bottom) {
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsetsIgnoringVisibility(WindowInsets.Type.statusBars(), Insets.of(0, 60, 0, 0))
                .setInsets(WindowInsets.Type.displayCutout(), Insets.of(left, top, right, bottom))
                .build());
        List<List<Object>> areas = new ArrayList<>();
        for (Game.Call call : Game.named("SafeAreaResize")) {
            areas.add(call.args);
        }
        return areas;
    }

    @Test
    public void safeAreaReachesTheGame() throws ReflectiveOperationException {
        FreeCell activity = start();
        // Top: the cutout 80 + 20 beats the status bar's 60; right: 320 - (30 + 20).
        assertEquals(List.of(List.of(0, 270, 100, 470)), apply(activity, 0, 80, 30, 0));
    }

    @Test
    public void cutoutEdgesArePaddedAndOnlyChangesAreSent() throws ReflectiveOperationException {
        FreeCell activity = start();
        // Left 10 + 20; top max(30 + 20, 60); zero right and bottom edges get no padding.
        List<Object> first = List.of(30, 320, 60, 470);
        assertEquals(List.of(first), apply(activity, 10, 30, 0, 0));
        assertEquals(List.of(first), apply(activity, 10, 30, 0, 0));
        assertEquals(List.of(first, List.of(0, 320, 60, 410)), apply(activity, 0, 0, 0, 40));
    }
}
