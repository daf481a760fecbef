/*
 * Lets Java code run work on the GL rendering thread or the main thread of a GLSurfaceView app.
 * Init must be called first: it records the surface, discovers the GL thread by queueing a probe,
 * and creates the main-thread handler that the other methods rely on.
 */
package com.garnolia.brad;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {

    private static Handler handler;
    private static GLSurfaceView surfaceView;

    private static Thread glThread;

    public static void Init(GLSurfaceView surface)
    {
        surfaceView = surface;
        // Detect GL thread.
        glThread = null;
        final Object lock = new Object();
        // The lock is held while the probe is queued, so the probe's notify cannot run until wait
        // releases the lock, and the wakeup cannot be missed.
        synchronized(lock)
        {
            surfaceView.queueEvent(new Runnable()
            {
                public void run()
                {
                    setGLThread(Thread.currentThread());
                    synchronized(lock)
                    {
                        lock.notify();
                    }
                }
            });
            try
            {
                lock.wait();
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        handler = new Handler(Looper.getMainLooper());
    }

    public static void blockingRunNativeOnGLThread(final long handle) {
        // A call made on the GL thread itself runs the native work directly, since queueing and
        // then waiting there would block the thread that must process the queue.
        if (glThread != Thread.currentThread()) {
            synchronized (Native.class) {

                surfaceView.queueEvent(new Runnable() {
                    public void run() {
                        synchronized (Native.class) {
                            Native.BlockingRunOnGLThread(handle);
                            Native.class.notify();
                        }
                    }
                });
                try {
                    Native.class.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            Native.ImplBlockingRunOnGLThread(handle);
        }
    }

    public static void launchAsyncTask(Runnable runnable)
    {
        handler.post(runnable);
    }

    public static void runJavaOnGLThread(Runnable runnable)
    {
        surfaceView.queueEvent(runnable);
    }

    private static void setGLThread(Thread thread)
    {
        glThread = thread;
    }
}
