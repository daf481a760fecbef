// Stand-in for UMP ConsentInformation (not the real SDK): a consent info update always succeeds
// (the success listener is called at once), after which privacy options are REQUIRED; before any
// update the status is UNKNOWN.
package com.google.android.ump;

import android.app.Activity;
import android.util.Log;

public class ConsentInformation {
    private static final String TAG = "UMP";

    public enum PrivacyOptionsRequirementStatus {
        REQUIRED,
        NOT_REQUIRED,
        UNKNOWN
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private volatile PrivacyOptionsRequirementStatus status = PrivacyOptionsRequirementStatus.UNKNOWN;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess,
            OnConsentInfoUpdateFailureListener onFailure) {
        status = PrivacyOptionsRequirementStatus.REQUIRED;
        Log.i(TAG, "consent info updated");
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return status;
    }
}
