/*
 * Static holder for one SharedPreferences that stores two strings: the last version launched and
 * the rating-request date. Init must run first, which FreeCell.onCreate does; otherwise every
 * accessor throws a NullPointerException. Both getters return "" when nothing is stored.
 */
package com.garnolia.freecell;

import android.content.SharedPreferences;

public class Prefs {
	public final static String TAG = FreeCell.TAG;
	private static final String LAST_VERSION_LAUNCHED_KEY = "LastVersionLaunched";
	private static final String RATING_REQUEST_DATE_KEY = "RatingRequestDate";
	private static SharedPreferences prefs = null;
	
	public static void Init(SharedPreferences p)
	{	
		prefs = p;
		// A null store is rejected at Init, rather than failing later at the first read or write.
		if(prefs == null)
			throw new RuntimeException("Prefs.java: SharedPreferences in Init is null");
	}
	
	public static String GetLastVersionLaunched() {
		return prefs.getString(LAST_VERSION_LAUNCHED_KEY, "");
	}
	public static void SetLastVersionLaunched(String lastVersion) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(LAST_VERSION_LAUNCHED_KEY, lastVersion);
		// commit writes synchronously and blocks the caller until the value is stored.
		prefsEditor.commit();
	}
	
	public static String GetRatingRequestDate() {
		return prefs.getString(RATING_REQUEST_DATE_KEY, "");
	}
	public static void SetRatingRequestDate(String ratingRequestDate) {
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(RATING_REQUEST_DATE_KEY, ratingRequestDate);
		prefsEditor.commit();
	}
}
