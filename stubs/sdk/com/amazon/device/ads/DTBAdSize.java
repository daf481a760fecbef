// Stand-in for the Amazon APS SDK (not the real SDK): an ad slot size for a DTBAdRequest.
package com.amazon.device.ads;

public class DTBAdSize {
    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUUID) {
        }
    }
}
