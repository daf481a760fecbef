/*
 * Runs each submitted task on one background thread and delivers its result, or the exception it
 * threw, through an After callback posted to the main looper, so callbacks run on the main thread.
 */
package com.garnolia.brad;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncSingleThreadTaskRunner {
    /**
     * A single worker thread means queued tasks run one at a time in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface After<R>
    {
        void after(R result);
        void exception(Exception e);
    }

    public interface Receive<R> extends Callable<R>
    {
        R process();

        /**
         * Lets an implementer supply only process(), which declares no checked exception, and
         * still be passed to executeAsync as a Callable.
         */
        default R call() { return process(); }
    }

    public <R> void executeAsync(Callable<R> callable, After<R> after)
    {
        executor.execute(() -> {
            try {
                final R result = callable.call();
                handler.post(() -> after.after(result));
            } catch (final Exception e) {
                handler.post(() -> after.exception(e));
            }
        });
    }
}
