package com.garnolia.freecell.lib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends events to FirebaseAnalytics. The shared instance comes from Native.MakeEventLoggerInstance
 * and is cast here, so that call must return an EventLogger.
 */
public class EventLogger {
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

    private FirebaseAnalytics mFirebaseAnalytics;

    protected void Init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(GarnoliaApp.getContext());
        mFirebaseAnalytics.logEvent("created", null);
    }

    protected void _LogEvent(String key, boolean recordEvent) {
        LogEventBundle(key, null);
    }

    protected void _LogEvent(String key, String bundle, boolean key_val, boolean recordEvent) {
        Bundle params = new Bundle();
        // Values go in as strings, so true becomes "true" and 7 becomes "7".
        params.putString(bundle, Boolean.toString(key_val));
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String bundle, int key_val, boolean recordEvent) {
        Bundle params = new Bundle();
        params.putString(bundle, Integer.toString(key_val));
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String[] bundles, Object[] key_vals, boolean recordEvent) {
        Bundle params = new Bundle();
        // Keys and values pair by index. key_vals must be at least as long as bundles, and a null
        // value throws on toString.
        for (int i = 0; i < bundles.length; i++) {
            params.putString(bundles[i], key_vals[i].toString());
        }
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String bundle, String key_val, boolean recordEvent) {
        Bundle params = new Bundle();
        params.putString(bundle, key_val);
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String bundle1, boolean key_val1, String bundle2,
        boolean key_val2, boolean recordEvent) {
        Bundle params = new Bundle();
        params.putString(bundle1, Boolean.toString(key_val1));
        params.putString(bundle2, Boolean.toString(key_val2));
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String bundle1, int key_val1, String bundle2, boolean key_val2,
        boolean recordEvent) {
        Bundle params = new Bundle();
        params.putString(bundle1, Integer.toString(key_val1));
        params.putString(bundle2, Boolean.toString(key_val2));
        LogEventBundle(key, params);
    }

    protected void _LogEvent(String key, String bundle1, boolean key_val1, String bundle2,
        boolean key_val2, String bundle3, String key_val3, boolean recordEvent) {
        Bundle params = new Bundle();
        // Unlike the other overloads, these flags go in as booleans, not strings.
        params.putBoolean(bundle1, key_val1);
        params.putBoolean(bundle2, key_val2);
        params.putString(bundle3, key_val3);
        LogEventBundle(key, params);
    }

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

    public void onPause(String name) {
        Bundle params = new Bundle();
        // The event name is the caller's simple class name plus a suffix, for example
        // AchievementsActivity_paused.
        mFirebaseAnalytics.logEvent(name + "_paused", params);
    }

    public void onResume(String name) {
        Context c = GarnoliaApp.getContext();
        Bundle params = new Bundle();
        mFirebaseAnalytics.logEvent(name + "_resumed", params);
    }

    protected void _NewGame(boolean StatusBarHidden, boolean ShowScore, boolean ShowTimeMoves,
        boolean SoundEffectsOn, int FrontStyle, int Backdrop, boolean Faces, boolean AutoplayEnabled) {
        Bundle params = new Bundle();
        // Each setting becomes a string param keyed by its own name.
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

    protected void _AppsFlyerAdView(String AdName, String Success, String FailureReason) {
    }

    protected void _AppsFlyerAdClick(String AdName, String Success, String FailureReason) {
    }

    /**
     * The static wrappers go through Get(), which builds the shared instance on first use.
     */
    public static void LogEvent(String key, String bundle, boolean key_val, boolean recordEvent) {

        Get()._LogEvent(key, bundle, key_val, recordEvent);
    }

    public static void LogEvent(String key, String bundle, int key_val, boolean recordEvent) {

        Get()._LogEvent(key, bundle, key_val, recordEvent);
    }

    public static void LogEvent(String key, boolean recordEvent) {

        Get()._LogEvent(key, recordEvent);
    }

    public static void LogEvent(String key, String[] bundles, Object[] key_vals, boolean recordEvent) {

        Get()._LogEvent(key, bundles, key_vals, recordEvent);
    }

    public static void LogEvent(String key, String bundle, String key_val, boolean recordEvent) {

        Get()._LogEvent(key, bundle, key_val, recordEvent);
    }

    public static void LogEvent(String key, String bundle1, boolean key_val1, String bundle2,
        boolean key_val2, boolean recordEvent) {
        Get()._LogEvent(key, bundle1, key_val1, bundle2, key_val2, recordEvent);
    }

    public static void LogEvent(String key, String bundle1, boolean key_val1, String bundle2,
        boolean key_val2, String bundle3, String key_val3, boolean recordEvent) {
        Get()
            ._LogEvent(key, bundle1, key_val1, bundle2, key_val2, bundle3, key_val3, recordEvent);
    }

    public static void LogEvent(String key, String bundle1, int key_val1, String bundle2,
        boolean key_val2, boolean recordEvent) {
        Get()._LogEvent(key, bundle1, key_val1, bundle2, key_val2, recordEvent);
    }

    public static void NewGame(boolean StatusBarHidden, boolean ShowScore, boolean ShowTimeMoves,
        boolean SoundEffectsOn, int FrontStyle, int Backdrop, boolean Faces, boolean AutoplayEnabled) {
        Get()._NewGame(StatusBarHidden, ShowScore, ShowTimeMoves, SoundEffectsOn, FrontStyle,
            Backdrop, Faces, AutoplayEnabled);
    }
}
