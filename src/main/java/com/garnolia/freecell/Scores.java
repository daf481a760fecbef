/*
 * A game-service facade whose lifecycle hooks, score submission and achievement updates do
 * nothing. It always reports that no player is signed in but the service is available, with an
 * empty player id and name. Only ShowHighScores and ShowAchievements do any work, by passing their
 * arguments to FreeCell's local screens.
 */
package com.garnolia.freecell;

import android.content.Context;

public class Scores {
	public final static String TAG = "Solitaire";

	public static void Init(Context context) {
	}
	public static void onResume() {
	}
	public static void onPause() {
	}
	public static void onDestroy() {
	}

	public static void ShowHighScores(final int standard) {
		FreeCell.ShowHighScores(standard);
	}
	public static void ShowAchievements(final String[] titles, final String[] descriptions, final boolean[] achieved) {
		FreeCell.ShowAchievements(titles, descriptions, achieved);
	}
	public static boolean IsAuthenticated() {
		return false;
	}
	public static boolean IsAvailable() {
		return true;
	}
    public static String GetPlayerId() {
    	return "";
    }
    public static String GetPlayerName() {
    	return "";
    }
	
	public static void AddScore(final String category, final long score) {
	}

	public static void ActivateAchievement(String achievementId) {
	}
	
	public static void UpdateAchievement(String achievementId, float percent) {
	}
}
