/*
 * Checks that Prefs values, single strings and string arrays, come back after the activity is
 * destroyed and the app is started again, and that a shorter array written over a longer one reads
 * back at its own length.
 */
package com.garnolia.freecell.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnolia.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    @Test
    public void preferencesOutliveARestart() {
        ActivityController<FreeCell> app = TestApp.start();
        // An unset key reports not set and loads as an empty string, and an unset array loads as
        // an empty array.
        assertFalse(Prefs.getValueIsSet("user"));
        assertEquals("", Prefs.loadString("user"));
        assertArrayEquals(new String[0], Prefs.GetRecentAdNetworks());
        Prefs.saveString("user", "u1");
        // Arrays of one to three elements, one for each kind of array preference.
        Prefs.SetRecentAdNetworks(new String[] {"max", "bidmachine"});
        Prefs.SetBradParamsHistory(new String[] {"p1", "p2", "p3"});
        Prefs.SetGameVersionInfo(new String[] {"1.5.19", "1.5.20"});
        Prefs.SetOSVersionInfo(new String[] {"34"});
        Prefs.SetLastGameVersionLaunched("1.5.20.999");
        Prefs.SetLastOSVersionLaunched("35");
        Prefs.SetBradParamsFetchDate("2024-05-01");
        Prefs.SetGDPRDialogDate("2024-05-02");
        // Destroying the activity and starting a new one shows that the values persist beyond the
        // running activity.
        app.pause().stop().destroy();

        TestApp.start();
        assertTrue(Prefs.getValueIsSet("user"));
        assertEquals("u1", Prefs.loadString("user"));
        assertArrayEquals(new String[] {"max", "bidmachine"}, Prefs.GetRecentAdNetworks());
        assertArrayEquals(new String[] {"p1", "p2", "p3"}, Prefs.GetBradParamsHistory());
        assertArrayEquals(new String[] {"1.5.19", "1.5.20"}, Prefs.GetGameVersionInfo());
        assertArrayEquals(new String[] {"34"}, Prefs.GetOSVersionInfo());
        assertEquals("1.5.20.999", Prefs.GetLastGameVersionLaunched());
        assertEquals("35", Prefs.GetLastOSVersionLaunched());
        assertEquals("2024-05-01", Prefs.GetBradParamsFetchDate());
        assertEquals("2024-05-02", Prefs.GetGDPRDialogDate());
    }

    @Test
    public void shorterArrayReadsBackShorter() {
        TestApp.start();
        String[] three = {"a", "b", "c"};
        String[] one = {"z"};
        Prefs.SetRecentAdNetworks(three);
        Prefs.SetBradParamsHistory(three);
        Prefs.SetGameVersionInfo(three);
        Prefs.SetOSVersionInfo(three);
        // Writing one element after three must leave no stale "b" or "c" behind in any of the four
        // arrays.
        Prefs.SetRecentAdNetworks(one);
        Prefs.SetBradParamsHistory(one);
        Prefs.SetGameVersionInfo(one);
        Prefs.SetOSVersionInfo(one);
        assertArrayEquals(one, Prefs.GetRecentAdNetworks());
        assertArrayEquals(one, Prefs.GetBradParamsHistory());
        assertArrayEquals(one, Prefs.GetGameVersionInfo());
        assertArrayEquals(one, Prefs.GetOSVersionInfo());
    }
}
