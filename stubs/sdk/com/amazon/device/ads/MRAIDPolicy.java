// Stand-in for the Amazon APS SDK (not the real SDK): the MRAID policy given to AdRegistration.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
