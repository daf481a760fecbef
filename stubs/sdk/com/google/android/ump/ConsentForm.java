// Stand-in for UMP ConsentForm (not the real SDK): show() records the form as shown (counted in
// the public static ConsentForm.shownCount, which a test may read and reset) and posts the
// dismissal, with no error, to the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentForm {
    private static final String TAG = "UMP";

    /** How many consent forms have been shown (by show and by loadAndShowConsentFormIfRequired). */
    public static int shownCount;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        showAndDismiss(listener);
    }

    static void showAndDismiss(OnConsentFormDismissedListener listener) {
        synchronized (ConsentForm.class) {
            shownCount++;
        }
        Log.i(TAG, "consent form shown");
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "consent form dismissed");
            listener.onConsentFormDismissed(null);
        });
    }
}
