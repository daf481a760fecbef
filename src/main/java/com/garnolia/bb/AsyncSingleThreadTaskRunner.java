package com.garnolia.bb;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Tasks run one at a time, in the order they were submitted, on one background thread, which ends
 * once it has been idle for a second. Both callbacks are posted to the main looper.
 */
public class AsyncSingleThreadTaskRunner {
    private final Executor executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    public interface After<R> {
        void after(R result);
        void exception(Exception e);
    }

    public <R> void executeAsync(final Callable<R> task, final After<R> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only Exception is caught. A thrown Error escapes, and neither after() nor
                    // exception() runs.
                    final R result = task.call();
                    // The result, even when it is null, is delivered unchanged on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.after(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.exception(e);
                        }
                    });
                }
            }
        });
    }
}
