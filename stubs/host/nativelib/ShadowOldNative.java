// Part of the native-library stand-in (see Game): the natives of the older
// com.garnolia.freecell.Native, whose static block would load the "freecell" library.
package nativelib;

import com.garnolia.freecell.Native;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Native.class, isInAndroidSdk = false)
public class ShadowOldNative {
    /**
     * Robolectric runs this in place of the class's static initializer, so that block never runs
     * and nothing is loaded; the load is only noted in Game's record.
     */
    @Implementation protected static void __staticInitializer__() { Game.record("loadLibrary", "freecell"); }
    @Implementation protected static void OnStart() { Game.record("OnStart"); }
    @Implementation protected static void OnRestart() { Game.record("OnRestart"); }
    @Implementation protected static void OnResume() { Game.record("OnResume"); }
    @Implementation protected static void MenuPressed() { Game.record("MenuPressed"); }
    @Implementation protected static void OnPause() { Game.record("OnPause"); }
    @Implementation protected static void OnStop() { Game.record("OnStop"); }
    @Implementation protected static void OnDestroy() { Game.record("OnDestroy"); }
    @Implementation protected static void GLSetup() { Game.record("GLSetup"); }
    @Implementation protected static boolean GLResize(int w, int h) { Game.record("GLResize", w, h); return false; }
    @Implementation protected static void GLRender() { Game.record("GLRender"); }
    @Implementation protected static void InitRenderer(String apkFilePath, String appPath) { Game.record("InitRenderer", apkFilePath, appPath); }
    @Implementation protected static void SetUserBackStyle(String path) { Game.record("SetUserBackStyle", path); }
    @Implementation protected static void SetUserBackdrop(String path) { Game.record("SetUserBackdrop", path); }
    @Implementation protected static boolean Touch(int action, float x, float y) { Game.record("Touch", action, x, y); return false; }
    @Implementation protected static void Update() { Game.record("Update"); }
    @Implementation protected static boolean BackPressed() { Game.record("BackPressed"); return false; }
    @Implementation protected static boolean GetSoundEffectsOn() { Game.record("GetSoundEffectsOn"); return false; }
    @Implementation protected static boolean IsAmazon() { Game.record("IsAmazon"); return false; }
    @Implementation protected static void SetDontRequestRating(boolean dontRequestRating) { Game.record("SetDontRequestRating", dontRequestRating); }
}
