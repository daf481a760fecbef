/*
 * Thin static wrappers that pass session start and stop, plain and timed events, and parameterised
 * events to FlurryAgent. The parameterised variants turn a single key/value pair, or the eight
 * new-game settings, into a map of strings before logging.
 */
package com.garnolia.freecell;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class FlurryLog {

	/**
	 * Pair each start with StopSession on the same Context; FreeCell opens the session in onStart
	 * and closes it in onStop.
	 */
	public static void StartSession(Context context, String flurry_key) {
		FlurryAgent.onStartSession(context, flurry_key);
	}
	
	public static void StopSession(Context context)	{
		FlurryAgent.onEndSession(context);
	}
	
	public static void LogEvent(String name, boolean timed) {
		FlurryAgent.logEvent(name, timed);
	}
	/**
	 * Closes a timed event begun by LogEvent(name, true), matched by the same name.
	 */
	public static void LogEventEnd(String name) {
		FlurryAgent.endTimedEvent(name);
	}
	public static void LogEvent(String name, String key, boolean value) {
		HashMap<String,String> parameters = new HashMap<String,String>(1);
		parameters.put(key, Boolean.toString(value));
		FlurryAgent.logEvent(name, parameters);
	}
	public static void LogEvent(String name, String key, int value) {
		HashMap<String,String> parameters = new HashMap<String,String>(1);
		parameters.put(key, Integer.toString(value));
		FlurryAgent.logEvent(name, parameters);
	}
	/**
	 * Every setting is logged as a string, for example frontStyle 2 becomes "2" and faces true
	 * becomes "true", all under one "NewGame" event.
	 */
	public static void NewGame(boolean statusBarHidden, boolean showScore, boolean showTimeMoves, boolean soundEffectsOn, int frontStyle, int backdrop, boolean faces, boolean autoplayEnabled) {
		HashMap<String,String> parameters = new HashMap<String,String>(8);
		parameters.put("StatusBarHidden", Boolean.toString(statusBarHidden));
		parameters.put("ShowScore", Boolean.toString(showScore));
		parameters.put("ShowTimeMoves", Boolean.toString(showTimeMoves));
		parameters.put("SoundEffectsOn", Boolean.toString(soundEffectsOn));
		parameters.put("FrontStyle", Integer.toString(frontStyle));
		parameters.put("Backdrop", Integer.toString(backdrop));
		parameters.put("Faces", Boolean.toString(faces));
		parameters.put("AutoplayEnabled", Boolean.toString(autoplayEnabled));
		FlurryAgent.logEvent("NewGame", parameters);
	}
	
}
