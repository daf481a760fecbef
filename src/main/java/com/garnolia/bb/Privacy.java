/*
 * Runs the consent flow through the User Messaging Platform and records a vendor id.
 * ShowGDPRFirstTime refreshes the consent information and shows the form if needed. Once the form
 * is done it starts AppsFlyer once and calls native GdprOnComplete. If the refresh request fails,
 * it calls only GdprOnComplete. ShowGDPRUpdate reopens the privacy options form, and the
 * dialogIsShowing flag keeps a second form from opening. Init, then ShowGDPRFirstTime, must come
 * before PrivacyOptionsRequired or ShowGDPRUpdate, because consentInformation is null until then.
 */
package com.garnolia.bb;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Extends Activity, but every member is static and works through parentActivity rather than this
 * instance.
 */
public class Privacy extends Activity
{
	private static final String TAG = "Privacy";

	private static Activity parentActivity;
	/**
	 * Set after the first start, so any later StartAppsFlyer call returns without starting again.
	 */
	private static boolean hasAppsFlyerStarted = false;

	private static ConsentRequestParameters consentParams;
	/**
	 * Assigned only in ShowGDPRFirstTime. PrivacyOptionsRequired throws a NullPointerException if
	 * it is called earlier.
	 */
	private static ConsentInformation consentInformation;

	/**
	 * True from the moment a form is shown until it is dismissed or fails to load.
	 */
	private static boolean dialogIsShowing = false;

	/**
	 * Stays empty until a FetchVendorId lookup succeeds. A failed lookup registers no listener, so
	 * the field stays empty.
	 */
	private static String vendorId = "";

	public static void Init(Activity activity)
	{
		parentActivity = activity;
	}

	// Fetch the vendor ID
	public static void FetchVendorId(Context context){
		AppSetIdClient client = AppSet.getClient(context);
		// The id arrives asynchronously, and GetVendorId called before then returns the empty
		// string.
		Task<AppSetIdInfo> task = client.getAppSetIdInfo();

		task.addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
			@Override
			public void onSuccess(AppSetIdInfo info) {
				vendorId = info.getId();

				Log.d(TAG, "Successfully fetched vendor ID: " + vendorId);
			}
		});
	}

	// Check whether the privacy options entry point is required
	public static boolean PrivacyOptionsRequired()
	{
		// Only the REQUIRED status gives true. Every other status gives false.
		return consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
	}

	// Get vendor ID
	public static String GetVendorId()
	{
		return vendorId;
	}

	// Called first time run
	public static void ShowGDPRFirstTime()
	{
		consentParams = new ConsentRequestParameters.Builder().build();
		consentInformation = UserMessagingPlatform.getConsentInformation(parentActivity);
		consentInformation.requestConsentInfoUpdate(
			parentActivity,
			consentParams,
			() -> {
				// Runs only after the consent information update succeeds.
				UserMessagingPlatform.loadAndShowConsentFormIfRequired(
					parentActivity, loadAndShowError -> {
                        // Consent has been gathered.
                        if (loadAndShowError != null) {
                            // The error is only logged. AppsFlyer still starts and GdprOnComplete
                            // still runs.
                            Log.w(TAG, String.format("%s: %s",
                                    loadAndShowError.getErrorCode(),
                                    loadAndShowError.getMessage()));
                        }
                        Log.w(TAG, String.format("%s",
                                "Consent Has Been Gathered!"));
                        StartAppsFlyer();
                        PrivacyOptionsRequired();
                        // Between this call and the one in the error callback, GdprOnComplete runs
                        // once for each ShowGDPRFirstTime, on either path.
                        GdprOnComplete();
				});
			},
			requestConsentError -> {
				// Consent gathering failed.
				Log.w(TAG, String.format("%s: %s",
					requestConsentError.getErrorCode(),
					requestConsentError.getMessage()));
				GdprOnComplete();
			});
	}

	private static void StartAppsFlyer()
	{
		if (hasAppsFlyerStarted) {
			return;
		}
		AppsFlyerLib.getInstance().start(parentActivity);
		hasAppsFlyerStarted = true;
	}

	// Show the GDPR privacy settings window
	public static void ShowGDPRUpdate() {
		// Checked before PrivacyOptionsRequired, but that check still needs ShowGDPRFirstTime to
		// have set consentInformation.
		if (parentActivity == null) {
			Log.w(TAG, "Parent activity is not set. Cannot show GDPR update form.");
			return;
		}

		if (dialogIsShowing == true) {
			Log.i(TAG, "GDPR dialog is already showing.");
			return;
		}

		// When the options are not required, the method returns without showing anything.
		if (PrivacyOptionsRequired()) {
			// Define the dismiss listener
			ConsentForm.OnConsentFormDismissedListener onDismissedListener = formError -> {
				if (formError != null) {
					Log.e(TAG, "Privacy options form error: " + formError.getMessage());
				} else {
					Log.i(TAG, "Privacy options form was dismissed.");
				}
				// Cleared so a later ShowGDPRUpdate can show the form again.
				dialogIsShowing = false;
			};

			// Define the load success listener
			UserMessagingPlatform.OnConsentFormLoadSuccessListener loadSuccessListener = consentForm -> {
				// Checked again at load time. If two calls both pass the earlier check before
				// either form loads, the second load finds the flag true and does not show.
				if (!dialogIsShowing) {
					dialogIsShowing = true;
					consentForm.show(parentActivity, onDismissedListener);
				}
			};

			// Define the load failure listener
			UserMessagingPlatform.OnConsentFormLoadFailureListener loadFailureListener = formError -> {
				Log.e(TAG, "Failed to load privacy options form: " + formError.getMessage());
				// Cleared so that a failed load does not block later attempts.
				dialogIsShowing = false;
			};

			// Ensure UI operations are run on the main thread
			parentActivity.runOnUiThread(() -> {
				UserMessagingPlatform.loadConsentForm(parentActivity, loadSuccessListener, loadFailureListener);
			});
		}
	}

	// Called at the end
	public static native void GdprOnComplete();
}
