// Stand-in for the Play in-app review manager (not the real SDK): the review flow is always
// requested and launched successfully. Each launch is logged (tag "ReviewManager") and recorded:
// tests read ReviewManager.launchCount and ReviewManager.lastLaunchActivity (both static, may be
// reset by a test).
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    private static final String TAG = "ReviewManager";

    /** How many times launchReviewFlow has been called. */
    public static int launchCount;
    /** The activity of the last launchReviewFlow call. */
    public static Activity lastLaunchActivity;

    public Task<ReviewInfo> requestReviewFlow() {
        Log.i(TAG, "review flow requested");
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        synchronized (ReviewManager.class) {
            launchCount++;
            lastLaunchActivity = activity;
        }
        Log.i(TAG, "review flow launched on " + activity);
        return Task.forResult(null);
    }
}
