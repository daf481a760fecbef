package com.garnolia.bb;

/**
 * Runs the game's handle. ThreadHelper calls BlockingRunOnGLThread on the GL thread while it holds
 * syncObject, and ImplBlockingRunOnGLThread directly when the caller already is the GL thread.
 */
public class Native {
	public static native void BlockingRunOnGLThread(long handle);
	public static native void ImplBlockingRunOnGLThread(long handle);
}
