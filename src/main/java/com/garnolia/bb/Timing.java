package com.garnolia.bb;

import java.util.Timer;
import java.util.TimerTask;

public class Timing
{
	/**
	 * One shared Timer thread runs every scheduled task in turn.
	 */
	private static Timer timer = new Timer();

	static void Schedule(double delay, final long callbackToken)
	{
		final TimerTask task = new TimerTask()
		{
			@Override public void run()
			{
				// Do the thing
				ScheduleCallback(callbackToken);

				// Then cancel (as we're only running once)
				cancel();
			}
		};
		// The delay is in seconds, and the fraction of a millisecond is dropped. For example, 0.25
		// gives 250 ms and 0.0004 gives 0.
		timer.schedule(task, (long) (delay * 1000.0));
	}

	// Runs the native callback on the GL thread
	private static void ScheduleCallback(final long callbackToken)
	{
		ThreadHelper.runJavaOnGLThread(new Runnable()
		{
			@Override public void run()
			{
				// This holds the same lock that blockingRunNativeOnGLThread uses.
				synchronized (ThreadHelper.syncObject)
				{
					ImplScheduleCallback(callbackToken);
				}
			}
		});
	}

	private static native void ImplScheduleCallback(long callbackToken);
}
