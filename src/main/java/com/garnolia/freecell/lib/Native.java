/*
 * Declares the JNI entry points into the native game engine for lifecycle events, rendering,
 * input, settings and callback handles. Each synchronized static method locks Native.class, so
 * only one of them runs at a time across the UI and GL threads. Touch differs: it is called from
 * the UI thread and moves its work onto the GL thread through FreeCell.runJavaOnGlThread.
 */
package com.garnolia.freecell.lib;

import android.content.res.AssetManager;

public class Native {
  public synchronized static native void OnStart();
  public synchronized static native void OnRestart();
  public synchronized static native void OnResume();
  public synchronized static native void OnPause();
  public synchronized static native void OnStop();
  public synchronized static native void OnDestroy();
  public synchronized static native boolean BackPressed();
  public synchronized static native void MenuPressed();
  public synchronized static native void InitRenderer(String dataPath, String cachePath);
  public synchronized static native void StartAnimating();
  public synchronized static native void StopAnimating();
  public synchronized static native void RefreshRootRect();

  public synchronized static native void CallCppStdFunction(long handle);
  public synchronized static native void ReleaseCppStdFunction(long handle);
  public synchronized static native Object MakeEventLoggerInstance();

  public synchronized static native boolean IsAmazon();
  public synchronized static native void SetUserBackdrop(String userBackdrop);
  public synchronized static native void SetUserBackStyle(String userBackStyle);

  public synchronized static native boolean GetSoundEffectsOn();

  public synchronized static native void SetDontRequestRating(boolean value);
  public synchronized static native void SetAssetMgr(AssetManager manager);

  public synchronized static native void Update();

  public synchronized static native boolean IsStatusBarShowing();

  public static void Touch(final int action, final float x, final float y) {
    FreeCell.runJavaOnGlThread(new Runnable() {
      public void run() {
        // ImplTouch is not declared synchronized, so this block takes the same Native.class lock
        // the other native calls use, which keeps touch handling from running alongside rendering.
        synchronized (Native.class) {
          ImplTouch(action, x, y);
        }
      }
    });
  }
  public native static void ImplTouch(int action, float x, float y);

  public synchronized static native void SafeAreaResize(int left, int right, int top, int bottom);
  public synchronized static native void GLSetup();
  /**
   * Called from FreeCellSurfaceView's renderer; sizeChanged is false when the surface reports the
   * same dimensions as the previous call.
   */
  public synchronized static native void GLResize(int width, int height, boolean sizeChanged);
  public synchronized static native void GLRender();

  public synchronized static native void ResetStats();
}
