/*
 * Supplies the SDK key, app id and ad unit id strings that the adapters read: the AppLovin key and
 * MAX unit for MAXAdNetwork, and the Amazon app and unit ids for its pre-bid.
 */
package com.garnolia.brad;

public class gen_library_ids {
    static String getapplovin() {return "YOUR_APPLOVIN_SDK_KEY";}

    static String getamazon_appId() {return "TODO";}

    static String getamazon_unitID() {return "TODO";}

    static String getadmob_appID() {return "TODO";}

    static String getadmob_placementID() {return "YOUR_ADMOB_PLACEMENT_ID";}

    static String getfyber_appID() {return "TODO";}

    static String getfyber_placementID() {return "TODO";}

    static String getgoogleAdManager_appID() {return "YOUR_GOOGLE_AD_MANAGER_APP_ID";}

    static String getmax_unitID() {return "YOUR_MAX_AD_UNIT_ID";}
}
