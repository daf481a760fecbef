// Stand-in for the AppLovin MAX SDK (not the real SDK): a loaded ad, with the network that served it and its revenue.
package com.applovin.mediation;

public class MaxAd {
    private final String networkName;
    private final double revenue;

    public MaxAd(String networkName, double revenue) {
        this.networkName = networkName;
        this.revenue = revenue;
    }

    public String getNetworkName() {
        return networkName;
    }

    public double getRevenue() {
        return revenue;
    }
}
