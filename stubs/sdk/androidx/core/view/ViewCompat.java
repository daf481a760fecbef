// Stand-in for androidx.core ViewCompat (not the real library): hands on to the platform View,
// wrapping platform WindowInsets in WindowInsetsCompat and back.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsets;

public class ViewCompat {
    protected ViewCompat() {
    }

    /** The platform listener returns the platform insets of what the compat listener returned. */
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener
                .onApplyWindowInsets(v, WindowInsetsCompat.toWindowInsetsCompat(insets))
                .toWindowInsets());
    }

    /** Null when the platform has no root insets (e.g. the view is not attached). */
    public static WindowInsetsCompat getRootWindowInsets(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        return insets == null ? null : WindowInsetsCompat.toWindowInsetsCompat(insets);
    }
}
