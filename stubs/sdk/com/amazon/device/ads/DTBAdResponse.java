// Stand-in for the Amazon APS SDK (not the real SDK): a blank bid response.
package com.amazon.device.ads;

public class DTBAdResponse {
}
