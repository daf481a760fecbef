// Stand-in for the Mobclix SDK (not the real SDK): an empty view where an ad would be drawn.
package com.mobclix.android.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class MobclixAdView extends FrameLayout {
    public MobclixAdView(Context context) {
        super(context);
    }
}
