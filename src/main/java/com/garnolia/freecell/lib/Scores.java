/*
 * Provides the score and achievement calls that the rest of the program uses. Only
 * ShowAchievements and ShowHighScores do work, and both forward to FreeCell. The other methods do
 * nothing or return fixed values: IsAvailable is always true and IsAuthenticated is always false.
 */
package com.garnolia.freecell.lib;

import android.content.Context;

public class Scores {
  public static final String TAG = "Freecell";

  public static void Init(Context context) {
  }

  public static boolean IsAvailable() {
    return true;
  }

  public static void onPause() {
  }

  public static void onResume() {
  }

  public static void onDestroy() {
  }

  public static String GetPlayerName() {
    return "";
  }

  public static String GetPlayerId() {
    return "";
  }

  public static void ShowAchievements(String[] achievementNames, String[] achievementDescriptions,
      String[] achievementIconUrls, boolean[] activationArray)
  {
    // The four arrays are passed on unchanged and in the same order, so each index still refers to
    // the same achievement.
    FreeCell.ShowAchievements(achievementNames, achievementDescriptions, achievementIconUrls, activationArray);
  }

  public static void ActivateAchievement(String achievementId) {
  }

  public static void UpdateAchievement(String achievementId, float progress) {
  }

  public static void SetScore(String leaderboardId, long score) {
  }

  public static void ShowHighScores(int moves) {
    FreeCell.ShowHighScores(moves);
  }

  public static boolean IsAuthenticated() {
    return false;
  }
}
