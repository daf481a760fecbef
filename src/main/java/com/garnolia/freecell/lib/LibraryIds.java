/*
 * Returns two identifier strings from native code, locking LibraryIds.class.
 */
package com.garnolia.freecell.lib;

public class LibraryIds {
  public synchronized static native String getGoogleAnalytics();
  public synchronized static native String getAppsFlyer();
}
