/*
 * Hosts the game's single Android activity and exposes static entry points that native and other
 * code call through the stored instance. onCreate wires the asset manager, renderer, the GL
 * surface view, pause handling, sensors and helper modules, and lifecycle callbacks forward to
 * Native on the GL thread or UI thread. Calls that touch views or start activities are posted to
 * the UI thread, while game input such as back and menu is queued onto the GL thread. Window
 * insets and the status bar flag feed a safe-area rectangle that is sent to Native only when it
 * changes. Most static methods need onCreate to have set instance and glSurface first.
 */
package com.garnolia.freecell.lib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.garnolia.bb.Core;
import com.garnolia.bb.ThreadHelper;
import com.garnolia.bb.Url;
import com.garnolia.freecell.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.safedk.android.utils.Logger;

import startup.StartupHook;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

public class FreeCell extends AnalyticsActivity implements SurfaceHolder.Callback {
	/**
	 * Suffix that WriteJavaStackTrace adds to dump file names that lack it.
	 */
	public static final String kJavaStackTraceExtension = ".javastack";

	public static final String NAME = "FreeCell";
	public static final String TAG = "FreeCell";

	/**
	 * Assigned at the start of onCreate, before super.onCreate, so crash logging is ready for the
	 * rest of startup.
	 */
	public static FirebaseCrashlytics crashlytics = null;

	static final int RequestID_Default = 1;

	/**
	 * Shared by the static helpers to queue work on the GL thread; null until onCreate finds the
	 * view in the layout.
	 */
	protected static FreeCellSurfaceView glSurface;

	private static AssetManager assetManager = null;
	/**
	 * Set in onCreate; nearly every static method dereferences it, so they must not run before the
	 * activity is created.
	 */
	private static FreeCell instance;
	private static AccelerometerListener orientation;

	private static final int requestID_CardBack = 1;
	private static final int requestID_Background = 2;
	/**
	 * Last safe area sent to Native; starts null, so the first UpdateSafeArea call always sends
	 * it.
	 */
	private static Rect cachedSafeArea;
	/**
	 * Seeded from Native in onCreate and changed by SetStatusBarShowing; UpdateSafeArea reads it
	 * to choose which insets to honour.
	 */
	private boolean statusBarShowing = true;
	private PauseManager pauseManager;

	public static void CloseApp() {
		// Posted to the UI thread because _CloseApp calls activity lifecycle methods, so it can be
		// called from the GL thread, as onBackPressed does.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance._CloseApp();
			}
		});
	}

	public static void CrashlyticsLog(String message) {
		if (instance == null) return;
		crashlytics.log(message);
	};

	public static void ForceCrash(String message) {
		crashlytics.log(message);
		throw new RuntimeException("You just caused a crash on purpose");
	};

	public static float[] GetAcceleration() {
		// Returns a zero vector when the listener has no reading yet; otherwise each axis is
		// divided by negative standard gravity in place, so a reading of 9.81 becomes about -1.0
		// and a resting device reports roughly one unit on the axis facing down.
		float[] accelValues = orientation.getAccelValues();
		if (accelValues != null) {
			for (int i = 0; i < accelValues.length; i++) {
				accelValues[i] /= -SensorManager.GRAVITY_EARTH;
			}
		} else {
			accelValues = new float[3];
			for (int i = 0; i < 3; i++) {
				accelValues[i] = 0.0f;
			}
		}
		return accelValues;
	}

	public static String GetGameVersion() {
		String version = "ERR";
		PackageInfo pi;
		try {
			// Reads this app's own package, so the not-found branch should not occur; if it does,
			// the failure is raised as an unchecked exception rather than returning the "ERR"
			// default.
			pi = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Unable to load PackageInfo for package " + instance.getPackageName());
		}
		return version;
	}

	public static String GetModelString() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static String GetOSVersion() {
		return Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";
	}

	public static int GetPixelsPerInch() {
		Display display = ((WindowManager)instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics ();
		display.getMetrics(outMetrics);
		// Geometric mean of horizontal and vertical DPI, truncated; for example xdpi 400 and ydpi
		// 441 give sqrt(176400) = 420.
		return (int)java.lang.Math.sqrt(outMetrics.xdpi * outMetrics.ydpi);
	}

	public static float GetScale() {
		DisplayMetrics metrics = new DisplayMetrics();
		instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.density;
	}

	public static int GetScreenCategory() {
		// Keeps only the size bits of screenLayout, so the result is one of the Configuration
		// SCREENLAYOUT_SIZE_ constants.
		return instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	public static int GetScreenHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		// getRealMetrics includes the area under system bars, which UpdateSafeArea relies on when
		// it subtracts insets from the full size.
		instance.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		return metrics.heightPixels;
	}

	public static float GetScreenInches() {
		DisplayMetrics metrics = new DisplayMetrics();
		instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int w = metrics.widthPixels;
		int h = metrics.heightPixels;
		// Diagonal in pixels over densityDpi; for example 1080 by 1920 at 480 dpi gives about 2203
		// / 480 = 4.59 inches. Unlike GetScreenWidth and GetScreenHeight, this uses getMetrics,
		// which can exclude system bar areas.
		return (float)(Math.sqrt(w * w + h * h) / metrics.densityDpi);
	}

	public static int GetScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		instance.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		return metrics.widthPixels;
	}

	public static boolean GetStatusBarShowing() {
		return instance.statusBarShowing;
	}

	public static boolean IsAppInstalled(String packageName) {
		PackageManager pm = instance.getPackageManager();
		boolean installed = false;
		try {
			// Existence is detected only by whether the lookup throws; the returned info is
			// discarded.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch(PackageManager.NameNotFoundException e) {
		}
		return installed;
	}

	public static boolean IsConnectedToNetwork() {
		Context context = instance.getApplicationContext();
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}

		Network network = connectivityManager.getActiveNetwork();
		if (network == null) {
			return false;
		}
		NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
		if (capabilities == null) {
			return false;
		}
		// Only Wi-Fi or cellular transports count, so a network carried only over other transports
		// reports false.
		return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
				capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
	}

	public static boolean IsFacebookAppInstalled() {
		boolean isFacebookInstalled = false;

		try {
			try {
				// Checks two package names in turn and counts one only if it is installed and
				// enabled; any other exception is printed and the method returns false.
				ApplicationInfo info = instance.getPackageManager().getApplicationInfo("com.facebook.android", 0);
				if (info.enabled) {
					isFacebookInstalled = true;
				}
			}
			catch (PackageManager.NameNotFoundException e) {}

			if (isFacebookInstalled == false) {
				try {
					ApplicationInfo info = instance.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
					if (info.enabled) {
						isFacebookInstalled = true;
					}
				}
				catch (PackageManager.NameNotFoundException e) {}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return isFacebookInstalled;
	}

	public static boolean IsLongDevice() {
		DisplayMetrics dm = instance.getResources().getDisplayMetrics();
		// Height over width of the current display metrics; for example 2340 / 1080 = 2.17 returns
		// true and 1920 / 1080 = 1.78 returns false.
		float height = dm.heightPixels / (float) dm.widthPixels;
		return height > 1.86;
	}

	public static boolean IsWebViewShowing() {
		return HelpPage.IsShowing();
	}


	public static void PickUserTexture(final int slot) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// The slot doubles as the request code, so onActivityResult receives it back; slot
				// 1 sets the card back and slot 2 the backdrop.
				startActivityForResult(instance, intent, slot);
			}
		});
	}

	// Logged launch helpers; a null intent is ignored.
	private static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		// Logs the call and then launches; a null intent is dropped silently.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
		if (intent == null) {
			return;
		}
		activity.startActivityForResult(intent, requestCode);
	}

	private static void startActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}

	private void RequestPermissions() {
		// A subclass can override GetPermissionsToRequest to return an empty array and skip the
		// prompt; the method is called twice, so it must return the same set each time.
		if (GetPermissionsToRequest().length > 0) {
			ActivityCompat.requestPermissions(this, GetPermissionsToRequest(), RequestID_Default);
		}
	}

	public static void SetStatusBarShowing(boolean showing) {
		Log.i(TAG, "SetStatusBarShowing " + showing);
		// The flag is stored immediately on the caller's thread, before the window change runs on
		// the UI thread, so GetStatusBarShowing reflects the new value at once.
		instance.statusBarShowing = showing;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowInsetsController controller = instance.getWindow().getInsetsController();
			instance.runOnUiThread(() -> {
				// Reads the field when the posted task runs, so if several calls queue up, each
				// applies the latest value; the older-API branch uses the captured argument
				// instead.
				if (instance.statusBarShowing) {
					controller.show(WindowInsetsCompat.Type.statusBars());
				} else {
					controller.hide(WindowInsetsCompat.Type.statusBars());
				}
			});
		} else {
			instance.runOnUiThread(() -> {
				if (showing) {
					// Older APIs need both the window fullscreen flag and the decor view
					// fullscreen bit kept in step.
					instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				} else {
					instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}

				int flags = instance.getWindow().getDecorView().getSystemUiVisibility();
				// Toggles SYSTEM_UI_FLAG_FULLSCREEN in the decor view flags so it is set when the bar
				// is hidden and clear when it is shown. The other bits are kept as they were.
				if ((showing ? 0 : View.SYSTEM_UI_FLAG_FULLSCREEN)
						!= (flags & View.SYSTEM_UI_FLAG_FULLSCREEN)) {
					flags ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
				}
				instance.getWindow().getDecorView().setSystemUiVisibility(flags);
			});
		}
	}

	private void SetSystemUIConfig() {
		Window w = getWindow();
		// Lets the window draw behind a transparent status bar, hides the navigation bar so it
		// returns only on a swipe, then reapplies the stored status bar state.
		w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		w.setStatusBarColor(getResources().getColor(android.R.color.transparent));
		WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
		windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
		windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars());
		// Goes through the static methods, so instance must already be set when this runs from
		// onCreate.
		SetStatusBarShowing(GetStatusBarShowing());
	}

	public static void ShowAchievements(final String[] titles, final String[] descriptions, final String[] identifiers, final boolean[] achieved) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(instance, AchievementsActivity.class);
				// The four arrays are handed to AchievementsActivity under these extra keys.
				intent.putExtra("titles", titles);
				intent.putExtra("descriptions", descriptions);
				intent.putExtra("identifiers", identifiers);
				intent.putExtra("achieved", achieved);
				startActivity(instance, intent);
			}
		});
	}

	public static String PrintJavaStackTrace(String filename) {
		// Rebuilds the file with a newline after each line; on any read failure the error is
		// printed and a message naming the path is returned instead of throwing.
		try (BufferedReader reader = new BufferedReader(new FileReader(filename))) {
			String stack = "";
			while (true) {
				String line = reader.readLine();
				if (line == null) break;
				stack += line + "\n";
			}
			return stack;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "couldn't print stack trace at: " + filename;
	}

	public static void ShowHelpPage(final String anchor) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent x = new Intent();
				x.setClassName(instance.getPackageName(), "com.garnolia.freecell.lib.HelpPage");
				// An empty anchor opens the page without the extra; anchor must not be null or
				// this throws on the UI thread.
				if (anchor.length() > 0) {
					x.putExtra("Anchor", anchor);
				}
				startActivity(instance, x);
			}
		});
	}

	public static void ShowHighScores(final int standard) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(instance, HighScoresActivity.class);
				intent.putExtra("standard", standard);
				startActivity(instance, intent);
			}
		});
	}

	public static void ShowResetStatsPopup() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(instance, R.style.Theme_AppCompat_Light_Dialog_Alert)
						.setTitle("Reset Statistics")
						.setMessage("Are you sure you want to reset your statistics? This action cannot be undone.")
						.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Only the positive button resets statistics; Cancel just
								// dismisses the dialog.
								Native.ResetStats();
							}
						})
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						})
						.create().show();
			}
		});
	}

	public static void WriteJavaStackTrace(String filename) {
		// For example "crash" is written to "crash.javastack", while "crash.javastack" is used
		// unchanged.
		if (!filename.endsWith(kJavaStackTraceExtension)) {
			filename = filename + kJavaStackTraceExtension;
		}
		Log.i(TAG, "WriteJavaStackTrace(" + filename + ")");
		Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
		try (BufferedWriter w = new BufferedWriter(new FileWriter(filename))) {
			// Writes every live thread's name followed by its frames, each on its own line
			// beginning with a tab; write errors are printed and the partial file is left.
			for (Thread thread : map.keySet()) {
				w.write("Thread " + thread.getName() + "\n");
				StackTraceElement[] elements = map.get(thread);
				for (int i = 0; i < elements.length; i++) {
					w.write("\tat " + elements[i] + "\n");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static native void InitAppDefinedBundle();

	private static String RatingReminderMessage() {
		return "And we love our players!\n" +
				"Please share the love by rating Freecell on the Google Play Store.";
	}

	public static String getAppStoreUrl() {
		// Passed to Core.Init in onCreate as the store link for this package.
		return "market://details?id=" + instance.getPackageName();
	}

	private void hideNavBar() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Replaces the whole system UI visibility word with immersive-sticky and hidden
				// navigation, clearing any other bits set earlier.
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				);
			}
		});
	}

	// Protected and overridable stuff

	public static FreeCell GetInstance() {
		return instance;
	}

	protected String[] GetPermissionsToRequest() {
		return new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
	}

	public static void runJavaOnGlThread(Runnable runnable) {
		// Requires glSurface, so it is only usable after onCreate.
		glSurface.queueEvent(runnable);
	}

	// Public

	public void StartAnimating() {
		Native.StartAnimating();
	}

	public void StopAnimating() {
		Native.StopAnimating();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				// The menu key is consumed here and reported to the game on the GL thread; all
				// other keys go to the default handling.
				glSurface.queueEvent(new Runnable(){
					@Override public void run() {
						Native.MenuPressed();
					}
				});
				break;
			default:
				handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	public void _CloseApp() {
		// Runs onStop first so the session and Native stop hooks fire, then finishes the activity
		// and ends the process.
		onStop();
		finish();
		System.exit(0);
	}


	@Override
	protected void onActivityResult(int slot, int result, Intent data) {
		// The result code is ignored; only a non-null data intent matters, and a slot matching
		// neither request is dropped.
		if (slot == requestID_CardBack ) {
			if (data != null) {
				String uri = data.getDataString();
				Native.SetUserBackStyle(uri);
			}
		}
		if (slot == requestID_Background ) {
			if (data != null) {
				String uri = data.getDataString();
				Native.SetUserBackdrop(uri);
			}
		}
	}

	@Override
	public void onBackPressed() {
		glSurface.queueEvent(new Runnable() {
			@Override
			public void run() {
				// Holds the same lock that ThreadHelper uses, so the back query does not
				// interleave with other native calls; if the game leaves it unhandled the app
				// closes via the UI thread.
				synchronized (Native.class) {
					boolean backWasHandledByGame = Native.BackPressed();
					if (!backWasHandledByGame) {
						CloseApp();
					}
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle state) {
		crashlytics = FirebaseCrashlytics.getInstance();
		super.onCreate(state);
		Prefs.Init(getSharedPreferences("SpecialPrefs", Context.MODE_PRIVATE));
		// Must be set before StartupHook, SetSystemUIConfig and the module Init calls below, which
		// reach the activity through the static accessors.
		instance = this;
		StartupHook.onCreate(this);
		RemoteConfig.Init();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
		}
		setContentView(R.layout.main);
		// Registered before glSurface is looked up, so the listener checks for null and skips the
		// update until the view exists. Returning CONSUMED stops the insets going further down the
		// view tree.
		ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
			FreeCellSurfaceView localGlSurface = glSurface;
			if (localGlSurface != null) {
				localGlSurface.blockingRunOnGlThread(() -> instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER));
				UpdateSafeArea(insets);
			}
			return WindowInsetsCompat.CONSUMED;
		});

		SetSystemUIConfig();

		// Have the volume control stream of the activity be the same as the stream that we
		// use for our sounds.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		String appZip = getApplication().getApplicationInfo().sourceDir;
		String internalDir = getFilesDir().getAbsolutePath() + "/"; // probably /data/data/package/files/
		if (assetManager == null) {
			assetManager = getResources().getAssets();
		}
		// The asset manager is kept across activity re-creations and must reach Native before the
		// renderer is initialised with the APK path and files directory.
		Native.SetAssetMgr(assetManager);
		Native.InitRenderer(appZip, internalDir);
		Core.SetFileDir(internalDir);
		// Read after InitRenderer so the native side has loaded its state; UpdateSafeArea depends
		// on this flag.
		statusBarShowing = Native.IsStatusBarShowing();

		setContentView(R.layout.main);
		glSurface = findViewById(R.id.glsurface);
		if (glSurface == null) {
			throw new RuntimeException("GLSurfaceView was not created");
		}
		// Registers this activity for surface callbacks; surfaceChanged is the only one that acts,
		// recomputing the safe area.
		glSurface.getHolder().addCallback(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			getWindow().setDecorFitsSystemWindows(true);
		}

		pauseManager = new PauseManager(glSurface);
		orientation = new AccelerometerListener(this);
		UserTexture.Init(this);
		Scores.Init(this);
		Sounds.Init(this);
		Url.Init(this);
		Prefs.Init(getSharedPreferences("SpecialPrefs", Context.MODE_PRIVATE));
		Core.Init(this, getAppStoreUrl(), NAME);
		com.garnolia.bb.Url.Init(this);
		ThreadHelper.Init(glSurface);
		// Timing and brad.Native events take the lock that the game's native calls share.
		ThreadHelper.syncObject = Native.class;
		InitAppDefinedBundle();
		Core.GenerateUserId();
		RequestPermissions();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Native.OnDestroy();
		Scores.onDestroy();
		Log.i(TAG, "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause is requested before the sensor and GL view stop; Native.OnPause then runs on the
		// GL thread and this waits for it to finish.
		pauseManager.requestPause();
		orientation.stopListening();
		glSurface.onPause();
		glSurface.blockingRunOnGlThread(new Runnable() {
			@Override
			public void run() { Native.OnPause(); }
		});
		Scores.onPause();
		Log.i(TAG, "onPause");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case RequestID_Default: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.i(TAG, "permission was granted, yay!");
				} else {
					Log.i(TAG, "permission denied, boo!");
				}
				return;
			}
		}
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
		orientation.startListening();
		hideNavBar();
		// Resumes in roughly reverse order of onPause, releasing the pause request only after
		// Native.OnResume.
		glSurface.onResume();
		Scores.onResume();
		Native.OnResume();
		pauseManager.unrequestPause();
		Log.i(TAG, "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		EventLogger.Get().StartSession(getApplicationContext());
		Native.OnStart();
		Log.i(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Session logging brackets the visible period, starting in onStart and ending here;
		// _CloseApp also calls this directly before exiting.
		EventLogger.Get().StopSession(getApplicationContext());
		Native.OnStop();
		Log.i(TAG, "onStop");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.d(TAG, "onWindowFocusChanged: ");

		if (hasFocus) {
			// Focus returning can follow dialogs or other activities, so the bar setup and status
			// bar state are reapplied.
			SetSystemUIConfig();
		}
	}

	@Override
	public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
		UpdateSafeArea(ViewCompat.getRootWindowInsets(getWindow().getDecorView()));
	}

	@Override
	public void surfaceCreated(@NonNull SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

	}

	private int GetBuffer(int x) {
		// Pads non-zero inset sides by 20 pixels and leaves zero sides alone; for example 40
		// becomes 60 and 0 stays 0.
		if (x != 0) {
			return x + 20;
		}
		return 0;
	}

	public static String GetVersion() {
		return "1.5.20.999";
	}

	private void UpdateSafeArea(WindowInsetsCompat windowInsets) {
		if (windowInsets == null) return;
		Insets cutout = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());
		// With the status bar shown, its insets are used even while it is hidden; otherwise only
		// the cutout counts.
		Insets navigation = statusBarShowing ? windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()) : cutout;
		// Takes the larger of the padded cutout and the chosen insets on each side; for example a
		// top cutout of 80, padded to 100, beats a status bar top of 90, giving top 100.
		navigation = Insets.max(
				Insets.of(GetBuffer(cutout.left), GetBuffer(cutout.top), GetBuffer(cutout.right), GetBuffer(cutout.bottom)),
				navigation
		);
		int left = navigation.left;
		// Right and bottom are edges, not insets: for a 1080 by 2340 screen with no right or
		// bottom inset the rect is (left, 100, 1080, 2340).
		int right = GetScreenWidth() - navigation.right;
		int top = navigation.top;
		int bottom = GetScreenHeight() - navigation.bottom;
		Rect safeArea = new Rect(left, top, right, bottom);
		// Native is told only on a real change, and the root rect is refreshed on the GL thread
		// only once the surface exists.
		if (!safeArea.equals(cachedSafeArea)) {
			cachedSafeArea = safeArea;
			Native.SafeAreaResize(left, right, top, bottom);
			if (glSurface.HasSurfaceBeenCreated()) {
				// Refresh the root rect on the GL thread.
				glSurface.blockingRunOnGlThread(() -> Native.RefreshRootRect());
			}
		}
	}
}
