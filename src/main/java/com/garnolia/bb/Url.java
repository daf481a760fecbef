/*
 * Opens URLs with ACTION_VIEW intents on the UI thread, and can attach a text file written to the
 * external cache. If no app can handle the intent, it opens a support site instead. It also sends
 * GET and POST requests through one shared Volley queue and passes successful response bodies to
 * native code through Core.CallCppStringFunction. Init must run first, because every path uses
 * parentActivity.
 */
package com.garnolia.bb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Url
{
	private static final String TAG = "Url";
	
	/**
	 * Set by Init. Every opening path and the first request dereference it.
	 */
	private static Activity parentActivity;
	/**
	 * Null until the first MakeRequest creates it.
	 */
	private static RequestQueue queue;
	
	public static void Init(Activity activity)
	{
		parentActivity = activity;
	}

	private static Intent GetEmailIntentSelector()
	{
		// An ACTION_VIEW intent whose data is a bare mailto: URI.
		Intent emailIntent = new Intent(Intent.ACTION_VIEW);
		emailIntent.setData(Uri.parse("mailto:"));
		return emailIntent;
	}
	
	public static void Open(String url)
	{
		// Passing null for both attachment arguments means no file is written.
		OpenWithOptionalAttachment(url, null, null);
	}

	private static void OpenSupportSite()
	{
		// Fallback URL.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse("https://games.example/support/"));
		// Unlike the main path, this call is not wrapped in a catch, so an
		// ActivityNotFoundException thrown here is not handled in this class.
		safedkStartActivity(parentActivity, browserIntent);
	}
	
	public static void OpenWithAttachment(String url, final String attachmentFilename, final String attachmentData)
	{
		OpenWithOptionalAttachment(url, attachmentFilename, attachmentData);
	}

	/**
	 * The intent is built and started inside the UI-thread runnable, so callers return before the
	 * activity opens.
	 */
	private static void OpenWithOptionalAttachment(final String url, final String attachmentFilename, final String attachmentData)
	{
		parentActivity.runOnUiThread(new Runnable()
		{
			@Override public void run()
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				
				// Both arguments must be non-null. For example, a filename with null data opens
				// the URL with no attachment.
				if (attachmentFilename != null && attachmentData != null)
				{
					File file = SaveTextFileToExternalCache(attachmentFilename, attachmentData);
					// If the save fails, the URL still opens, just without the attachment.
					if (file != null && file.exists())
					{
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					}
				}
				try
				{
					safedkStartActivity(parentActivity, intent);
				}
				catch (ActivityNotFoundException ex)
				{
					// Reached when no app handles the intent, for example with an unrecognised
					// scheme.
					OpenSupportSite();
				}
			}
		});
	}
	
	// Writes the text to a file in the external cache dir
	private static File SaveTextFileToExternalCache(String filename, String data)
	{
		File dir = parentActivity.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable. Either that or a
		// read-only directory gives null, and no file is written.
		if (dir == null || !dir.canWrite()) return null;
		
		// FileOutputStream truncates a file of the same name, so the old contents are replaced.
		File file = new File(dir, filename);
		try (FileOutputStream fileOutputStream = new FileOutputStream(file.getAbsolutePath()))
		{
	        // getBytes uses the platform default charset. The try-with-resources block closes the
	        // stream on both success and failure.
	        fileOutputStream.write(data.getBytes());
			return file;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public static void MakeGetRequest(String url, final long callbackFunctionPtr)
	{
		MakeRequest(url, Request.Method.GET, callbackFunctionPtr);
	}

	public static void MakePostRequest(String url, final long callbackFunctionPtr)
	{
		// Differs from GET only in the method. No body or parameters are added here.
		MakeRequest(url, Request.Method.POST, callbackFunctionPtr);
	}
	
	private static void MakeRequest(String url, int method, final long callbackFunctionPtr)
	{
		// The first call creates the RequestQueue, and every later request shares it.
		if (queue == null)
		{
			queue = Volley.newRequestQueue(parentActivity.getApplicationContext());
		}

        // Request a string response from the provided URL.
		StringRequest stringRequest = new StringRequest(method, url,
			new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					Log.d(TAG, "Response is: " + response);
					
					Core.CallCppStringFunction(callbackFunctionPtr, response);
				}
			}, new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					// On failure, the error is only logged and the native callback is never
					// called, so the caller receives nothing.
					Log.d(TAG, "That didn't work!");
				}
			});
		
        // Add the request to the RequestQueue.
		queue.add(stringRequest);
	}

	/**
	 * Logs through the imported Logger first. A null intent then returns without starting
	 * anything.
	 */
	public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
