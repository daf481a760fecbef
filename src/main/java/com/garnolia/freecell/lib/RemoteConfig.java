package com.garnolia.freecell.lib;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import q4.n_2;

public class RemoteConfig {
  static final String TAG = "RemoteConfig";

  public static void Init() {
    final com.google.firebase.remoteconfig.a_2 firebaseConfig = com.google.firebase.remoteconfig.a_2.l();
    firebaseConfig.x(GetDefaults());

    n_2 configSettings = new n_2.b_2()
      .d(3600L)
      .c();
    firebaseConfig.v(configSettings);

    firebaseConfig.i()
      .addOnCompleteListener(new OnCompleteListener() {
        @Override
        public void onComplete(Task task) {
          Log.d(TAG, "Firebase Remote Config onComplete(), yo!");

          // The result is read only after a success check, since a failed task has none.
          if (task.isSuccessful()) {
            boolean updated = (Boolean) task.getResult();
            Log.d(TAG, "Firebase Remote Config params updated: " + updated);
          }

          // Runs on failure as well as success, so the native side always hears that the fetch
          // ended.
          FetchCompleted();
        }
      });
  }

  public static native void FetchCompleted();

  public static boolean GetBooleanValue(String key) {
    return com.google.firebase.remoteconfig.a_2.l().j(key);
  }

  public static float GetFloatValue(String key) {
    return (float) com.google.firebase.remoteconfig.a_2.l().k(key);
  }

  public static int GetIntValue(String key) {
    return (int) com.google.firebase.remoteconfig.a_2.l().n(key);
  }

  private static Map<String, Object> GetDefaults() {
    Map<String, Object> defaults = new HashMap<String, Object>();

    // The keys come from native code, so both sides use the same names. 0.45 is boxed as a Float
    // and 14 as an Integer.
    defaults.put(GetAdMobVolumeKey(), 0.45f);
    defaults.put(GetGDPRShowDelayKey(), 14);

    return defaults;
  }

  public static native String GetAdMobVolumeKey();
  public static native String GetGDPRShowDelayKey();
}
