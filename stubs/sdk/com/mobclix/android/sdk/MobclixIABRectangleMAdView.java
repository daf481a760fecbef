// Stand-in for the Mobclix SDK (not the real SDK): a rectangle ad view whose every request getAd()
// reports a blank ad as loaded on the main thread. The two settings keep the caller's short names
// d and f, as their use does not tell what they set.
package com.mobclix.android.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MobclixIABRectangleMAdView extends MobclixAdView {
    private final List<MobclixAdViewListener> listeners = new ArrayList<>();

    public MobclixIABRectangleMAdView(Context context) {
        super(context);
    }

    /** Adds a listener. */
    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        listeners.add(listener);
    }

    /** A setting; the stand-in ignores it. */
    public void d(boolean value) {
    }

    /** A setting; the stand-in ignores it. */
    public void f(boolean value) {
    }

    /** Requests an ad: posts onSuccessfulLoad to every listener on the main looper. */
    public void getAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (MobclixAdViewListener listener : new ArrayList<>(listeners)) {
                listener.onSuccessfulLoad(this);
            }
        });
    }
}
