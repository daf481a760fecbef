/*
 * Checks the screens and dialogs the game opens. For the screens, each static FreeCell or Scores
 * call is followed by idling the main looper and taking the intent the activity started, and the
 * target activity is built from that intent so its views can be inspected. The dialog, picker and
 * status-bar tests instead check what reaches the game or the window after idling.
 */
package com.garnolia.freecell.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnolia.TestApp;
import com.garnolia.freecell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import nativelib.Game;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String HELP = "file:///android_asset/Help/help.html";

    /**
     * Runs the tasks queued on the main looper, so posted UI work has taken effect before any
     * check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the start request exists, then takes the next intent the activity started.
     */
    private static Intent started(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void highScoresScreen() {
        FreeCell activity = TestApp.start().get();
        // The score reaches the screen through the started intent and is shown as "42 points".
        Scores.ShowHighScores(42);
        Activity screen = Robolectric.buildActivity(HighScoresActivity.class, started(activity)).setup().get();
        assertEquals("42 points", text(screen.findViewById(R.id.standard_score_label)));
    }

    @Test
    public void achievementsScreen() {
        FreeCell activity = TestApp.start().get();
        String[] titles = {"First win", "Fast win"};
        String[] descriptions = {"Win a game", "Win in a minute"};
        Scores.ShowAchievements(titles, descriptions, new String[] {"UNLOCKED", "UNLOCKED"},
                new boolean[] {true, false});
        Activity screen = Robolectric.buildActivity(AchievementsActivity.class, started(activity)).setup().get();
        LinearLayout list = screen.findViewById(R.id.achievement_list);
        // Each achievement takes two rows, its entry and then a plain View divider, so two
        // achievements give 4 children with entries at 0 and 2.
        assertEquals(4, list.getChildCount());
        // The boolean for each achievement picks its picture: true shows unlocked and false shows
        // locked.
        int[] images = {R.drawable.unlocked, R.drawable.locked};
        for (int i = 0; i < 2; i++) {
            ViewGroup entry = (ViewGroup) list.getChildAt(2 * i);
            ImageView image = (ImageView) entry.getChildAt(0);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            ViewGroup texts = (ViewGroup) entry.getChildAt(1);
            assertEquals(titles[i], text(texts.getChildAt(0)));
            assertEquals(descriptions[i], text(texts.getChildAt(1)));
            assertEquals(View.class, list.getChildAt(2 * i + 1).getClass());
        }
    }

    @Test
    public void helpPage() {
        FreeCell activity = TestApp.start().get();
        // An empty anchor loads the help page with no fragment.
        FreeCell.ShowHelpPage("");
        Activity page = Robolectric.buildActivity(HelpPage.class, started(activity)).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(HELP, shadowOf(web).getLastLoadedUrl());
        // The flag follows the help page: it is set while the page is open and cleared once it
        // finishes.
        assertTrue(FreeCell.IsWebViewShowing());
        page.finish();
        assertFalse(FreeCell.IsWebViewShowing());

        FreeCell.ShowHelpPage("moves");
        page = Robolectric.buildActivity(HelpPage.class, started(activity)).setup().get();
        web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(HELP, shadowOf(web).getLastLoadedUrl());
        // With an anchor, the bare page loads first and the anchored URL follows after a delay;
        // 400 ms of main-looper time is enough here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(HELP + "#moves", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void resetStatistics() {
        TestApp.start();
        // Negative comes first, then positive; the empty check at the top of each pass shows the
        // negative button sent nothing, and the final count shows the positive one sent exactly
        // one reset.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertTrue(Game.named("ResetStats").isEmpty());
            FreeCell.ShowResetStatsPopup();
            idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idle();
        }
        assertEquals(1, Game.named("ResetStats").size());
    }

    @Test
    public void pickCardBackOrBackdrop() {
        FreeCell activity = TestApp.start().get();
        // Slot 1 picks the card back and slot 2 the backdrop, and the slot doubles as the request
        // code.
        for (int slot = 1; slot <= 2; slot++) {
            FreeCell.PickUserTexture(slot);
            idle();
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(slot, request.requestCode);
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
            assertEquals("image/*", request.intent.getType());
            assertTrue(request.intent.hasCategory(Intent.CATEGORY_OPENABLE));
            // A cancelled result is sent first, and the total of two calls below shows it sent
            // nothing to the game.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
            Intent picked = new Intent().setData(Uri.parse("content://images/" + slot));
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        }
        assertEquals(List.of("content://images/1"), Game.named("SetUserBackStyle").get(0).args);
        assertEquals(List.of("content://images/2"), Game.named("SetUserBackdrop").get(0).args);
        assertEquals(2, Game.named("SetUserBackStyle").size() + Game.named("SetUserBackdrop").size());
    }

    @Test
    public void statusBar() {
        FreeCell activity = TestApp.start().get();
        for (boolean showing : new boolean[] {false, true}) {
            FreeCell.SetStatusBarShowing(showing);
            idle();
            assertEquals(showing, FreeCell.GetStatusBarShowing());
            // The game's own flag and the window's status-bar visibility must agree, both hidden
            // and shown.
            assertEquals(showing, activity.getWindow().getDecorView().getRootWindowInsets()
                    .isVisible(WindowInsets.Type.statusBars()));
        }
    }
}
