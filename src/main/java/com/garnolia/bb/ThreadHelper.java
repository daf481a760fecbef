package com.garnolia.bb;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class ThreadHelper
{
	/**
	 * FreeCell.onCreate sets it right after Init. It must be set before blockingRunNativeOnGLThread
	 * or Timing callbacks run, since synchronizing on null throws NullPointerException.
	 */
	public static Object syncObject;
	private static GLSurfaceView surfaceView;
	private static Thread glThread;
	private static Handler handler;

	/**
	 * Init blocks the caller until the GL thread runs the queued task. Called on the GL thread
	 * itself, it would wait forever.
	 */
	public static void Init(GLSurfaceView surfaceView)
	{
		ThreadHelper.surfaceView = surfaceView;

		// Run a GL task and detect it's thread
		glThread = null;
		Object lock = new Object();
		// The lock is held while queueing, so the GL task cannot notify until wait() has released
		// the lock.
		synchronized (lock)
		{
			ThreadHelper.surfaceView.queueEvent(new Runnable()
			{
				@Override public void run()
				{
					setGLThread(Thread.currentThread());
					synchronized(lock) {
						lock.notify();
					}
				}
			});
			try
			{
				// An interrupt ends the wait early, and glThread may then still be null.
				lock.wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		// Create handler
		Looper looper = Looper.getMainLooper();
		// Runnables posted through launchAsyncTask run on the main thread.
		handler = new Handler(looper);
	}

	private static void setGLThread(Thread thread)
	{
		glThread = thread;
	}

	public static void runJavaOnGLThread(Runnable runnable)
	{
		ThreadHelper.surfaceView.queueEvent(runnable);
	}

	public static void launchAsyncTask(Runnable runnable)
	{
		handler.post(runnable);
	}

	public static void blockingRunNativeOnGLThread(final long handle)
	{
		// On the GL thread, the call runs directly, because queueing and waiting there would never
		// return.
		if (Thread.currentThread() != glThread)
		{
			// Holding syncObject while queueing ensures notify comes only after wait() has
			// started.
			synchronized (syncObject)
			{
				surfaceView.queueEvent(new Runnable()
				{
					@Override public void run()
					{
						synchronized (syncObject)
						{
							// Running on GL Thread
							Native.BlockingRunOnGLThread(handle);
							syncObject.notify();
						}
					}
				});
				try
				{
					syncObject.wait();
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			}
		}
		else
		{
			// Fallback case when the C++ code itself calls code that calls BlockingRunOnGLThread from the GL Thread
			Native.ImplBlockingRunOnGLThread(handle);
		}
	}
}
