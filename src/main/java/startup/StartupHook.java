package startup;

import android.app.Activity;

import com.garnolia.bb.Privacy;
import com.garnolia.bb.UserPropertyConfig;
import com.garnolia.brad.JavaExternalAdNetwork;
import com.garnolia.freecell.lib.LibraryIds;
import com.garnolia.freecellfree.AppsFlyerEventLogger;
import com.garnolia.freecellfree.DeepLinks;

/**
 * Called by FreeCell.onCreate: hands the activity to the parts that need it and that nothing else
 * initialises.
 */
public class StartupHook {
    public static void onCreate(Activity activity) {
        JavaExternalAdNetwork.Init(activity);
        UserPropertyConfig.Init(activity);
        AppsFlyerEventLogger.Init(activity, LibraryIds.getAppsFlyer());
        Privacy.FetchVendorId(activity);
        DeepLinks.LoaderActivityCreatedWithIntent(activity.getIntent());
    }
}
