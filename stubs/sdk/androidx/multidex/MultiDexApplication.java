// Stand-in for androidx MultiDexApplication (not the real library): a plain Application.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
