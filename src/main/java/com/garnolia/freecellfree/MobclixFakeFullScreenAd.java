/*
 * Shows a Mobclix rectangle ad inside this class's own full-screen activity, which has a dismiss
 * button. Init stores the calling activity, builds one static ad view shared with every later
 * instance of this activity, attaches a listener that updates adLoaded, and requests the first ad,
 * so it must run before RequestAd, ShowAd or onCreate. ShowAd launches this activity from the
 * stored activity's UI thread. onCreate places the shared view in the centre and requests a fresh
 * ad; onDestroy requests again and detaches the view so that the next instance can add it.
 */
package com.garnolia.freecellfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixIABRectangleMAdView;

public class MobclixFakeFullScreenAd extends Activity
{
	public static String LOG_TAG = "FreeCellAdvertising";

	private static MobclixIABRectangleMAdView adView = null;
	/**
	 * Written only by the listener: set to true after a successful load, and after a failed load
	 * it stays true only for response code -777777.
	 */
	private static boolean adLoaded = false;
	private static Activity activity = null;
	
	private RelativeLayout screenLayout = null;

	/**
	 * Finishes the activity it was given when clicked, so pressing the button closes this screen
	 * and leads to onDestroy.
	 */
	public class Dismiss implements OnClickListener
	{
		private Activity activity;

		Dismiss(Activity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			this.activity.finish();
		}
	}

	public static boolean HasAd()
	{
		boolean result = adLoaded;
		
		Log.i(LOG_TAG, "MobclixFakeFullScreenAd.HasAd() = " + result);
		return result;
	}
	
	public static void Init(Activity activity)
	{
		MobclixFakeFullScreenAd.activity = activity;
		adView = new MobclixIABRectangleMAdView(MobclixFakeFullScreenAd.activity);
		adView.addMobclixAdViewListener(new MobclixAdViewListener()
		{
			@Override
			public String keywords()
			{
				return null;
			}

			@Override
			public void onAdClick(MobclixAdView adView) {}

			@Override
			public void onCustomAdTouchThrough(MobclixAdView adView, String s) {}

			@Override
			public void onFailedLoad(MobclixAdView adView, int responseCode)
			{
				// Any other response code clears the flag, which lets RequestAd ask for another
				// ad.
				adLoaded = responseCode == -777777;
				
				Log.i(LOG_TAG, "MobclixFakeFullScreenAd could not load an ad: " + responseCode);
			}

			@Override
			public boolean onOpenAllocationLoad(MobclixAdView adView, int responseCode)
			{
				return false;
			}

			@Override
			public void onSuccessfulLoad(MobclixAdView adView)
			{
				adLoaded = true;
				
				Log.i(LOG_TAG, "MobclixFakeFullScreenAd successfully loaded an ad");
			}

			@Override
			public String query()
			{
				return null;
			}
		});
		adView.d(false);
		adView.f(true);
		adView.getAd();
	}
	
	public static void RequestAd()
	{
		// No request is made while an ad is already held.
		if (!adLoaded)
		{
			adView.getAd();
		}
	}
	
	public static void ShowAd()
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Intent intent = new Intent();
				// Names this class explicitly by package and class name, so ShowAd always opens a
				// new instance of this ad screen.
				intent.setClassName("com.garnolia.freecellfree", "com.garnolia.freecellfree.MobclixFakeFullScreenAd");
				activity.startActivity(intent);
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fakefullscreenad);

		// Sizes are in pixels: a 300 by 250 box centred in the screen layout.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(300, 250);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		screenLayout = findViewById(R.id.screen_layout);
		// A view can have only one parent, so the shared view must be removed again in onDestroy
		// before another instance can add it.
		screenLayout.addView(adView, lp);

		Button dismiss_button = findViewById(R.id.dismiss_button);
		dismiss_button.setOnClickListener(new Dismiss(this));
		
		adView.getAd();
	}

	@Override
	public void onDestroy()
	{
		adView.getAd();
		// Detaching frees the shared view for the next instance's onCreate; the ad request happens
		// before the view is removed.
		screenLayout.removeView(adView);
		
		super.onDestroy();
	}
}
