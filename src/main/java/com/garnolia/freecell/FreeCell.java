/*
 * Main game activity that hosts the OpenGL surface and relays Android lifecycle, key and picker
 * results to the native engine. Its static methods serve as an entry point for the engine and
 * other classes, and reach the running activity through the static parent and glSurface fields set
 * in onCreate. Engine calls are queued onto the GL thread with queueEvent, while screen changes
 * and dialogs are posted to the UI thread with runOnUiThread. onCreate must therefore run before
 * any static helper is used.
 */
package com.garnolia.freecell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.crittercism.app.Crittercism;
import com.garnolia.bb.Url;
import com.garnolia.freecell.lib.UserTexture;

public class FreeCell extends Activity {
	public final static String TAG = "FreeCell";
	/**
	 * Set only in onCreate; every static helper dereferences it, so calling one before onCreate
	 * throws a NullPointerException.
	 */
	private static Activity parent = null;
	private static GLSurfaceView glSurface = null;
	private static String ratingReminderText = null;
	private static OrientationListener orientation = null;
	private boolean statusBarShowing = true;
	
	// Called when the activity is first created
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Assigned first, so static helpers reached during the rest of initialisation already have
		// an activity to use.
		parent = this;
			
		// Hardware volume keys then adjust the music stream, which is the stream the Sounds pool
		// plays on.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Retrieve the paths to the apk and Files dir
		String apkFilePath = getApplication().getApplicationInfo().sourceDir;
		String appPath = this.getFilesDir().getAbsolutePath() + '/';
		// The engine receives the apk path and the files directory, with a trailing slash, before
		// the layout holding the GL surface is inflated.
		Native.InitRenderer(apkFilePath, appPath);
		
		// Set the view to use and retrieve the view itself
		setContentView(R.layout.main);
		glSurface = findViewById(R.id.glsurface);
		
		// Fails at once, because the lifecycle methods and DrawFrame dereference glSurface without
		// checking it.
		if(glSurface == null){
			throw new RuntimeException("GLSurfaceView was not created");
		}
		
		// Cached in a static field so the static RatingReminder can show it without an instance.
		ratingReminderText = RatingReminderMessage();
		
		Crittercism.init(getApplicationContext(), GetCrittercismKey());
	
		// Create and use a listener for Accelerometer data
		orientation = new OrientationListener(this);
		
		// Initialise singletons
		Prefs.Init(this.getSharedPreferences("SpecialPrefs", Context.MODE_PRIVATE));
		UserTexture.Init(this);
		Scores.Init(this);
		Sounds.Init(this);
		Url.Init(this);
	}
	
	@Override
	public void onBackPressed() {
		// BackPressed runs on the GL thread. If the engine does not consume the press, CloseApp
		// posts the default back behaviour to the UI thread.
		glSurface.queueEvent(new Runnable() {
			public void run() {
				if(!Native.BackPressed()) {
					CloseApp();
				}
			}
		});
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) { 
        boolean handled = false; 
        
        switch(keyCode)
        {
            // The menu key goes to the engine on the GL thread and is reported as handled, so the
            // superclass never sees it.
            case KeyEvent.KEYCODE_MENU:
                glSurface.queueEvent(new Runnable() {
					public void run() {
						Native.MenuPressed();
					}
				});
                handled = true;
                break;
        }
        
        if (!handled) 
            handled = super.onKeyUp(keyCode, event); 
        
        return handled; 
    }
	
	@Override
	public void onStart() {
		super.onStart();
		Native.OnStart();
		// One analytics session is opened for each start and closed again in onStop.
		FlurryLog.StartSession(this, GetFlurryKey());
		Log.i(TAG, "onStart");
	}
	@Override
	public void onRestart() {
		super.onRestart();
		Native.OnRestart();
		Log.i(TAG, "onRestart");
	}
	@Override
	public void onResume() {
		super.onResume();
		// The sensor listener and GL thread are resumed before the engine; onPause stops the
		// sensor and GL thread before notifying the engine.
		orientation.onResume();
		glSurface.onResume();
		Scores.onResume();
		Native.OnResume();
	    Log.i(TAG, "onResume");
	}
	@Override
	public void onPause() {
		super.onPause();
		orientation.onPause();
		glSurface.onPause();
		Native.OnPause();
		Scores.onPause();
		Log.i(TAG, "onPause");
	}
	@Override
	public void onStop() {
		super.onStop();
		Native.OnStop();
		FlurryLog.StopSession(this);
		Log.i(TAG, "onStop");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Native.OnDestroy();
		Scores.onDestroy();
		Log.i(TAG, "onDestroy");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		// Request codes 1 and 2 are the ones callers pass to PickUserTexture. When no data Intent
		// comes back, nothing changes; otherwise the engine receives the picked URI as a string.
		case 1: { // user back style picked
			if (data == null) return;
	        Native.SetUserBackStyle(data.getDataString());
			break;
		}
		case 2: { // user backdrop picked
			if (data == null) return;
	        Native.SetUserBackdrop(data.getDataString());
			break;
		}
		}
	}
	
	/**
	 * The request is queued on the GL thread; it is needed because the surface view draws only
	 * when asked.
	 */
	public static void DrawFrame() {
		glSurface.queueEvent(new Runnable() {
			public void run() {
				glSurface.requestRender();
			}
		});
	}
	
	/**
	 * requestCode must be 1 (back style) or 2 (backdrop) for onActivityResult to act on the picked
	 * image.
	 */
	public static void PickUserTexture(final int requestCode) {
		parent.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
		        parent.startActivityForResult(intent, requestCode);
			}
		});
	}
	
	public static void ShowHelpPage(final String anchor) {
		parent.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent();
			    intent.setClassName(parent.getPackageName(), "com.garnolia.freecell.HelpPage");
			    // An empty anchor adds no extra, so the help page opens at its default position.
			    if(anchor.length() > 0)
			    	intent.putExtra("Anchor", anchor);
			    parent.startActivity(intent);
			}
		});
	}
	
	public static void ShowAchievements(final String[] titles, final String[] descriptions, final boolean[] achieved) {
		parent.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(parent , AchievementsActivity.class);
				intent.putExtra("titles", titles);
				intent.putExtra("descriptions", descriptions);
				intent.putExtra("achieved", achieved);
			    parent.startActivity(intent);
			}
		});
	}
	
	public static void ShowHighScores(final int standard) {
		parent.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(parent , HighScoresActivity.class);
				intent.putExtra("standard", standard);
			    parent.startActivity(intent);
			}
		});
	}
	
	/**
	 * Divides the diagonal in pixels by densityDpi. For example, 1080x1920 at 480 dpi gives
	 * sqrt(1166400 + 3686400) ≈ 2202.9 px, which is about 4.59 inches.
	 */
	public static float GetScreenInches() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		parent.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		double x = Math.pow(displaymetrics.widthPixels, 2.0);
		double y = Math.pow(displaymetrics.heightPixels, 2.0);
		
		float inches = (float) (Math.sqrt(x + y) / displaymetrics.densityDpi);
		return inches;
	}
	public static float GetScale() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		parent.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.density;
	}
	public static int GetScreenWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		parent.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.widthPixels;
	}
	public static int GetScreenHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		parent.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return displaymetrics.heightPixels;
	}
	public static String GetVersion()
	{
		try {
			return parent.getPackageManager().getPackageInfo(parent.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Unable to load PackageInfo for package " + parent.getPackageName());
		}
	}
	/**
	 * Divides each axis in place by minus standard gravity, so a flat device reading about 9.81 on
	 * z yields about -1.0. Before any sensor reading exists, it returns three zeros.
	 */
	public static float[] GetAcceleration(){
		float[] in = orientation.GetAcceleration();
		if(in != null) {
			for(int i = 0; i < in.length; i++) {
				in[i] /= -SensorManager.GRAVITY_EARTH;
			}
		} else {
			in = new float[3];
			for(int i = 0; i < in.length; i++) {
				in[i] = 0;
			}
		}
		return in;		
	}
	/**
	 * Reads the flag written by SetStatusBarShowing's UI-thread runnable, so until that runnable
	 * runs it still holds the previous value.
	 */
	public static boolean GetStatusBarShowing() {
		FreeCell me = (FreeCell)parent;
		return me.statusBarShowing;
	}
	public static void SetStatusBarShowing(final boolean show) {
		Log.i(TAG, "SetStatusBarShowing " + show);
		parent.runOnUiThread(new Runnable() {
			public void run() {
				// FLAG_FULLSCREEN is the mask, so a value of 0 clears it and shows the bar, while
				// the flag itself sets it and hides the bar.
				int statusBarState = show ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
				parent.getWindow().setFlags(statusBarState, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				FreeCell me = (FreeCell)parent;
				me.statusBarShowing = show;
			}
		});
	}
	
	public String RatingReminderMessage(){
		return "If you like FreeCell please rate it ★★★★★! Thanks!";
	}
	
	/**
	 * Both Rate Now and No Thanks tell the engine to stop asking. Remind me Later only closes the
	 * dialog, so the engine may ask again.
	 */
	public static void RatingReminder(final String url) {
		parent.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder ratingRequestBuilder = new AlertDialog.Builder(parent);

				AlertDialog ratingRequest = ratingRequestBuilder.create();
				ratingRequest.setMessage(ratingReminderText);
				
				// Rate Now Button
				ratingRequest.setButton(DialogInterface.BUTTON_POSITIVE, "Rate Now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Url.Open(url);
						Native.SetDontRequestRating(true);
					}
				});
				// No Thanks Button
				ratingRequest.setButton(DialogInterface.BUTTON_NEGATIVE, "No Thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Native.SetDontRequestRating(true);
					}
				});
		
				// Remind me Later Button
				ratingRequest.setButton(DialogInterface.BUTTON_NEUTRAL, "Remind me Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Do nothing
					}
				});
				ratingRequest.show();
		}});
	}
	
	/**
	 * Calls Activity's own back handling, skipping this class's override, which would send the
	 * press to the engine again.
	 */
	public void _CloseApp()
	{
		super.onBackPressed();
	}
	
	/**
	 * Posted to the UI thread, because onBackPressed reaches this from the GL thread.
	 */
	public static void CloseApp()
	{
		parent.runOnUiThread(new Runnable() {
			public void run() {
				FreeCell me = (FreeCell)parent;
				me._CloseApp();
			}
		});
	}
	
	/**
	 * Passed to FlurryLog.StartSession on every onStart.
	 */
	public String GetFlurryKey()
	{
		return "YOUR_FLURRY_API_KEY";
	}
	public String GetCrittercismKey()
	{
		return "YOUR_CRITTERCISM_APP_ID";
	}
	
	/**
	 * Joins manufacturer and model with a single space.
	 */
	public static String GetModelString()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
