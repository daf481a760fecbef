// Part of the native-library stand-in (see Game): the native of com.garnolia.bb.Privacy.
package nativelib;

import com.garnolia.bb.Privacy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(value = Privacy.class, isInAndroidSdk = false)
public class ShadowPrivacy extends ShadowActivity {
    @Implementation protected static void GdprOnComplete() { Game.record("GdprOnComplete"); }
}
