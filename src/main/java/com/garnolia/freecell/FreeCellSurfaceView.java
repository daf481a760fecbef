/*
 * An OpenGL view whose renderer passes surface creation, resize and drawing to the native engine,
 * and which draws only when a render is requested. While resumed, a Timer calls Native.Update
 * every 15 ms, starting 50 ms after resume. Touch down, move, up and cancel events are passed to
 * the engine with their coordinates.
 */
package com.garnolia.freecell;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FreeCellSurfaceView extends GLSurfaceView {
	public static String TAG = FreeCell.TAG;
	private Timer updateTimer = new Timer();
	
	public FreeCellSurfaceView(Context context) {
		super(context);
		SetGLSurfaceViewOptions();
	}
	
	public FreeCellSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SetGLSurfaceViewOptions();
	}
	
	public void SetGLSurfaceViewOptions() {
		// true requests a configuration with a depth buffer.
		setEGLConfigChooser(true);
		setRenderer(new Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				Native.GLSetup();
			}
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				Native.GLResize(width, height);
			}
			public void onDrawFrame(GL10 gl) {
				Native.GLRender();
			}
		});
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}
	@Override
	public void onPause() {
		// The update timer stops first so no Update call races the pause. Continuous mode and a
		// 200 ms sleep then let the render thread draw frames before super.onPause halts it.
		updateTimer.cancel();
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
		SystemClock.sleep(200); // let the render thread run briefly in continuous mode before pausing
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		requestRender();
		// A cancelled Timer cannot be scheduled again, so each resume cancels any running timer
		// and builds a new one.
		updateTimer.cancel();
		updateTimer = new Timer();
		updateTimer.schedule(new TimerTask(){
		@Override
		public void run() {
			Native.Update();
		}
		}, 50, 15);
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		// Only these four actions are forwarded; any other action, such as a second pointer going
		// down, returns false.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();
			Native.Touch(action, x, y);
			handled = true;
		}
		return handled;
	}
}
