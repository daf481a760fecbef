package com.garnolia.freecell.lib;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.garnolia.freecell.R;

import java.util.HashMap;

/**
 * Loads and plays sounds. Make sure init is called before any sound function. Call PlayButton(), PlayAchievementUnlocked(), etc. to play a sound.
 */

public class Sounds {
  public static String TAG = "FreeCell";

  // Sound pool and the map from resource id to loaded sound id
  private static SoundPool soundPool;
  private static HashMap<Integer, Integer> map;
  private static float soundEffectsVolume = 1;

  // Sounds listed here are loaded when init is called.
  private static int[] soundResourceIds = {
    R.raw.button,
    R.raw.flipcard1,
    R.raw.flipcard2,
    R.raw.movecard1,
    R.raw.movecard2,
    R.raw.slide,
    R.raw.achievementunlocked,
    R.raw.win
   };

  public static void Init(Context context) {
    // Initialize the sound map and pool
    map = new HashMap<Integer, Integer>(soundResourceIds.length);
    // Up to 25 sounds can play at once, on the music stream.
    soundPool = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);

    // Load the sounds to SoundPool
    for (int i = 0; i < soundResourceIds.length; i++) {
      // Loading is asynchronous, so a sound played before its load finishes stays silent.
      Integer sourceId = soundPool.load(context, soundResourceIds[i], 1);
      map.put(soundResourceIds[i], sourceId);
    }
  }

  public static void SetSoundEffectsVolume(float volume) {
    // Applies only to sounds started afterwards.
    soundEffectsVolume = volume;
  }

  public static void PlayButton() {
    PlaySound(R.raw.button, 0.6f);
  }

  /**
   * resourceId must be one listed in soundResourceIds. Otherwise map.get returns null and unboxing
   * it throws. The volume is scaled by the global setting, e.g. 0.6 at 0.5 plays at 0.3 on both
   * channels, with no loop and normal rate.
   */
  public static void PlaySound(int resourceId, float volume) {
    volume *= soundEffectsVolume;
    soundPool.play(map.get(resourceId), volume, volume, 0, 0, 1);
  }

  public static void PlaySlide() {
    PlaySound(R.raw.slide, 0.99f);
  }

  public static void PlayAchievementUnlocked() {
    PlaySound(R.raw.achievementunlocked, 0.6f);
  }

  public static void PlayFlipCard1() {
    PlaySound(R.raw.flipcard1, 0.6f);
  }

  public static void PlayFlipCard2() {
    PlaySound(R.raw.flipcard2, 0.6f);
  }

  public static void PlayMoveCard1() {
    PlaySound(R.raw.movecard1, 0.35f);
  }

  public static void PlayMoveCard2() {
    PlaySound(R.raw.movecard2, 0.35f);
  }

  public static void PlayWin() {
    PlaySound(R.raw.win, 0.6f);
  }
}
