// Stand-in for the Amazon APS SDK (not the real SDK): names the mediation network of a DTBAdRequest.
package com.amazon.device.ads;

import com.amazon.aps.ads.model.ApsAdNetwork;

public class DTBAdNetworkInfo {
    public DTBAdNetworkInfo(ApsAdNetwork adNetwork) {
    }
}
