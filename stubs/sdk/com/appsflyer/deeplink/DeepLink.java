// Stand-in for the AppsFlyer SDK (not the real SDK): a found deep link, holding its af_sub1 value.
package com.appsflyer.deeplink;

public class DeepLink {
    private final String afSub1;

    public DeepLink(String afSub1) {
        this.afSub1 = afSub1;
    }

    public String getAfSub1() {
        return afSub1;
    }
}
