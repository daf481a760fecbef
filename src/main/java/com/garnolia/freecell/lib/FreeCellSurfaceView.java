/*
 * Hosts the OpenGL ES 2.0 surface for the game and passes its lifecycle, frames and touches to the
 * Native bindings. The constructors install a renderer whose callbacks run on the GL thread.
 * onSurfaceCreated calls GLSetup and sets surfaceCreated, onSurfaceChanged reports the size and
 * whether it changed, and onDrawFrame renders continuously. Touches arrive on the UI thread and go
 * to Native.Touch. blockingRunOnGlThread runs a task on the GL thread and makes the caller wait
 * until it finishes.
 */
package com.garnolia.freecell.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FreeCellSurfaceView extends GLSurfaceView implements PauseManager.Pausable {
  public static String TAG = "FreeCell";

  private boolean surfaceCreated = false;
  /**
   * These stay zero until the first onSurfaceChanged, so the first nonzero size is always reported
   * as a change.
   */
  private int cachedWidth = 0, cachedHeight = 0;

  public FreeCellSurfaceView(Context context) {
    super(context);
    SetGLSurfaceViewOptions();
  }

  public FreeCellSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    SetGLSurfaceViewOptions();
  }

  public void pause() {

  }

  public void unpause() {

  }

  public void SetGLSurfaceViewOptions() {
    setEGLContextClientVersion(2);
    setEGLConfigChooser(true);

    setRenderer(new Renderer() {
      public void onDrawFrame(GL10 gl) {
        Native.GLRender();
      }

      public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Example: a first call with 1080x1920 is compared against the cached 0x0 and passes true;
        // a later call with 1080x1920 again passes false.
        Native.GLResize(width, height, width != cachedWidth || height != cachedHeight);
        cachedWidth = width;
        cachedHeight = height;
      }

      public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Native.GLSetup();
        surfaceCreated = true;
      }
    });

    setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
  }

  public void blockingRunOnGlThread(final Runnable runnable) {
    Object lock = new Object();

    // The lock is held before the task is queued, and the GL thread's notify needs that same lock,
    // so notify cannot run until wait releases it and the wakeup is never missed.
    synchronized(lock) {
      queueEvent(new Runnable() {
        public void run() {
          runnable.run();

          synchronized(lock) {
            lock.notify();
          }
        }
      });

      try {
        lock.wait();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  public boolean onTouchEvent(final MotionEvent event) {
    boolean handled = false;

    // Only these four actions are forwarded to native code; any other action returns false as
    // unhandled.
    if (event.getAction() == MotionEvent.ACTION_DOWN ||
        event.getAction() == MotionEvent.ACTION_UP ||
        event.getAction() == MotionEvent.ACTION_MOVE ||
        event.getAction() == MotionEvent.ACTION_CANCEL)
    {
      Native.Touch(event.getAction(), event.getX(), event.getY());

      handled = true;
    }

    return handled;
  }

  public boolean HasSurfaceBeenCreated() {
    return surfaceCreated;
  }
}
