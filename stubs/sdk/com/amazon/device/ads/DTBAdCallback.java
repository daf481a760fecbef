// Stand-in for the Amazon APS SDK (not the real SDK): the outcome of a DTBAdRequest.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse dtbAdResponse);
}
