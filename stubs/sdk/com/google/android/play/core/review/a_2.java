// Stand-in for the Play in-app review manager factory (not the real SDK; the shrunk name a_2 is
// kept for the callers): makes a review.ReviewManager.
package com.google.android.play.core.review;

import android.content.Context;

import review.ReviewManager;

public final class a_2 {
    private a_2() {
    }

    public static ReviewManager a(Context context) {
        return new ReviewManager();
    }
}
