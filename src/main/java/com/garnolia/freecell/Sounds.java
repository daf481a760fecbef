/*
 * Loads eight sound resources into one SoundPool in Init and maps each resource id to its pool id.
 * Each Play method plays one of them at a fixed base volume, scaled by a global effects volume.
 * Init must run before any play, because the pool and the map start out null.
 */
package com.garnolia.freecell;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Sounds {
	public static String TAG = FreeCell.TAG;
	private static SoundPool sp;
	private static HashMap<Integer,Integer> map;
	private static float soundEffectsVolume = 1.0f;
	
	private static int soundResourceIds[] = {
        R.raw.button,
        R.raw.flipcard1,
        R.raw.flipcard2,
        R.raw.movecard1,
        R.raw.movecard2,
        R.raw.slide,
        R.raw.achievementunlocked,
        R.raw.win
    };
	
	public static void Init(Context context)
	{
		map = new HashMap<Integer,Integer>(soundResourceIds.length);
		// Allows up to 25 sounds at once on the music stream, which is the stream FreeCell's
		// volume keys control.
		sp = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
		for(int i = 0; i < soundResourceIds.length; i++) {
			// SoundPool loads asynchronously, so a sound played just after Init may not be ready
			// yet.
			Integer sound_pool_id = sp.load(context, soundResourceIds[i], 1);
			map.put(new Integer(soundResourceIds[i]), sound_pool_id);
		}
	}
	
	public static void SetSoundEffectsVolume(float value) {
		soundEffectsVolume = value;
	}
	public static void PlayButton() {
		PlaySound(R.raw.button, 0.6f);
	}
	public static void PlayFlipCard1() {	
		PlaySound(R.raw.flipcard1, 0.6f);
	}
	public static void PlayFlipCard2() {	
		PlaySound(R.raw.flipcard2, 0.6f);
	}
	public static void PlayWin() {	
		PlaySound(R.raw.win, 0.6f);
	}
	public static void PlayAchievementUnlocked() {
		PlaySound(R.raw.achievementunlocked, 0.6f);
	}
	public static void PlayMoveCard1() {	
		PlaySound(R.raw.movecard1, 0.35f);
	}
	public static void PlayMoveCard2() {	
		PlaySound(R.raw.movecard2, 0.35f);
	}
	public static void PlaySlide() {	
		PlaySound(R.raw.slide, 0.99f);
	}
	
	public static void PlaySound(int resource, float volume){
		// The base volume is scaled by the global volume; for example, 0.35 with a global 0.5
		// gives 0.175 on each channel.
		float left_volume = volume * soundEffectsVolume;
		float right_volume = volume * soundEffectsVolume;
		// A resource missing from soundResourceIds gives null here, and unboxing it throws.
		int id = map.get(new Integer(resource));

	    int priority = 0;
	    int loop = 0;
	    float rate = 1.0f;
	    // Priority 0 is the lowest, loop 0 plays the sound once, and rate 1.0 is normal speed.
	    sp.play(id, left_volume, right_volume, priority, loop, rate);
	}
}
