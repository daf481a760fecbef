/*
 * Forwards ad and parameter events from Java to native code. Each public method wraps its
 * arguments in a Runnable handed to ThreadHelper.runJavaOnGLThread. That Runnable calls the
 * matching private native Impl method while holding ThreadHelper.syncObject, so native handlers
 * run one at a time with any other code locked on that object. Callers such as
 * JavaExternalAdNetwork can therefore report events from any thread and return once the Runnable
 * is handed over. Handle arguments are passed through untouched.
 */
package com.garnolia.brad;

import com.garnolia.bb.ThreadHelper;

public class Native {

    public static void AdExpired(final long externalAdNetworkWrapper) {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplAdExpired(externalAdNetworkWrapper);
                }
            }
        });
    }

    private static native void ImplAdExpired(long externalAdNetworkWrapper);

    /**
     * Reached from an adapter's load callback through JavaExternalAdNetwork.AdFetchSucceeded.
     */
    public static void AdFetchSucceeded(final long externalAdNetworkWrapper) {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplAdFetchSucceeded(externalAdNetworkWrapper);
                }
            }
        });
    }

    private static native void ImplAdFetchSucceeded(long externalAdNetworkWrapper);

    /**
     * Runs when the delay set by Brad.AdFetchStarted elapses.
     */
    public static void CheckForAdFetchTimeout(final long externalAdNetworkWrapper) {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplCheckForAdFetchTimeout(externalAdNetworkWrapper);
                }
            }
        });
    }

    private static native void ImplCheckForAdFetchTimeout(long externalAdNetworkWrapper);

    /**
     * Adapters call this for load errors, for failed or expired bid requests, and for fetches that
     * could not be posted to the main thread.
     */
    public static void AdFetchFailed(final long externalAdNetworkWrapper) {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplAdFetchFailed(externalAdNetworkWrapper);
                }
            }
        });
    }

    private static native void ImplAdFetchFailed(long externalAdNetworkWrapper);

    /**
     * MAXAdNetwork raises this from its display callback.
     */
    public static void AdWillShow(final long externalAdNetworkWrapper) {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplAdWillShow(externalAdNetworkWrapper);
                }
            }
        });
    }

    private static native void ImplAdWillShow(long externalAdNetworkWrapper);

    /**
     * Reached on close, on a failed display, and when a show cannot be posted to the main thread.
     */
    public static void AdDismissed(final long externalAdNetworkWrapper) {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplAdDismissed(externalAdNetworkWrapper);
                }
            }
        });
    }

    private static native void ImplAdDismissed(long externalAdNetworkWrapper);

    /**
     * The info string is the label an adapter builds when its ad loads.
     */
    public static void MediatedInfoAvailable(final long externalAdNetworkWrapper, final String info) {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplMediatedInfoAvailable(externalAdNetworkWrapper, info);
                }
            }
        });
    }

    private static native void ImplMediatedInfoAvailable(long externalAdNetworkWrapper, String info);

    /**
     * The JSON text is passed to native code unchanged; nothing here parses it.
     */
    public static void BradParamsFetched(final String json) {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplBradParamsFetched(json);
                }
            }
        });
    }

    private static native void ImplBradParamsFetched(String json);

    /**
     * A failed parameter fetch carries no details, only the signal.
     */
    public static void BradParamsFetchFailed() {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplBradParamsFetchFailed();
                }
            }
        });
    }

    private static native void ImplBradParamsFetchFailed();

    /**
     * House ad caching reports by its own handle rather than by an ad network wrapper.
     */
    public static void HouseAdCacheSucceeded(final long handle) {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplHouseAdCacheSucceeded(handle);
                }
            }
        });
    }

    private static native void ImplHouseAdCacheSucceeded(long handle);

    public static void HouseAdCacheFailed(final long handle) {
        ThreadHelper.runJavaOnGLThread(new Runnable() {
            public void run() {
                synchronized (ThreadHelper.syncObject) {
                    ImplHouseAdCacheFailed(handle);
                }
            }
        });
    }

    private static native void ImplHouseAdCacheFailed(long handle);

    /**
     * Called by brad.ThreadHelper: the first on the GL thread while it holds Native.class, the
     * second directly when the caller already is the GL thread.
     */
    static native void BlockingRunOnGLThread(long handle);

    static native void ImplBlockingRunOnGLThread(long handle);
}
