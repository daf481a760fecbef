package com.garnolia.brad;

/**
 * The ad networks of this version, in the order native code sees them.
 */
public class gen_ad_creators {
    static JavaExternalAdNetwork.AdNetworkCreator[] makeAdNetworkCreators() {
        return new JavaExternalAdNetwork.AdNetworkCreator[] {
            MAXAdNetwork.getCreator(),
            BidMachineAdNetwork.getCreator()
        };
    }
}
