/*
 * Downloads a document over HTTP and reports the outcome to native code: the body text goes to
 * Native.BradParamsFetched, and any failure goes to Native.BradParamsFetchFailed. GetJsonDocument
 * posts to the main thread, which hands the download to the shared single-thread runner. The
 * runner posts the result back to the main thread, where the callback picks which native function
 * to call. A non-OK status, an exception or an empty body all end in FetchFailed.
 */
package com.garnolia.brad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BradParamsFetcher {
	private static   BradParamsFetcher singleton = new BradParamsFetcher();
	/**
	 * Shared by every call, so several fetches queue and run one after another rather than in
	 * parallel.
	 */
	static final AsyncSingleThreadTaskRunner taskRunner = new AsyncSingleThreadTaskRunner();

	public static void FetchFailed()
	{
		Log.i("BradParamsFetcher", "FetchFailed");
		Native.BradParamsFetchFailed();
	}

	public static void Fetched(String json)
	{
		Log.i("BradParamsFetcher", "Fetched");
		Native.BradParamsFetched(json);
	}

	public static void GetJsonDocument(String url)
	{
		Log.i("BradParamsFetcher", "GetJsonDocument(" + url + ")");

		new Handler(Looper.getMainLooper()).post(() -> {
			AsyncSingleThreadTaskRunner.After<String> afterFetch = new AsyncSingleThreadTaskRunner.After<String>()
			{
				@Override
				public void after(String result)
				{
					handleResult(result);
				}

				@Override
				public void exception(Exception e)
				{
					FetchFailed();
				}

				public void handleResult(String document)
				{
					// The result starts as "", so an OK response with an empty body lands here and
					// counts as a failure.
					if(document == null || document.isEmpty())
					{
						FetchFailed();
					}
					else
					{
						Fetched(document);
					}
				}
			};
			taskRunner.executeAsync(() -> {
				String result = "";
				InputStream inputStream = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.connect();

                    // Any status other than 200, such as 204 or 404, throws here, and the runner
                    // routes that to exception(), which calls FetchFailed.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                    {
						throw new Exception("Http Response Code was not OK while fetching BradParams");
                    }

                    inputStream = conn.getInputStream();
                    // The bytes are decoded once, so a character split between two reads stays whole.
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte buf[] = new byte[4096];
                    int len;
                    while ((len = inputStream.read(buf)) != -1) {
                        body.write(buf, 0, len);
                    }
                    // Decodes with the platform default charset.
                    result = body.toString();
				}
				finally {
					// Runs whether reading succeeded or threw. A failed close is ignored, so it
					// cannot replace the result or the original exception.
					if (inputStream != null)
						try {
							inputStream.close();
						} catch (IOException ex) {
						}
					if (conn != null)
						conn.disconnect();
				}

				return result;
			}, afterFetch);
		});
	}

}
