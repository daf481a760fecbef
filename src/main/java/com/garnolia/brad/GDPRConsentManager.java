/*
 * Tracks whether ads may be personalized under EU consent rules and keeps the result in static
 * state that GetStatus reads and onStatusChanged announces. The constructor must run first,
 * because the static IsInEEA and RequestGDPRConsent calls go through the last constructed instance
 * and its Activity. RequestGDPRConsent_ asks the consent library for the stored status. Inside the
 * EEA, an unknown status or a forced request builds a consent form, and the form's close callback
 * records the choice, clears the form and fires the event. Otherwise status is set directly or
 * left as is, and the outcome is only logged.
 */
package com.garnolia.brad;

import android.app.Activity;
import android.util.Log;

import com.garnolia.brainlib.java_events.JavaEvent0;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class GDPRConsentManager
{
    private static final String TAG = "GDPRConsentManager";

    public enum Status
    {
        NonPersonalizedAds,
        PersonalizedAds
    }

    private final boolean debug_GDPR = false;

    /**
     * Starts as PersonalizedAds and is what GetStatus returns. It follows the user's choice once
     * that is known.
     */
    private static Status status = Status.PersonalizedAds;

    /**
     * Fired only from the form's close callback, after status and consentForm are updated; the
     * stored-status paths in RequestGDPRConsent_ change status without firing it.
     */
    public static JavaEvent0 onStatusChanged = new JavaEvent0();

    /**
     * Replaced by each constructor call; the static methods use whichever instance was built last
     * and need one to exist.
     */
    private static GDPRConsentManager instance;

    public GDPRConsentManager(final Activity activity)
    {
        instance = this;
        this.mActivity = activity;
    }

    public static Status GetStatus()
    {
        return status;
    }

    public static boolean IsInEEA()
    {
        // Gives the same check that RequestGDPRConsent_ uses to decide whether consent must be
        // handled at all.
        return ConsentInformation.a(instance.mActivity).f();
    }

    public static void RequestGDPRConsent(final boolean withForce)
    {
        // Forwards to the last constructed instance; withForce true leads to the form even when a
        // choice is already stored.
        instance.RequestGDPRConsent_(withForce);
    }

    final Activity mActivity;
    /**
     * Set when a form is built and read by showConsentForm, so it must still hold the form that
     * just loaded; the close callback sets it back to null.
     */
    ConsentForm consentForm;

    final void showConsentForm()
    {
        consentForm.b();
    }

    void RequestGDPRConsent_(final boolean withForce)
    {
        String publisherId = "pub-0000000000000000";
        ConsentInformation consentInformation = ConsentInformation.a(mActivity);
        String[] publisherIds = {publisherId};
        consentInformation.a(publisherIds, new ConsentInfoUpdateListener()
        {
            @Override
            public void a(ConsentStatus consentStatus)
            {
                String LOG = "";
                // User's consent status successfully updated.
                if(ConsentInformation.a(mActivity).f())
                {
                    // Without withForce, a stored PERSONALIZED choice stops here and leaves status
                    // untouched; withForce skips both checks. For example, withForce false with
                    // NON_PERSONALIZED passes this test, fails the next one and lands in the else
                    // that sets NonPersonalizedAds.
                    if(withForce || consentStatus != ConsentStatus.PERSONALIZED)
                    {
                        if(withForce || consentStatus != ConsentStatus.NON_PERSONALIZED)
                        {
                            // Consent is unknown or forced: load and show the consent form.
                            Log.d(TAG, "User consent is unknown, requesting: ");

                            URL privacyUrl = null;
                            try
                            {
                                privacyUrl = new URL("http://www.privacy-site.example/site/privacy.html");
                            }
                            catch(MalformedURLException e)
                            {
                                e.printStackTrace();
                            }
                            consentForm = new ConsentForm.Builder(mActivity, privacyUrl)
                                    .a(new ConsentFormListener()
                                    {
                                        @Override
                                        public void a()
                                        {
                                            // Consent form loaded successfully.
                                            Log.d(TAG, "onConsentFormLoaded");

                                            // Reads the consentForm field rather than a captured
                                            // local, so the field must not be replaced or cleared
                                            // before loading completes.
                                            showConsentForm();
                                        }

                                        @Override
                                        public void a(String p0)
                                        {
                                            // Consent form failed to load.
                                            Log.d(TAG, "onConsentFormError");
                                            Log.d(TAG, p0);
                                        }

                                        @Override
                                        public void b()
                                        {
                                            // Consent form was displayed.
                                            Log.d(TAG, "onConsentFormOpened");
                                        }

                                        @Override
                                        public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree)
                                        {
                                            // Consent form was closed.
                                            Log.d(TAG, "onConsentFormClosed");

                                            if(userPrefersAdFree)
                                            {
                                                Log.d(TAG, "user prefers ad free mode, launch ad free flow");

                                                Native.HandleGDPRPreferAdFreeVersion();

                                                // Without an ad-free purchase, the flow restarts
                                                // with withForce true, so inside the EEA a new form
                                                // is built and shown again.
                                                if(!Native.AppHasAdFreeIAP())
                                                {
                                                    RequestGDPRConsent_(true);
                                                }
                                            }
                                            else
                                            {
                                                Log.d(TAG, consentStatus == ConsentStatus.PERSONALIZED ? "User has given consent to show personalized ads" : consentStatus == ConsentStatus.NON_PERSONALIZED ? "User has NOT given consent to show personalized ads" : "Users consent is unknown");
                                            }
                                            // A status other than these two, such as an unknown
                                            // one, keeps the previous value of status, but the
                                            // event below still fires.
                                            if(consentStatus == ConsentStatus.PERSONALIZED)
                                            {
                                                status = Status.PersonalizedAds;
                                            }
                                            else if(consentStatus == ConsentStatus.NON_PERSONALIZED)
                                            {
                                                status = Status.NonPersonalizedAds;
                                            }
                                            // Cleared once the choice is recorded, so a later
                                            // request builds a fresh form.
                                            consentForm = null;

                                            onStatusChanged.Invoke();
                                        }
                                    })
                                    .a()
                                    .b()
                                    .c()
                                    .d();
                            consentForm.a();
                            // Returns early, so the final log line runs only for the stored-choice
                            // and non-EEA paths; the form path logs through its own callbacks.
                            return;
                        }
                        else
                        {
                            LOG = "User has previously NOT given consent to show personalized ads";
                            // A stored refusal is applied at once, without firing onStatusChanged.
                            status = Status.NonPersonalizedAds;
                        }
                    }
                    else
                    {
                        LOG = "User has previously given consent to show personalized ads";
                    }
                }
                else
                {
                    LOG = "User is not in EEA, continue as normal";
                }

                Log.d(TAG, LOG);
            }

            @Override
            public void a(String errorDescription)
            {
                // User's consent status failed to update.
                Log.e(TAG, errorDescription);
            }
        });
    }

}
