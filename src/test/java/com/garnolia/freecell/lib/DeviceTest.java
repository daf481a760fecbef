/*
 * Checks, under Robolectric, the device, app and sound facts the game reads through static calls
 * on FreeCell and Sounds. Each test first sets up shadows for screen qualifiers, sensors, build
 * fields, network capabilities or installed packages, then calls TestApp.start before asking. The
 * network and package checks change shadow state between calls and ask again. The sound check
 * reaches the private static SoundPool by reflection and reads back what was played.
 */
package com.garnolia.freecell.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.garnolia.TestApp;
import com.garnolia.freecell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * Registers a package with the shadow package manager; the enabled flag lets a test tell an
     * installed but disabled app from an enabled one.
     */
    private static void install(String name, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.enabled = enabled;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Builds fresh capabilities holding only the given transport, makes them the active network's,
     * and returns what the game then reports about connectivity.
     */
    private static boolean connectedBy(int transport) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        return FreeCell.IsConnectedToNetwork();
    }

    @Test
    public void soundsPlayAtTheirLevelTimesTheVolume() throws ReflectiveOperationException {
        TestApp.start();
        // soundPool is private and static, so it is read by reflection with a null receiver; its
        // shadow records each play by resource id.
        Field pool = Sounds.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(null));
        Runnable[] plays = {Sounds::PlayButton, Sounds::PlayFlipCard1, Sounds::PlayFlipCard2, Sounds::PlayMoveCard1,
                Sounds::PlayMoveCard2, Sounds::PlaySlide, Sounds::PlayAchievementUnlocked, Sounds::PlayWin};
        int[] ids = {R.raw.button, R.raw.flipcard1, R.raw.flipcard2, R.raw.movecard1, R.raw.movecard2, R.raw.slide,
                R.raw.achievementunlocked, R.raw.win};
        // Base levels, index-aligned with plays and ids: at volume 0.5 the button expects 0.6 *
        // 0.5 = 0.3 on both channels, and a card move expects 0.35 * 0.5 = 0.175.
        float[] levels = {0.6f, 0.6f, 0.6f, 0.35f, 0.35f, 0.99f, 0.6f, 0.6f};
        try {
            Sounds.SetSoundEffectsVolume(0.5f);
            for (int i = 0; i < plays.length; i++) {
                plays[i].run();
                // Exactly one playback per resource shows that each Play call plays only its own
                // sound, once.
                assertEquals(1, sounds.getResourcePlaybacks(ids[i]).size());
                ShadowSoundPool.Playback playback = sounds.getResourcePlaybacks(ids[i]).get(0);
                assertEquals(levels[i] * 0.5f, playback.leftVolume, 1e-6);
                assertEquals(levels[i] * 0.5f, playback.rightVolume, 1e-6);
                // loop 0 plays the sound once, and rate 1 is normal speed.
                assertEquals(0, playback.loop);
                assertEquals(1f, playback.rate, 0);
            }
        } finally {
            // Puts the static volume back to full even when an assertion fails, so the change does
            // not outlive the test.
            Sounds.SetSoundEffectsVolume(1);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-normal-xhdpi")
    public void deviceAndAppFactsForTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // The accelerometer is added before TestApp.start, so it is already present when the app
        // starts up.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(accelerometer);
        ShadowBuild.setManufacturer("Garnolia");
        ShadowBuild.setModel("X1");
        ShadowBuild.setVersionRelease("15.1");
        TestApp.start();

        assertEquals(720, FreeCell.GetScreenWidth());
        assertEquals(1280, FreeCell.GetScreenHeight());
        // Diagonal pixels over pixels per inch: sqrt(720^2 + 1280^2) ≈ 1468.6, and 1468.6 / 320 ≈
        // 4.589.
        assertEquals(4.589f, FreeCell.GetScreenInches(), 0.001f);
        assertEquals(2f, FreeCell.GetScale(), 0);
        assertEquals(320, FreeCell.GetPixelsPerInch());
        assertEquals(Configuration.SCREENLAYOUT_SIZE_NORMAL, FreeCell.GetScreenCategory());
        assertFalse(FreeCell.IsLongDevice());
        assertEquals("Garnolia X1", FreeCell.GetModelString());
        assertEquals("35 (15.1)", FreeCell.GetOSVersion());
        assertEquals("1.5.20.999", FreeCell.GetGameVersion());
        assertEquals("market://details?id=com.garnolia.freecellfree", FreeCell.getAppStoreUrl());

        // Wi-Fi and cellular count as connected; Bluetooth alone does not.
        assertTrue(connectedBy(NetworkCapabilities.TRANSPORT_WIFI));
        assertTrue(connectedBy(NetworkCapabilities.TRANSPORT_CELLULAR));
        assertFalse(connectedBy(NetworkCapabilities.TRANSPORT_BLUETOOTH));

        assertFalse(FreeCell.IsAppInstalled("com.example.other"));
        install("com.example.other", true);
        assertTrue(FreeCell.IsAppInstalled("com.example.other"));
        // The check stays false for a disabled package under the first name and turns true only
        // once the second name is installed enabled.
        assertFalse(FreeCell.IsFacebookAppInstalled());
        install("com.facebook.android", false);
        assertFalse(FreeCell.IsFacebookAppInstalled());
        install("com.facebook.katana", true);
        assertTrue(FreeCell.IsFacebookAppInstalled());

        assertArrayEquals(new float[3], FreeCell.GetAcceleration(), 0);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {9.80665f, -4.903325f, 0}).build());
        // Readings come back in units of standard gravity with the sign flipped: 9.80665 gives -1,
        // -4.903325 gives 0.5, and 0 stays 0.
        assertArrayEquals(new float[] {-1f, 0.5f, 0}, FreeCell.GetAcceleration(), 1e-6f);
    }

    @Test
    public void longDeviceAboveRatio186() {
        // Height over width brackets 1.86: 750 / 400 = 1.875 counts as long and 740 / 400 = 1.85
        // does not, with the app restarted after each qualifier change.
        RuntimeEnvironment.setQualifiers("w400dp-h750dp");
        TestApp.start();
        assertTrue(FreeCell.IsLongDevice());
        RuntimeEnvironment.setQualifiers("w400dp-h740dp");
        TestApp.start();
        assertFalse(FreeCell.IsLongDevice());
    }
}
