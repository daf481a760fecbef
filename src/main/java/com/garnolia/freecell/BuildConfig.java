package com.garnolia.freecell;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garnolia.freecellfree";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "freeVanilla";
  public static final int VERSION_CODE = 6000999;
  public static final String VERSION_NAME = "1.5.20.999";
  // Field from product flavor: vanilla
  public static final String FLAVOR_androidamazon = "vanilla";
  // Field from product flavor: free
  public static final String FLAVOR_freepaid = "free";
}
