/*
 * Base class for each ad network adapter. It keeps the native wrapper handle, turns ad events into
 * Native calls keyed by that handle, and offers OnMainThread variants that post the abstract
 * fetch, show, dismiss and readiness calls to the main looper. The Activity is static and set by
 * Init, which has to run before adapters are built because their constructors read it. Creators
 * for the available adapters are built once, when the class loads.
 */
package com.garnolia.brad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.garnolia.brad.java_events.JavaEvent3;

public abstract class JavaExternalAdNetwork {
    /**
     * Opaque native handle, passed back unchanged on every Native callback so native code can tell
     * adapters apart.
     */
    private long externalAdNetworkWrapper;
    private static Activity activity;
    /**
     * Shared by all adapters; MAXAdNetwork raises the view event on display, and both adapters
     * raise the click event.
     */
    public static JavaEvent3<String, String, String> AppsFlyerAdViewEvent = new JavaEvent3<>();
    public static JavaEvent3<String, String, String> AppsFlyerAdClickEvent = new JavaEvent3<>();

    private static AdNetworkCreator[] adNetworkCreators = gen_ad_creators.makeAdNetworkCreators();

    public JavaExternalAdNetwork(long externalAdNetworkWrapper) {
        this.externalAdNetworkWrapper = externalAdNetworkWrapper;
    }

    public abstract void DismissAd();

    public abstract void FetchAd(String placementId);
    public abstract void FetchAdWithPriceFloor(double priceFloor);

    public abstract String GetName();
    public abstract double GetPrice();

    public abstract boolean IsReady();

    public abstract void ShowAd();

    protected void AdExpired() {
        Native.AdExpired(externalAdNetworkWrapper);
    }

    protected void AdFetchSucceeded() {
        Native.AdFetchSucceeded(externalAdNetworkWrapper);
    }

    protected void AdFetchFailed() {
        Native.AdFetchFailed(externalAdNetworkWrapper);
    }

    protected void AdWillShow() {
        Native.AdWillShow(externalAdNetworkWrapper);
    }

    protected void AdDismissed() {
        Native.AdDismissed(externalAdNetworkWrapper);
    }

    protected void MediatedInfoAvailable(String info) {
        Native.MediatedInfoAvailable(externalAdNetworkWrapper, info);
    }

    protected static String GetStringFromId(int resourceId)
    {
        return activity.getResources().getString(resourceId);
    }

    protected static Activity GetActivity()
    {
        return activity;
    }

    private boolean PostToMainThread(Runnable r) {
        // Handler.post returns false when the message cannot be queued, for example when the main
        // looper is quitting.
        return new Handler(Looper.getMainLooper()).post(r);
    }

    public void FetchAdOnMainThread() {
        if (!PostToMainThread(new Runnable() {
            @Override
            public void run() {
                FetchAd("");
            }
        })) {
            // If the fetch cannot be posted, fetch failure is reported so native code still gets a
            // result.
            AdFetchFailed();
        }
    }

    public void FetchAdOnMainThreadWithPlacement(String placementId) {
        if (!PostToMainThread(new Runnable() {
            @Override
            public void run() {
                FetchAd(placementId);
            }
        })) {
            AdFetchFailed();
        }
    }

    public void FetchAd() {
        FetchAd("");
    }

    public void FetchAdWithPriceFloorOnMainThread(double priceFloor) {
        // Unlike the other fetch variants, a failed post here reports nothing.
        PostToMainThread(new Runnable() {
            @Override
            public void run() {
                FetchAdWithPriceFloor(priceFloor);
            }
        });
    }

    public void DismissAdOnMainThread() {
        PostToMainThread(new Runnable() {
            @Override
            public void run() {
                DismissAd();
            }
        });
    }

    public void GetPriceOnMainThread() {
        PostToMainThread(new Runnable() {
            @Override
            public void run() {
                GetPrice();
            }
        });
    }

    public void ShowAdOnMainThread() {
        if (!PostToMainThread(new Runnable() {
            @Override
            public void run() {
                ShowAd();
            }
        })) {
            // A show that cannot be posted is reported as a dismissal.
            AdDismissed();
        }
    }

    synchronized public boolean IsReadyBlockingOnMainThread() {
        // On the main thread the check runs directly; posting and then waiting would block the
        // very thread that must run the task.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return IsReady();
        }
        Object signal = new Object();
        BlockingReadyTask readyFun = new BlockingReadyTask(signal) {
            @Override
            public boolean isReadyNow() {
                return IsReady();
            }
        };
        // The lock is taken before posting, so the task's notify inside run() cannot fire until
        // wait() has released it.
        synchronized (signal) {
            if (new Handler(Looper.getMainLooper()).post(readyFun)) {
                try {
                    // Waits at most 1000 ms; on timeout or interrupt the result is whatever the
                    // task set, which is false if it has not run.
                    signal.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return readyFun.result;
            } else {
                return false;
            }
        }
    }

    public static void Init(Activity androidActivity) {
        JavaExternalAdNetwork.activity = androidActivity;
    }

    public interface AdNetworkCreator {
        JavaExternalAdNetwork Create(long externalAdNetworkWrapper);
    }

    public static AdNetworkCreator[] GetAdNetworkCreators() {return adNetworkCreators;}
}
