/*
 * Sends app events to Firebase Analytics through one shared logger. Callers use the static
 * LogEvent and NewGame methods, which get the instance from Get() and forward to the protected
 * _LogEvent and _NewGame overloads. Those overloads pack the parameters into a Bundle, mostly as
 * strings, and pass it to LogEventBundle, where logEvent is called. The instance is created lazily
 * by Native.MakeEventLoggerInstance and cast to EventLogger, so forwarded calls reach any
 * overrides that object carries. Activity lifecycle reports arrive through onPause and onResume.
 */
package com.garnolia.freecell.lib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventLogger {
    /**
     * Holds the shared logger once Get() has built it, and stays null until the first call.
     */
    private static EventLogger instance;

    protected EventLogger() {
        // Init calls GarnoliaApp.getContext(), so no instance can be built before the
        // application's onCreate.
        Init();
    }

    public static EventLogger Get() {
        if (instance == null)
            instance = (EventLogger) Native.MakeEventLoggerInstance();

        return instance;
    }

    /**
     * Set in Init, which the constructor calls. Every logging method uses it, so none of them may
     * run before Init has finished.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    protected void Init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(GarnoliaApp.getContext());
        // Logs a "created" event with no parameters each time an instance is initialised.
        mFirebaseAnalytics.logEvent("created", null);
    }

    protected void _LogEvent(String key, boolean recordEvent) {
        LogEventBundle(key, null);
    }

    /**
     * Booleans and ints are sent in their string forms, so true becomes "true" and 42 becomes
     * "42", and both arrive as text parameters.
     */
    protected void _LogEvent(String key, String paramKey, boolean paramValue, boolean recordEvent) {
        Bundle params = new Bundle();
        params.putString(paramKey, Boolean.toString(paramValue));
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String paramKey, int paramValue, boolean recordEvent) {
        Bundle params = new Bundle();
        params.putString(paramKey, Integer.toString(paramValue));
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String[] paramKeys, Object[] paramValues,
        boolean recordEvent) {
        Bundle params = new Bundle();
        // Keys and values pair by index. paramValues must be at least as long as paramKeys, and a
        // null value throws on toString.
        for (int i = 0; i < paramKeys.length; i++) {
            params.putString(paramKeys[i], paramValues[i].toString());
        }
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String paramKey, String paramValue, boolean recordEvent) {
        Bundle params = new Bundle();
        params.putString(paramKey, paramValue);
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String paramKey1, boolean paramValue1, String paramKey2,
        boolean paramValue2, boolean recordEvent) {
        Bundle params = new Bundle();
        params.putString(paramKey1, Boolean.toString(paramValue1));
        params.putString(paramKey2, Boolean.toString(paramValue2));
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String paramKey1, int paramValue1, String paramKey2,
        boolean paramValue2, boolean recordEvent) {
        Bundle params = new Bundle();
        params.putString(paramKey1, Integer.toString(paramValue1));
        params.putString(paramKey2, Boolean.toString(paramValue2));
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String paramKey1, boolean paramValue1, String paramKey2,
        boolean paramValue2, String paramKey3, String paramValue3, boolean recordEvent) {
        Bundle params = new Bundle();
        // Unlike the other overloads, this one stores the two flags as Bundle booleans rather than
        // strings. The same key logged through another overload therefore carries a different
        // type.
        params.putBoolean(paramKey1, paramValue1);
        params.putBoolean(paramKey2, paramValue2);
        params.putString(paramKey3, paramValue3);
        LogEventBundle(key, params);
    }

    /**
     * Every _LogEvent overload and _NewGame reach Firebase through this one call.
     */
    private void LogEventBundle(String key, Bundle params) {
        mFirebaseAnalytics.logEvent(key, params);
    }

    public static boolean IsDeviceCompatibleWithFacebook() {
        return true;
    }

    public void StartSession(Context c) {
    }

    public void StopSession(Context c) {
    }

    /**
     * The event name is the caller's name plus a suffix, such as "AchievementsActivity_paused",
     * and it is logged with an empty Bundle.
     */
    public void onPause(String name) {
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent(name + "_paused", params);
    }

    public void onResume(String name) {
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent(name + "_resumed", params);
    }

    /**
     * Logs one "NewGame" event carrying the eight settings, with ints and booleans as strings,
     * under keys equal to the parameter names.
     */
    protected void _NewGame(boolean StatusBarHidden, boolean ShowScore, boolean ShowTimeMoves,
        boolean SoundEffectsOn, int FrontStyle, int Backdrop, boolean Faces, boolean AutoplayEnabled) {
        Bundle params = new Bundle();
        params.putString("StatusBarHidden", Boolean.toString(StatusBarHidden));
        params.putString("ShowScore", Boolean.toString(ShowScore));
        params.putString("ShowTimeMoves", Boolean.toString(ShowTimeMoves));
        params.putString("SoundEffectsOn", Boolean.toString(SoundEffectsOn));
        params.putString("FrontStyle", Integer.toString(FrontStyle));
        params.putString("Backdrop", Integer.toString(Backdrop));
        params.putString("Faces", Boolean.toString(Faces));
        params.putString("AutoplayEnabled", Boolean.toString(AutoplayEnabled));
        LogEventBundle("NewGame", params);
    }

    protected void _AppsFlyerAdView(String networkName, String adType, String placementId) {
    }

    protected void _AppsFlyerAdClick(String networkName, String adType, String placementId) {
    }

    /**
     * Each static LogEvent gets the instance through Get(), so the first call may create it. It
     * then forwards its arguments unchanged to the matching instance overload.
     */
    public static void LogEvent(String key, String paramKey, boolean paramValue, boolean recordEvent) {

        Get()._LogEvent(key, paramKey, paramValue, recordEvent);
    }

    public static void LogEvent(String key, String paramKey, int paramValue, boolean recordEvent) {

        Get()._LogEvent(key, paramKey, paramValue, recordEvent);
    }

    public static void LogEvent(String key, boolean recordEvent) {

        Get()._LogEvent(key, recordEvent);
    }

    public static void LogEvent(String key, String[] paramKeys, Object[] paramValues,
        boolean recordEvent) {

        Get()._LogEvent(key, paramKeys, paramValues, recordEvent);
    }

    public static void LogEvent(String key, String paramKey, String paramValue, boolean recordEvent) {

        Get()._LogEvent(key, paramKey, paramValue, recordEvent);
    }

    public static void LogEvent(String key, String paramKey1, boolean paramValue1, String paramKey2,
        boolean paramValue2, boolean recordEvent) {
        Get()._LogEvent(key, paramKey1, paramValue1, paramKey2, paramValue2, recordEvent);
    }

    public static void LogEvent(String key, String paramKey1, boolean paramValue1, String paramKey2,
        boolean paramValue2, String paramKey3, String paramValue3, boolean recordEvent) {
        Get()
            ._LogEvent(key, paramKey1, paramValue1, paramKey2, paramValue2, paramKey3, paramValue3,
                recordEvent);
    }

    public static void LogEvent(String key, String paramKey1, int paramValue1, String paramKey2,
        boolean paramValue2, boolean recordEvent) {
        Get()._LogEvent(key, paramKey1, paramValue1, paramKey2, paramValue2, recordEvent);
    }

    /**
     * Forwards the settings to the instance's _NewGame, creating the logger first if it does not
     * exist yet.
     */
    public static void NewGame(boolean StatusBarHidden, boolean ShowScore, boolean ShowTimeMoves,
        boolean SoundEffectsOn, int FrontStyle, int Backdrop, boolean Faces, boolean AutoplayEnabled) {
        Get()._NewGame(StatusBarHidden, ShowScore, ShowTimeMoves, SoundEffectsOn, FrontStyle,
            Backdrop, Faces, AutoplayEnabled);
    }
}
