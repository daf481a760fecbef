// Part of the native-library stand-in (see Game): the natives of com.garnolia.freecell.lib.Native.
package nativelib;

import android.content.res.AssetManager;

import com.garnolia.freecell.lib.Native;
import com.garnolia.freecellfree.FreeEventLogger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;

/**
 * Robolectric runs these bodies in place of the natives, so no engine code runs. Each call only
 * records its name and arguments. The methods that return give fixed answers whatever was called
 * before: BackPressed, IsAmazon and GetSoundEffectsOn give false, and IsStatusBarShowing gives
 * true.
 */
@Implements(value = Native.class, isInAndroidSdk = false)
public class ShadowLibNative {
    @Implementation protected static void OnStart() { Game.record("OnStart"); }
    @Implementation protected static void OnRestart() { Game.record("OnRestart"); }
    @Implementation protected static void OnResume() { Game.record("OnResume"); }
    @Implementation protected static void OnPause() { Game.record("OnPause"); }
    @Implementation protected static void OnStop() { Game.record("OnStop"); }
    @Implementation protected static void OnDestroy() { Game.record("OnDestroy"); }

    /** The game takes no back press, so the app closes. */
    @Implementation protected static boolean BackPressed() { Game.record("BackPressed"); return false; }

    @Implementation protected static void MenuPressed() { Game.record("MenuPressed"); }
    @Implementation protected static void InitRenderer(String dataPath, String cachePath) { Game.record("InitRenderer", dataPath, cachePath); }
    @Implementation protected static void StartAnimating() { Game.record("StartAnimating"); }
    @Implementation protected static void StopAnimating() { Game.record("StopAnimating"); }
    @Implementation protected static void RefreshRootRect() { Game.record("RefreshRootRect"); }
    @Implementation protected static void CallCppStdFunction(long handle) { Game.record("CallCppStdFunction", handle); }
    @Implementation protected static void ReleaseCppStdFunction(long handle) { Game.record("ReleaseCppStdFunction", handle); }

    /** The free edition's logger, made through its private constructor as native code does. */
    @Implementation
    protected static Object MakeEventLoggerInstance() throws ReflectiveOperationException {
        Game.record("MakeEventLoggerInstance");
        Constructor<FreeEventLogger> constructor = FreeEventLogger.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @Implementation protected static boolean IsAmazon() { Game.record("IsAmazon"); return false; }
    @Implementation protected static void SetUserBackdrop(String userBackdrop) { Game.record("SetUserBackdrop", userBackdrop); }
    @Implementation protected static void SetUserBackStyle(String userBackStyle) { Game.record("SetUserBackStyle", userBackStyle); }
    @Implementation protected static boolean GetSoundEffectsOn() { Game.record("GetSoundEffectsOn"); return false; }
    @Implementation protected static void SetDontRequestRating(boolean value) { Game.record("SetDontRequestRating", value); }
    @Implementation protected static void SetAssetMgr(AssetManager manager) { Game.record("SetAssetMgr", manager); }
    @Implementation protected static void Update() { Game.record("Update"); }
    @Implementation protected static boolean IsStatusBarShowing() { Game.record("IsStatusBarShowing"); return true; }
    @Implementation protected static void ImplTouch(int action, float x, float y) { Game.record("ImplTouch", action, x, y); }
    @Implementation protected static void SafeAreaResize(int left, int right, int top, int bottom) { Game.record("SafeAreaResize", left, right, top, bottom); }
    @Implementation protected static void GLSetup() { Game.record("GLSetup"); }
    @Implementation protected static void GLResize(int width, int height, boolean sizeChanged) { Game.record("GLResize", width, height, sizeChanged); }
    @Implementation protected static void GLRender() { Game.record("GLRender"); }
    @Implementation protected static void ResetStats() { Game.record("ResetStats"); }
}
