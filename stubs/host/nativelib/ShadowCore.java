// Part of the native-library stand-in (see Game): the natives of com.garnolia.bb.Core; the user id
// is made by GenerateUserId and answered by GetUserId.
package nativelib;

import com.garnolia.bb.Core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(value = Core.class, isInAndroidSdk = false)
public class ShadowCore {
    private static String userId;

    @Implementation protected static void CallCppStringFunction(long funcPtr, String str) { Game.record("CallCppStringFunction", funcPtr, str); }
    @Implementation protected static void SetFileDir(String dir) { Game.record("SetFileDir", dir); }
    @Implementation protected static String GetUserId() { Game.record("GetUserId"); return userId; }

    @Implementation
    protected static void GenerateUserId() {
        Game.record("GenerateUserId");
        if (userId == null) {
            userId = UUID.randomUUID().toString();
        }
    }
}
