// Stand-in for the Amazon APS SDK (not the real SDK): a failed bid (the stand-in never fails).
package com.amazon.device.ads;

public class AdError {
}
