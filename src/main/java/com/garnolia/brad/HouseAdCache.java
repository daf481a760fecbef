/*
 * Downloads a file from a URL to a local path and reports the outcome to native code through a
 * handle. doGet hops to the main thread, then hands a download job and a result callback to the
 * shared task runner. The job runs downloadFile, and the callback turns its boolean into exactly
 * one of the two native notifications, passing the handle back unchanged.
 */
package com.garnolia.brad;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HouseAdCache {

    static AsyncSingleThreadTaskRunner taskRunner = new AsyncSingleThreadTaskRunner();
    static HouseAdCache singleton = new HouseAdCache();

    public static void FetchFailed(long handle) {
        Native.HouseAdCacheFailed(handle);
    }

    public static void FetchSucceeded(long handle) {
        Native.HouseAdCacheSucceeded(handle);
    }





    public static void doGet(final long handle, final String url, final String path) {
        Handler handler = new Handler(Looper.getMainLooper());

        // The runner is always started from the main looper's thread, whatever thread doGet was
        // called on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AsyncSingleThreadTaskRunner.Receive<Boolean> success = new AsyncSingleThreadTaskRunner.Receive<Boolean>() {
                    @Override
                    public Boolean process() {
                        return downloadFile(url, path);
                    }
                };

                AsyncSingleThreadTaskRunner.After<Boolean> after = new AsyncSingleThreadTaskRunner.After<Boolean>() {
                    public void onFetchResult(Boolean result)
                    {
                        if (result)
                        {
                            HouseAdCache.FetchSucceeded(handle);
                        } else {
                            HouseAdCache.FetchFailed(handle);
                        }
                    }

                    @Override
                    public void after(Boolean result) {
                        onFetchResult(result);
                    }

                    // An exception from the job is reported like a failed download, so the native
                    // side still receives a result.
                    @Override
                    public void exception(Exception ex) {
                        onFetchResult(false);
                    }
                };
                taskRunner.executeAsync(success, after);
            }
        });
    }

    /**
     * Returns true only for an HTTP 200 response whose body was fully copied to path; any other
     * status or any exception yields false.
     */
    private static Boolean downloadFile(String iUrl, String path) {
        int BUFFER_SIZE = 4096;
        HttpURLConnection httpConn = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(iUrl);
            httpConn = (HttpURLConnection) url.openConnection();
            int responseCode = 0;

            // always check HTTP response code first
            httpConn.connect();
            responseCode = httpConn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                inputStream = httpConn.getInputStream();

                // opens an output stream to save into file
                File dir = new File(path);
                // Only the parent directory of the target file is created; a path with no parent
                // makes getParent return null and the File constructor throw, which the catch
                // turns into false.
                dir = new File(dir.getParent());
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                outputStream = new FileOutputStream(path);

                int bytesRead = -1;
                byte[] buffer = new byte[BUFFER_SIZE];
                // Copies in 4096-byte chunks, writing only the bytesRead bytes of each read,
                // because the last chunk is usually shorter than the buffer.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();


                return true;
            } else {
                return false;
            }

        }
        catch (Exception e) {
            return false;
        } finally {
            // Runs on every exit path, including the early returns, so streams are closed and the
            // connection released whether or not the download succeeded; close errors are
            // swallowed and cannot change the returned result.
            try
            {
                if (outputStream != null)
                {
                    outputStream.close();
                }
                if (inputStream != null)
                {
                    inputStream.close();
                }
            }
            catch (IOException e)
            {
                // Ignore
            }

            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }
}
