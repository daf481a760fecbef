/*
 * Wraps one Greystripe full-screen ad in static state shared by static methods, so Init must run
 * before the others can do anything. Init stores the activity, creates the ad, attaches a listener
 * and starts the first fetch. The listener fetches again after a click-through or dismissal and,
 * after a failed fetch, schedules a retry on the shared Advertising timer. HasAd and ShowAd both
 * check that an ad is ready, and ShowAd posts the display call to the UI thread.
 */
package com.garnolia.freecellfree;

import android.app.Activity;
import android.util.Log;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;

import java.util.TimerTask;

public class GreystripeInterstitialAd
{
	public static final String LOG_TAG = "FreeCellAdvertising";

	private static Activity activity = null;
	private static GSFullscreenAd fullscreenAd = null;
	
	public static boolean HasAd()
	{
		boolean result = false;
		// Before Init has run the field is null, so HasAd reports false instead of failing.
		if (fullscreenAd != null)
			result = fullscreenAd.isAdReady();
		
		Log.i(LOG_TAG, "GreystripeInterstitialAd.HasAd() = " + result);
		return result;
	}
	
	public static void Init(Activity activity)
	{
		GreystripeInterstitialAd.activity = activity;
		
		fullscreenAd = new GSFullscreenAd(GreystripeInterstitialAd.activity);		
		fullscreenAd.addListener(new GSAdListener()
		{
			@Override
			public void onAdClickthrough(GSAd ad)
			{
				fullscreenAd.fetch();
			}

			@Override
			public void onAdDismissal(GSAd ad)
			{
				fullscreenAd.fetch();
			}

			@Override
			public void onFailedToFetchAd(GSAd ad, GSAdErrorCode error_code)
			{
				Log.i(LOG_TAG, "GreystripeInterstitialAd failed to load ad: " + error_code);
				
				// The retry runs on the timer's own thread, not on the UI thread.
				TimerTask task = new TimerTask()
				{
					@Override
					public void run()
					{
						fullscreenAd.fetch();
					}
				};
				// The delay is in milliseconds: 1000 * 30 = 30,000 ms, so a failed fetch is
				// retried 30 seconds later.
				Advertising.timer.schedule(task, 1000 * 30);
			}

			@Override
			public void onFetchedAd(GSAd ad)
			{
				Log.i(LOG_TAG, "GreystripeInterstitialAd ad loaded.");
			}
		});
		
		fullscreenAd.fetch();
	}
	
	public static void ShowAd()
	{
		if (fullscreenAd != null &&
			fullscreenAd.isAdReady())
		{
			// Displaying the ad touches the UI, so it is posted to the stored activity's UI thread
			// and ShowAd returns at once.
			GreystripeInterstitialAd.activity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					fullscreenAd.display();
				}
			});
		}
	}
}
