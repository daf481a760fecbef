/*
 * Lazily creates one instance that holds FirebaseAnalytics, built from the activity stored by
 * Init, and logs a "created" event when that happens. SetFirebaseUserProperty goes through Get, so
 * its first call triggers that creation. onConversionSuccess maps attribution data into install
 * source and campaign user properties. Init must come before the first Get, because the
 * constructor dereferences activity.
 */
package com.garnolia.bb;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Objects;

public class UserPropertyConfig {
    private static Activity activity;
    private static UserPropertyConfig instance;
    /**
     * Written by Init but not read in this class.
     */
    private static boolean initialized = false;
    public static class UserPropertyName {
        public static final String APPSFLYER_INSTALL_SOURCE = "af_install_source";
        public static final String APPSFLYER_INSTALL_CAMPAIGN = "af_install_campaign";
        public static final String THEME_USER = "is_themes_user";
    }

    public static class UserPropertyValue {
        public static final String APPSFLYER_INSTALL_ORGANIC = "Organic";
        public static final String THEME_USER_NO = "is_themes_user_no";
        public static final String THEME_USER_YES = "is_themes_user_yes";
    }

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Runs at most once, on the first Get, so the "created" event is logged at most once per class
     * load.
     */
    private UserPropertyConfig() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
        mFirebaseAnalytics.logEvent("created", null);
    }

    public static UserPropertyConfig Get() {
        if (instance == null) {
            instance = new UserPropertyConfig();
        }
        return instance;
    }

    public static void SetFirebaseUserProperty(String key, String value) {
        UserPropertyConfig.Get().mFirebaseAnalytics.setUserProperty(key, value);
    }

    public void onConversionSuccess(Map<String, Object> conversionData) {
        // Only the exact text "Non-organic" takes this branch. For example, "Organic" or any other
        // value sets the source to "Organic". A missing af_status throws a NullPointerException.
        if (Objects.requireNonNull(conversionData.get("af_status")).toString().equals("Non-organic")) {
            String mediaSource = Objects.requireNonNull(conversionData.get("media_source")).toString();
            // Both values are read before any property is set. If media_source or campaign is
            // missing, the NullPointerException leaves both properties unchanged.
            String campaign = Objects.requireNonNull(conversionData.get("campaign")).toString();

            UserPropertyConfig.SetFirebaseUserProperty(UserPropertyName.APPSFLYER_INSTALL_SOURCE, mediaSource);
            UserPropertyConfig.SetFirebaseUserProperty(UserPropertyName.APPSFLYER_INSTALL_CAMPAIGN, campaign);
        } else {
            // The campaign property is left untouched in this case.
            UserPropertyConfig.SetFirebaseUserProperty(UserPropertyName.APPSFLYER_INSTALL_SOURCE, UserPropertyValue.APPSFLYER_INSTALL_ORGANIC);
        }
    }

    /**
     * Only stores the activity. FirebaseAnalytics is not created until the first Get.
     */
    public static void Init(Activity act) {
        activity = act;
        initialized = true;
    }
}
