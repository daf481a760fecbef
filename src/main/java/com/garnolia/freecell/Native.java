/*
 * JNI bindings to the native "freecell" library, loaded once when the class is first used. Every
 * method is static and synchronized, so calls from the UI thread, the GL thread and the update
 * timer all run one at a time on the Native class lock.
 */
package com.garnolia.freecell;

public class Native {
	// This is used to load the 'freecell' library on application startup.
	static {
		System.loadLibrary("freecell");
	}
	
	public synchronized static native void OnStart();
	public synchronized static native void OnRestart();
	public synchronized static native void OnResume();
	public synchronized static native void MenuPressed();
	public synchronized static native void OnPause();
	public synchronized static native void OnStop();
	public synchronized static native void OnDestroy();
	public synchronized static native void GLSetup();
	public synchronized static native boolean GLResize(int w, int h);
	public synchronized static native void GLRender();
	public synchronized static native void InitRenderer(String apkFilePath, String appPath);
	public synchronized static native void SetUserBackStyle(String path);
	public synchronized static native void SetUserBackdrop(String path);
	public synchronized static native boolean Touch(int action, float x, float y);
	public synchronized static native void Update();
	/**
	 * Returning false tells FreeCell to close the app through the default back behaviour.
	 */
	public synchronized static native boolean BackPressed();
	public synchronized static native boolean GetSoundEffectsOn();
	public synchronized static native boolean IsAmazon();
	public synchronized static native void SetDontRequestRating(boolean dontRequestRating);
}
