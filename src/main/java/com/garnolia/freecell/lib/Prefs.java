package com.garnolia.freecell.lib;

import android.content.SharedPreferences;

// Statically accessible shared preferences functions.

public class Prefs {
    public static final String TAG = "FreeCell";
  
  // Preference storage formatted to INT for size, STRING array for data.
  private static final String RECENT_AD_NETWORKS_KEY =      "RecentAdNetworks";
  /**
   * Renaming any of these keys leaves data saved under the old name unread.
   */
  private static final String RECENT_AD_NETWORKS_SIZE_KEY = "RecentAdNetworksSize";
  private static final String LAST_GAME_VERSION_LAUNCHED_KEY = "LastVersionLaunched";
  private static final String LAST_OS_VERSION_LAUNCHED_KEY = "LastOSVersionLaunched";
  private static final String BRAD_PARAMS_HISTORY_KEY =     "BradParamsHistory";
  private static final String BRAD_PARAMS_HISTORY_SIZE_KEY = "BradParamsHistorySize";
  private static final String BRAD_PARAMS_FETCH_DATE_KEY =  "BradParamsFetchDate";
  private static final String GAME_VERSION_INFO_KEY =       "GameVersionInfo";
  private static final String GAME_VERSION_INFO_SIZE_KEY =  "GameVersionInfoSize";
  private static final String OS_VERSION_INFO_KEY =         "OSVersionInfo";
  private static final String OS_VERSION_INFO_SIZE_KEY =    "OSVersionInfoSize";
  private static final String GDPR_DIALOG_DATE_KEY =        "GDPRDialogDate";

  // Singleton SharedPreferences member variable
  private static SharedPreferences prefs;

  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  ////////////////////// PUBLIC DATA ACCESS FUNCTIONS /////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Call this once before any other function. Do not attempt to access the preferences without first initializing.
   * @param sharedPrefs the shared preferences that data of this class will be read from and written to
   */
  public static void Init(SharedPreferences sharedPrefs) {
    // The check runs after assignment, so a failed Init still leaves prefs null. Every other
    // method assumes Init succeeded.
    prefs = sharedPrefs;
    if (null == prefs) { throw new RuntimeException("Prefs.java: SharedPreferences in Init is null"); }
  }

  /**
   * Get a straight-up string.
   * @param key to successfully grab something from shared preferences
   * @return stored string for that key, or an empty string if none is stored
   */
  public static String loadString(String key) {
    // A missing key and a stored empty string both return "". Use getValueIsSet to tell them
    // apart.
    return prefs.getString(key, "");
  }

  /**
   * Save a key-value pairing into the shared preferences using the Editor object.
   * @param key to successfully save something in shared preferences
   * @param value the stored value to save into the above key
   */
  public static void saveString(String key, String value) {
    // commit writes synchronously and blocks the calling thread until done. Its result is ignored.
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(key, value);

    // Write changes to preferences
    editor.commit();
  }

  // Determine if any value has been set into the preferences
  public static boolean getValueIsSet(String key) {
    return prefs.contains(key);
  }
  
  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  //////////////////// DATA ACCESS FUNCTIONS FOR DATA THAT REQUIRES MORE STRUCTURE ////////////////////////////
  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  
  ////////////////////////////// FUNCTIONS FOR RECENT AD NETWORKS //////////////////////////////////
  public static void SetRecentAdNetworks(String[] recentAdNetworksVector) {
    // An array is stored as a count plus one string per index. For example, three entries give
    // "RecentAdNetworksSize" = 3 and "RecentAdNetworks0" to "RecentAdNetworks2".
    final SharedPreferences.Editor editor = prefs.edit();

    //store the number of ad networks
    int recentAdNetworksSize = recentAdNetworksVector.length;
    // The count and the entries go through one editor and one commit, so they are written
    // together.
    editor.putInt(RECENT_AD_NETWORKS_SIZE_KEY, recentAdNetworksSize);

    for (int i = 0; i < recentAdNetworksSize; i++) {
      // A null element removes its key and reads back as null. After saving a shorter array, the
      // old higher-index entries stay in storage. They are never read, because reads stop at the
      // count.
      editor.putString(RECENT_AD_NETWORKS_KEY + i, recentAdNetworksVector[i]);
    }

    // Write changes to preferences
    editor.commit();
  }

  // Retrieve an array of stored recent ad networks
  public static String[] GetRecentAdNetworks() {
    // Use this size to initialize the array
    int size = prefs.getInt(RECENT_AD_NETWORKS_SIZE_KEY, 0);
    // With no stored count the result is an empty array. A missing entry gives a null element.
    String[] recentAdNetworksVector = new String[size];

    // Use that to grab all stored ad network strings
    for (int i = 0; i < size; i++) {
      recentAdNetworksVector[i] = prefs.getString(RECENT_AD_NETWORKS_KEY + i, null);
    }

    return recentAdNetworksVector;
  }

  ////////////////////////////// FUNCTIONS FOR TRACKING PREVIOUSLY USED GAME VERSION //////////////////////////////////
  public static void SetLastGameVersionLaunched(String version) {
    final SharedPreferences.Editor editor = prefs.edit();

    editor.putString(LAST_GAME_VERSION_LAUNCHED_KEY, version);

    // Write changes to preferences
    editor.commit();
  }

  // Retrieve String for the game version previously used
  public static String GetLastGameVersionLaunched() {
    // Returns "" if no version was ever saved.
    return prefs.getString(LAST_GAME_VERSION_LAUNCHED_KEY, "");
  }

  ////////////////////////////// FUNCTIONS FOR TRACKING PREVIOUSLY USED OS VERSION //////////////////////////////////
  public static void SetLastOSVersionLaunched(String version) {
    final SharedPreferences.Editor editor = prefs.edit();

    editor.putString(LAST_OS_VERSION_LAUNCHED_KEY, version);

    // Write changes to preferences
    editor.commit();
  }

  // Retrieve String for the OS version previously used
  public static String GetLastOSVersionLaunched() {
    return prefs.getString(LAST_OS_VERSION_LAUNCHED_KEY, "");
  }

  ////////////////////////////// FUNCTIONS FOR STORING BRADPARAMS HISTORY //////////////////////////////////
  public static void SetBradParamsHistory(String[] bradParamsHistoryVector) {
    // Same count-plus-indexed-strings layout as the ad network list, under the "BradParamsHistory"
    // keys.
    final SharedPreferences.Editor editor = prefs.edit();

    //store the number of bradParams tags
    int bradParamsHistorySize = bradParamsHistoryVector.length;
    editor.putInt(BRAD_PARAMS_HISTORY_SIZE_KEY, bradParamsHistorySize);

    for (int i = 0; i < bradParamsHistorySize; i++) {
      editor.putString(BRAD_PARAMS_HISTORY_KEY + i, bradParamsHistoryVector[i]);
    }

    // Write changes to preferences
    editor.commit();
  }

  // Retrieve an array of stored bradParams history tags
  public static String[] GetBradParamsHistory() {
    // Use this size to initialize the array
    int size = prefs.getInt(BRAD_PARAMS_HISTORY_SIZE_KEY, 0);
    // No stored count gives an empty array. A missing entry gives a null element.
    String[] bradParamsHistoryVector = new String[size];

    // Use that to grab all stored history tags
    for (int i = 0; i < size; i++) {
      bradParamsHistoryVector[i] = prefs.getString(BRAD_PARAMS_HISTORY_KEY + i, null);
    }

    return bradParamsHistoryVector;
  }

  ////////////////////////////// FUNCTIONS FOR STORING BRADPARAMS FETCH DATE //////////////////////////////////
  public static void SetBradParamsFetchDate(String fetchDate) {
    final SharedPreferences.Editor editor = prefs.edit();

    editor.putString(BRAD_PARAMS_FETCH_DATE_KEY, fetchDate);

    // Write changes to preferences
    editor.commit();
  }

  // Retrieve String for the bradParams fetch date
  public static String GetBradParamsFetchDate() {
    // Returns "" if no date was ever saved.
    return prefs.getString(BRAD_PARAMS_FETCH_DATE_KEY, "");
  }

  ////////////////////////////// FUNCTIONS FOR GAME VERSION INFORMATION //////////////////////////////////
  public static void SetGameVersionInfo(String[] gameVersionInfoVector) {
    // Same layout, e.g. "GameVersionInfoSize" = 2 with "GameVersionInfo0" and "GameVersionInfo1".
    final SharedPreferences.Editor editor = prefs.edit();

    //store the number of game version entries
    int gameInfoSize = gameVersionInfoVector.length;
    editor.putInt(GAME_VERSION_INFO_SIZE_KEY, gameInfoSize);

    for (int i = 0; i < gameInfoSize; i++) {
      editor.putString(GAME_VERSION_INFO_KEY + i, gameVersionInfoVector[i]);
    }

    // Write changes to preferences
    editor.commit();
  }

  // Retrieve an array of stored game version info
  public static String[] GetGameVersionInfo() {
    // Use this size to initialize the array
    int size = prefs.getInt(GAME_VERSION_INFO_SIZE_KEY, 0);
    // No stored count gives an empty array. A missing entry gives a null element.
    String[] gameVersionInfo = new String[size];

    // Use that to grab all stored strings (version information)
    for (int i = 0; i < size; i++) {
      gameVersionInfo[i] = prefs.getString(GAME_VERSION_INFO_KEY + i, null);
    }

    return gameVersionInfo;
  }

  ////////////////////////////// FUNCTIONS FOR OS VERSION INFORMATION //////////////////////////////////
  public static void SetOSVersionInfo(String[] OSVersionInfoVector) {
    // Same layout under "OSVersionInfoSize" and "OSVersionInfo" plus the index.
    final SharedPreferences.Editor editor = prefs.edit();

    //store the number of OS version entries
    int OSVersionSize = OSVersionInfoVector.length;
    editor.putInt(OS_VERSION_INFO_SIZE_KEY, OSVersionSize);

    for (int i = 0; i < OSVersionSize; i++) {
      editor.putString(OS_VERSION_INFO_KEY + i, OSVersionInfoVector[i]);
    }

    // Write changes to preferences
    editor.commit();
  }

  // Retrieve an array of stored OS version info
  public static String[] GetOSVersionInfo() {
    // Use this size to initialize the array
    int size = prefs.getInt(OS_VERSION_INFO_SIZE_KEY, 0);
    // No stored count gives an empty array. A missing entry gives a null element.
    String[] OSVersionInfo = new String[size];

    // Use that to grab all stored strings (version information)
    for (int i = 0; i < size; i++) {
      OSVersionInfo[i] = prefs.getString(OS_VERSION_INFO_KEY + i, null);
    }

    return OSVersionInfo;
  }

  ////////////////////////////// FUNCTIONS FOR GDPR DIALOG DATE //////////////////////////////////
  public static void SetGDPRDialogDate(String dialogDate) {
    final SharedPreferences.Editor editor = prefs.edit();

    editor.putString(GDPR_DIALOG_DATE_KEY, dialogDate);

    // Write changes to preferences
    editor.commit();
  }

  // Retrieve String for the GDPR dialog date
  public static String GetGDPRDialogDate() {
    // Returns "" if no date was ever saved.
    return prefs.getString(GDPR_DIALOG_DATE_KEY, "");
  }
}
