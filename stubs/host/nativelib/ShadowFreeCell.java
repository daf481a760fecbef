// Part of the native-library stand-in (see Game): the native of the main activity.
package nativelib;

import com.garnolia.freecell.lib.FreeCell;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(value = FreeCell.class, isInAndroidSdk = false)
public class ShadowFreeCell extends ShadowActivity {
    @Implementation protected static void InitAppDefinedBundle() { Game.record("InitAppDefinedBundle"); }
}
