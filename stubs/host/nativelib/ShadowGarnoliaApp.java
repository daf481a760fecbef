// Part of the native-library stand-in (see Game): GarnoliaApp's static block would load FreeCellLib.
package nativelib;

import com.garnolia.freecell.lib.GarnoliaApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

@Implements(value = GarnoliaApp.class, isInAndroidSdk = false)
public class ShadowGarnoliaApp extends ShadowApplication {
    @Implementation
    protected static void __staticInitializer__() {
        Game.record("loadLibrary", "FreeCellLib");
    }
}
