// Stand-in for the Amazon APS SDK (not the real SDK): the mediation network a bid request is made for.
package com.amazon.aps.ads.model;

public enum ApsAdNetwork {
    MAX
}
