/*
 * Stores the activity and app name given to Init, and asks the Play in-app review library for a
 * review flow. It also declares native entry points for string callbacks, the file directory and
 * the user id. Init must run before RatingReminder, because RatingReminder reads parentActivity.
 */
package com.garnolia.bb;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class Core
{
	public static final String TAG = "Core";
	/**
	 * Set only by Init. Before Init it is null, and RatingReminder would throw a
	 * NullPointerException.
	 */
	private static Activity parentActivity;
	private static String appStoreUrl;
	private static String appName;

	// Native functions

	public static synchronized native void CallCppStringFunction(long funcPtr, String str);

	public static synchronized native void SetFileDir(String dir);

	/**
	 * Also hands the activity to Privacy.Init, so Privacy's consent methods depend on this call
	 * having run.
	 */
	public static void Init(Activity activity, String appStoreUrl, String appName)
	{
		parentActivity = activity;
		Core.appStoreUrl = appStoreUrl;
		Core.appName = appName;
		Privacy.Init(activity);
	}

	public static void RatingReminder()
	{
		ReviewManager manager = ReviewManagerFactory.create(parentActivity.getApplicationContext());
		// The request is asynchronous, and the listener runs when it completes.
		Task<ReviewInfo> request = manager.requestReviewFlow();
		request.addOnCompleteListener(task -> {
			// Only a successful request leads to launching the flow. A failure is logged and not
			// retried.
			if (task.isSuccessful()) {
				Log.i(TAG, "In app review request received");
				ReviewInfo reviewInfo = task.getResult();
				Task<Void> flow = manager.launchReviewFlow(parentActivity, reviewInfo);
				// This listener runs once the flow ends, whether or not a dialog appeared. Nothing
				// is reported back to callers.
				flow.addOnCompleteListener(task2 -> {
					Log.i(TAG, "In app review flow finished. This does not necessarily mean that the dialog was shown. Look at comments in code for more details.");
				});
			}
			else {
				Log.i(TAG, "An error was encountered while requesting a review");
			}
		});
	}

	/**
	 * Before Init, appName is null, and the concatenation puts the text "null" into the message.
	 */
	private static String RatingReminderMessage()
	{
		return "And we love our players!\nPlease share the love by rating " + appName + " on the Google Play Store.";
	}


	/////////////////////////////////////////////////////////////////////
	// User ID
	/////////////////////////////////////////////////////////////////////

	public static native String GetUserId();
	public static native void GenerateUserId();

	/////////////////////////////////////////////////////////////////////
}
