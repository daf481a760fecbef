/*
 * Wraps one Mobclix full-screen ad view held in static fields. Init stores the activity, creates
 * the view, registers a listener that only logs load results, and calls c() on the view. HasAd
 * returns the result of a() on the view, and RequestAd calls c() only when a() returns false.
 * ShowAd calls d() and then c() on the UI thread. RequestAd and ShowAd use the view without a null
 * check, so Init must run before either of them.
 */
package com.garnolia.freecellfree;

import android.app.Activity;
import android.util.Log;

import com.mobclix.android.sdk.MobclixFullScreenAdView;
import com.mobclix.android.sdk.MobclixFullScreenAdViewListener;

public class MobclixInterstitialAd
{
	public static final String LOG_TAG = "FreeCellAdvertising";

	private static Activity activity = null;
	private static MobclixFullScreenAdView fullScreenAdView = null;
	
	public static boolean HasAd()
	{
		boolean result = false;
		// The view is null before Init, in which case HasAd returns false.
		if (fullScreenAdView != null)
			result = fullScreenAdView.a();
		
		Log.i(LOG_TAG, "MobclixInterstitialAd.HasAd() = " + result);
		return result;
	}
	
	public static void Init(Activity activity)
	{
		MobclixInterstitialAd.activity = activity;
		fullScreenAdView = new MobclixFullScreenAdView(MobclixInterstitialAd.activity);		
		fullScreenAdView.a(new MobclixFullScreenAdViewListener()
		{
			@Override
			public String keywords()
			{
				return null;
			}

			@Override
			public void onDismissAd(MobclixFullScreenAdView fsAdView) {}

			@Override
			public void onFailedLoad(MobclixFullScreenAdView fsAdView, int errorCode)
			{
				Log.i(LOG_TAG, "MobclixInterstitialAd could not load an ad");
			}

			@Override
			public void onFinishLoad(MobclixFullScreenAdView fsAdView)
			{
				Log.i(LOG_TAG, "MobclixInterstitialAd successfully loaded an ad");
			}

			@Override
			public void onPresentAd(MobclixFullScreenAdView fsAdView) {}

			@Override
			public String query()
			{
				return null;
			}
		});
		fullScreenAdView.c();
	}
	
	public static void RequestAd()
	{
		if (!fullScreenAdView.a())
			fullScreenAdView.c();
	}
	
	public static void ShowAd()
	{
		// Both calls are posted to the stored activity's UI thread and run there in order, d()
		// first and then c().
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				fullScreenAdView.d();
				//	Reload ad
				fullScreenAdView.c();
			}
		});
	}
}
