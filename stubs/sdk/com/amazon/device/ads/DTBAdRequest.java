// Stand-in for the Amazon APS SDK (not the real SDK): a bid request that always answers with a
// blank response on the main thread.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
    }

    public void setSizes(DTBAdSize... sizes) {
    }

    /** Posts onSuccess with a blank DTBAdResponse to the main looper. */
    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new DTBAdResponse()));
    }
}
