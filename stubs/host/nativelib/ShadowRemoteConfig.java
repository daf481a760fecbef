// Part of the native-library stand-in (see Game): the natives of RemoteConfig, answering key names.
package nativelib;

import com.garnolia.freecell.lib.RemoteConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = RemoteConfig.class, isInAndroidSdk = false)
public class ShadowRemoteConfig {
    @Implementation protected static void FetchCompleted() { Game.record("FetchCompleted"); }
    @Implementation protected static String GetAdMobVolumeKey() { Game.record("GetAdMobVolumeKey"); return "admob_volume"; }
    @Implementation protected static String GetGDPRShowDelayKey() { Game.record("GetGDPRShowDelayKey"); return "gdpr_show_delay_days"; }
}
