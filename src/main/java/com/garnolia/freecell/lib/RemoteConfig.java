/*
 * Sets up Firebase Remote Config with local defaults and a one-hour minimum fetch interval, then
 * starts a fetch-and-activate and calls the native FetchCompleted when it finishes. The getters
 * read current values from the shared FirebaseRemoteConfig instance, so until a fetch is activated
 * they return the defaults set here.
 */
package com.garnolia.freecell.lib;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
  static final String TAG = "RemoteConfig";

  public static void Init() {
    final FirebaseRemoteConfig firebaseConfig = FirebaseRemoteConfig.getInstance();
    firebaseConfig.setDefaultsAsync(GetDefaults());

    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
      .setMinimumFetchIntervalInSeconds(3600L)
      .build();
    firebaseConfig.setConfigSettingsAsync(configSettings);

    firebaseConfig.fetchAndActivate()
      .addOnCompleteListener(new OnCompleteListener<Boolean>() {
        @Override
        public void onComplete(Task<Boolean> task) {
          Log.d(TAG, "Firebase Remote Config onComplete(), yo!");

          if (task.isSuccessful()) {
            boolean updated = task.getResult();
            Log.d(TAG, "Firebase Remote Config params updated: " + updated);
          }

          // This runs whether or not the task succeeded, so native code is signalled even when the
          // fetch fails.
          FetchCompleted();
        }
      });
  }

  public static native void FetchCompleted();

  public static boolean GetBooleanValue(String key) {
    return FirebaseRemoteConfig.getInstance().getBoolean(key);
  }

  public static float GetFloatValue(String key) {
    // Narrows the stored double to float precision.
    return (float) FirebaseRemoteConfig.getInstance().getDouble(key);
  }

  public static int GetIntValue(String key) {
    // Narrows the long to int, so values outside the int range wrap.
    return (int) FirebaseRemoteConfig.getInstance().getLong(key);
  }

  private static Map<String, Object> GetDefaults() {
    Map<String, Object> defaults = new HashMap<String, Object>();

    // Both keys come from native code, so the default names match the names native code reads.
    defaults.put(GetAdMobVolumeKey(), 0.45f);
    defaults.put(GetGDPRShowDelayKey(), 14);

    return defaults;
  }

  public static native String GetAdMobVolumeKey();
  public static native String GetGDPRShowDelayKey();
}
