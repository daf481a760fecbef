/*
 * Downloads the body of a URL over HTTP and reports the outcome to native code by a
 * caller-supplied callback id. doFetch posts to the main looper, and from there submits a Callable
 * to a new instance's runner. The Callable connects, rejects any status other than 200, copies the
 * stream into a byte array, and then closes the stream and disconnects. The runner's After
 * callback turns a null or empty body, or any thrown exception, into FetchFailed, and a non-empty
 * body into FetchSucceeded. Only one of the two is reached for each task.
 */
package com.garnolia.bb;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public class AsyncFetch {
    /**
     * doFetch builds a new AsyncFetch on every call, so every fetch gets its own runner and does
     * not queue behind earlier fetches.
     */
    AsyncSingleThreadTaskRunner taskRunner = new AsyncSingleThreadTaskRunner();

    /**
     * These public wrappers pass callbackId through unchanged, so the native side can match the
     * result to its request.
     */
    public static void FetchFailed(final long callbackId)
    {
        ImplFetchFailed(callbackId);
    }

    private static native void ImplFetchFailed( final long callbackId);

    public static void FetchSucceeded(final long callbackId, final byte[] data) {
        ImplFetchSucceeded(callbackId, data);
    }

    private static native void ImplFetchSucceeded( final long callbackId,  final byte[] data);

    /**
     * Returns at once after logging and posting. The result arrives later through FetchSucceeded
     * or FetchFailed for this callbackId.
     */
    public static void doFetch(final long callbackId, final String url) {
        final AsyncFetch fetcher = new AsyncFetch();
        Log.i("FetchManager", "Execute(" + url + ")");
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override public void run() {
                fetcher.taskRunner.executeAsync(new Callable<byte[]>() {
                    @Override
                    public byte[] call() throws Exception {
                        HttpURLConnection urlConnection = null;
                        InputStream in = null;
                        try {
                            // The cast fails for a URL whose connection is not HTTP. The
                            // ClassCastException, like a MalformedURLException, leaves call() and
                            // ends up in exception(), which calls FetchFailed.
                            urlConnection = (HttpURLConnection) new URL(url).openConnection();
                            urlConnection.connect();
                            int responseCode = urlConnection.getResponseCode();
                            // Only 200 passes. For example, a 404 throws here, the finally block
                            // still cleans up, and the callback reports FetchFailed.
                            if(responseCode != HttpURLConnection.HTTP_OK){
                                throw new Exception("Http Response Code was not OK while fetching AngiJson");
                            }
                            in = urlConnection.getInputStream();
                            // Holds the whole body in memory before it is returned.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                            transfer(in, baos);
                            return baos.toByteArray();
                        }
                        finally {
                            // Runs whether the body was read or an exception was thrown. A failed
                            // close is logged but does not replace the bytes already returned.
                            if (in != null) {
                                try   {
                                    in.close();
                                }
                                catch (IOException e) {
                                    // A failed close is only logged.
                                    Log.d("Angi", "an IO exception occured while trying to fetch angi params. Angi will be inactive and not be able to show.");
                                }
                            }
                            if (urlConnection != null) {
                                urlConnection.disconnect();
                            }
                        }
                    }
                }, new AsyncSingleThreadTaskRunner.After<byte[]>() {
                    @Override
                    public void after(byte[] result) {
                        // A 200 response with an empty body produces a zero-length array, which is
                        // reported the same way as an error.
                        if(result == null || result.length == 0){
                            AsyncFetch.FetchFailed(callbackId);
                            return;
                        }
                        AsyncFetch.FetchSucceeded(callbackId, result);
                    }

                    @Override
                    public void exception(Exception e) {
                        AsyncFetch.FetchFailed(callbackId);
                    }
                });
            }
        });
    }

    /**
     * Copies in chunks of up to 4096 bytes until read returns -1. A 10000-byte body could arrive
     * as 4096, 4096 and 1808. Neither stream is closed here, so the caller owns them.
     */
    private static void transfer(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096]; int read;
        while((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
